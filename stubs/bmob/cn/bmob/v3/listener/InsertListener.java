// Stand-in for the Bmob SDK's insert, sign-up and login callback (cn.bmob.v3.listener.InsertListener).
package cn.bmob.v3.listener;

public interface InsertListener
{
	void onSuccess();

	void onFailure(String msg);
}
