/*
 * Static push settings: the polling mode, the server address, the notification icon and target
 * activity, and the broadcast action names.
 */
package com.belvilio.mmutils.push;

import com.belvilio.mmutils.AppConfig;

/**
 * 推送参数
 */
public class PushConstants {
	public static int MODE_DISABLED = 0;
	public static int MODE_ENABLED = 1;
	/**
	 * When this is set to MODE_ENABLED, PushPollTask stops broadcasting items of action type "2".
	 */
	public static int pushMode = MODE_DISABLED;
	/**
	 * The address already holds a query string, so PushPollTask appends its parameters with '&'.
	 */
	public static String pushUrl = "http://push.example/push.php?q=query";

	// 通知图标资源
	public static int icon;
	// 点击通知时打开的 Activity
	public static Class notificationActivity;

	/**
	 * Prefixed with AppConfig.packageName, read once when this class is initialized.
	 * PushPollTask's broadcast and PushService's filter both use this value, so they match.
	 */
	public static final String ACTION_SHOW_NOTIFICATION = AppConfig.packageName
			+ ".com.belvilio.client.SHOW_NOTIFICATION";
	public static final String ACTION_NOTIFICATION_CLICKED = AppConfig.packageName
			+ ".com.belvilio.client.NOTIFICATION_CLICKED";
	public static final String ACTION_NOTIFICATION_CLEARED = AppConfig.packageName
			+ ".com.belvilio.client.NOTIFICATION_CLEARED";
	public static final String ACTION_PUSH_SERVICE = AppConfig.packageName
			+ ".PUSH_SERVICE";
	public static final String ACTION_PUSH_RECEIVER = AppConfig.packageName
			+ ".com.belvilio.PUSH_RECEIVER";
}
