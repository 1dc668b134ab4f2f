// Stand-in for the Bmob SDK's entry point (cn.bmob.v3.Bmob): keeps the application context whose
// files folder holds the local tables (see LocalServer).
package cn.bmob.v3;

import android.content.Context;

public class Bmob
{
	/**
	 * The key is ignored here, unlike the Bmob SDK, which uses it as the application ID.
	 */
	public static void initialize(Context context, String appKey)
	{
		LocalServer.context = context;
	}
}
