// Stand-in for the ad SDK class com.ads.banner.AdLoader (not served by the registry).
// Only the member the app calls; no ad is loaded and no view is added.
package com.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

public class AdLoader
{
	public static void loadAd(Activity activity, ViewGroup container, String keyA, String keyB)
	{
	}
}
