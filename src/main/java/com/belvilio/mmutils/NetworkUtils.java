/*
 * Answers connectivity questions about the device's active network. Each public method reads it
 * fresh through getActiveNetworkInfo, and a missing connectivity service or no active network both
 * count as offline.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network.
 */
public class NetworkUtils {
	/**
	 * True only when an active network exists and reports itself connected; a network that is
	 * still connecting counts as unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * "networkInfo_wifi" on Wi-Fi, "networkInfo_mobile" on any other connected network, null
	 * when offline.
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "networkInfo_wifi";
		}
		return "networkInfo_mobile";
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}
}
