/*
 * Sends launcher broadcasts that carry a shortcut name, taken from a string resource, and an
 * embedded launch intent. Callers pass the same nameRes and cls to both methods.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.content.Intent;

/**
 * Adds or removes a home-screen shortcut through the launcher's shortcut broadcasts. Both build
 * the same launch intent, so a removal matches the shortcut an earlier install made.
 */
public class ShortcutUtil {
	public static void createShortcut(Context context, int iconRes, int nameRes, Class<?> cls) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameRes));
		// Asks the launcher not to add a second shortcut with the same name when one already
		// exists.
		shortcut.putExtra("duplicate", false);
		// The icon is a resource reference resolved against this app's package, not a bitmap.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context, cls));
		context.sendBroadcast(shortcut);
	}

	/**
	 * Removal sends no icon; the name and launch intent must equal those used at creation.
	 */
	public static void removeShortcut(Context context, int nameRes, Class<?> cls) {
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context, cls));
		context.sendBroadcast(shortcut);
	}

	private static Intent launchIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, cls);
		return intent;
	}
}
