/*
 * Writes debug, info and error lines to Android's log when enabled. tag and enabled copy
 * AppConfig's values once, when this class first loads, so later changes there don't reach it.
 */
package com.belvilio.mmutils;

import android.util.Log;

public class Logger {

    protected static final String tag = AppConfig.logTag;
    private static boolean enabled = AppConfig.debug;

    public static void debug(String message) {
        if (enabled) {
        	Log.d(tag, format(message));
        }
    }

    public static void info(String message) {
        if (enabled) {
        	Log.i(tag, format(message));
        }
    }
    
    public static void error(String message) {
        if (enabled) {
        	Log.e(tag, format(message));
        }
    }

    protected static String format(String message) {
        return message;
    }
}
