// Stand-in for the analytics SDK class com.analytics.event.EventTracker (not served by the registry).
// Only the member the app calls; nothing is reported anywhere.
package com.analytics.event;

import android.content.Context;

public class EventTracker
{
	public static void logEvent(Context context, String eventId, String label)
	{
	}
}
