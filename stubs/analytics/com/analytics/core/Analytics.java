// Stand-in for the analytics SDK class com.analytics.core.Analytics (not served by the registry).
// Only the members the app calls; nothing is reported anywhere.
package com.analytics.core;

import android.content.Context;

public class Analytics
{
	public static void setEnabled(boolean enabled)
	{
	}

	public static void init(Context context)
	{
	}

	public static void onPageStart(String page)
	{
	}

	public static void onPageEnd(String page)
	{
	}

	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}

	public static void onEvent(Context context, String eventId)
	{
	}
}
