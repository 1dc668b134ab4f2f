/*
 * Holds process-wide settings in static fields that the other classes read directly. init must run
 * first: it stores the context, debug flag and log tag, opens the "sp_instance" and "sp_image"
 * preference files with their editors, reads the screen metrics, records the design size and
 * channel, and ends with loadDeviceInfo. DownloadStatus, the downloaders, ImageLoader and
 * ScaleUtil read these fields, so calling them before init leaves them with nulls or defaults.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class AppConfig {
	public static float density = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static SharedPreferences imagePrefs;
	public static SharedPreferences.Editor imageEditor;
	public static SharedPreferences instancePrefs;
	public static SharedPreferences.Editor instanceEditor;
	public static Intent lastIntent;
	private static Context context = null;

	public static Context getContext() {
		return context;
	}

	public static final byte[] lock = new byte[0];
	public static boolean debug = true;
	public static String logTag = "belvilio";
	public static String cacheDir = "";
	
	public static int densityDpi = 160;

	/**
	 * Never 0: it starts at 1 and init replaces it only with a nonzero argument, so ScaleUtil can
	 * divide by it.
	 */
	public static int designWidth = 1;
	public static int designHeight = 1;

	public static String channel = "";
	public static String versionName = "";
	public static String packageName = "";
	public static String deviceId = "";
	public static String macAddress = "";

	/**
	 * The package lookup has its own catch, so a missing package still lets the telephony and
	 * Wi-Fi reads run. Any other exception, such as a failing service call, goes to the outer
	 * catch and leaves deviceId and macAddress at their earlier values, which start as empty
	 * strings.
	 */
	public static void loadDeviceInfo(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			try {
				PackageInfo packageInfo = manager.getPackageInfo(
						context.getPackageName(), 0);
				packageName = packageInfo.packageName;
				versionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
			Logger.info("deviceId:" + deviceId+ " macAddress:" + macAddress);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void init(Context context, boolean isDebug, String dir,
			String logTagStr, int designWidth, int designHeight, String channel) {
		AppConfig.context = context;
		debug = isDebug;
		logTag = logTagStr;

		instancePrefs = AppConfig.context.getSharedPreferences("sp_instance",
				Context.MODE_PRIVATE);
		instanceEditor = instancePrefs.edit();

		imagePrefs = AppConfig.context.getSharedPreferences("sp_image",
				Context.MODE_PRIVATE);
		imageEditor = imagePrefs.edit();

		cacheDir = dir;
		DisplayMetrics dm = AppConfig.context.getResources().getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		// The parameters shadow the static fields of the same names, so the fields are reached
		// through the AppConfig prefix.
		if (designWidth != 0) {
			AppConfig.designWidth = designWidth;
		}
		if (designHeight != 0) {
			AppConfig.designHeight = designHeight;
		}

		AppConfig.channel = channel;

		loadDeviceInfo(AppConfig.context);

	}
}
