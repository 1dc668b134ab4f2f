// Stand-in for the Bmob SDK's password reset callback (cn.bmob.v3.listener.ResetPasswordListener).
package cn.bmob.v3.listener;

public interface ResetPasswordListener
{
	void onSuccess();

	void onFailure(String msg);
}
