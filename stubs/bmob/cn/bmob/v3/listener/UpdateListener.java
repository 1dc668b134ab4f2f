// Stand-in for the Bmob SDK's update callback (cn.bmob.v3.listener.UpdateListener).
package cn.bmob.v3.listener;

public interface UpdateListener
{
	void onSuccess();

	void onFailure(String msg);
}
