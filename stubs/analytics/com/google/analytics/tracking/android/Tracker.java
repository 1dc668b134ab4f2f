// Stand-in for Google Analytics v2's com.google.analytics.tracking.android.Tracker (not served by the
// registry). Only the members the app calls. Nothing is sent: each hit is kept in memory, in order.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker
{
	/** Hits so far: "event|category|action|label|value" and "timing|category|interval|name|label". */
	public final List<String> hits = new ArrayList<String>();

	public void sendEvent(String category, String action, String label, Long value)
	{
		hits.add("event|" + category + "|" + action + "|" + label + "|" + value);
	}

	public void sendTiming(String category, long intervalInMilliseconds, String name, String label)
	{
		hits.add("timing|" + category + "|" + intervalInMilliseconds + "|" + name + "|" + label);
	}
}
