// Stand-in for the Bmob SDK's query callback (cn.bmob.v3.listener.FindListener).
package cn.bmob.v3.listener;

import java.util.List;

public interface FindListener<T>
{
	void onSuccess(List<T> list);

	void onError(String msg);
}
