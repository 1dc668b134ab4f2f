// Stand-in for the ad SDK class com.ads.sdk.AdManager (not served by the registry).
// Only the members the app calls; no ad is loaded and no view is added.
package com.ads.sdk;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

public class AdManager
{
	public static void init(Activity activity, Handler handler, String appId, String adId)
	{
	}

	public static void showBanner(Activity activity, ViewGroup container, String appId, String adId)
	{
	}
}
