/*
 * Turns on JavaScript, DOM storage and web database storage on the WebSettings passed in, and
 * changes nothing else.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Settings every in-app web page uses. The cache mode is left to the caller.
 */
public class WebSettingsHelper {
	public static void applyDefaults(Context context, WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
	}
}
