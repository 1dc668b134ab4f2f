// Stand-in for the analytics SDK class com.analytics.tracker.Analytics (not served by the registry).
// Only the member the app calls; nothing is reported anywhere.
package com.analytics.tracker;

import android.content.Context;

public class Analytics
{
	public static void onEvent(Context context, String eventId, String label)
	{
	}
}
