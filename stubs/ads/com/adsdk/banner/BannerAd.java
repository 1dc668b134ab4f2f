// Stand-in for the ad SDK class com.adsdk.banner.BannerAd (not served by the registry).
// Only the member the app calls; no ad is loaded and no view is added.
package com.adsdk.banner;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAd
{
	public static void show(Activity activity, ViewGroup container, String appId, String slotId)
	{
	}
}
