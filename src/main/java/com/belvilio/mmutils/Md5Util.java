/*
 * Turns a string into its MD5 digest as 32 lowercase hex digits, computed from the string's bytes
 * in the platform's default charset.
 */
package com.belvilio.mmutils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String text) {
		return md5(text, false);
	}

	private static String md5(String text, boolean shortHash) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(text.getBytes());
			byte[] hash = md5.digest();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < hash.length; i++) {
				int j = hash[i];
				// Bytes are signed, so -1 becomes 255 ("ff"). Values under 16 get a leading zero,
				// so 10 yields "0a", which keeps two digits per byte.
				if (j < 0) {
					j = 256 + j;
				}
				if (j < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(j));
			}
			String s = sb.toString();
			// keep only the middle 16 hex digits
			if (shortHash) {
				s = s.substring(8, 24);
			}
			return s;
		} catch (NoSuchAlgorithmException e) {
			Logger.error(e.toString());
			return null;
		}
	}
}
