// Stand-in for the analytics SDK class com.analytics.agent.Analytics (not served by the registry).
// Only the members the app calls; nothing is reported anywhere.
package com.analytics.agent;

import android.content.Context;

public class Analytics
{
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

	public static void onEvent(Context context, String eventId, String label)
	{
	}

	public static void logEvent(Context context, String eventId, String label)
	{
	}

	public static void onEventBegin(Context context, String eventId, String label)
	{
	}

	public static void onEventEnd(Context context, String eventId, String label)
	{
	}
}
