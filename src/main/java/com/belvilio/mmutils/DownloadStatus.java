/*
 * Records each URL's download state in the "sp_image" preferences under three keys built from the
 * URL: last save time, completion flag and a per-download token. It needs AppConfig.init to have
 * run.
 */
package com.belvilio.mmutils;

public class DownloadStatus {

	public static void saveStatus(String url, boolean isComplete, long token){
		AppConfig.imageEditor.putLong(url + "_time", System.currentTimeMillis());
		AppConfig.imageEditor.putBoolean(url + "_isComplete", isComplete);
		AppConfig.imageEditor.putLong(url + "_udid", token);
		AppConfig.imageEditor.commit();
	}
	
	public static boolean isComplete(String url){
		return AppConfig.imagePrefs.getBoolean(url + "_isComplete", false);
	}
	
	public static boolean matchesToken(String url, long token){
		// With no saved token the default equals token, so an unrecorded URL always matches.
		return token==AppConfig.imagePrefs.getLong(url + "_udid", token);
	}
	
	public static boolean isExpired(String url, boolean isComplete) {
		if (!AppConfig.imagePrefs.getBoolean(url + "_isComplete", false)) {
			long time = AppConfig.imagePrefs.getLong(url + "_time", 0);
			// 120000 ms is two minutes. An incomplete entry last saved at t counts as expired from
			// t+120001 onward, and a complete one never does.
			if (System.currentTimeMillis() - time > 120000)
				return true;
		}
		return false;
	}

}
