/*
 * Scales a design-space size by screenWidth / designWidth, clamped to at least 1: with 1080 and
 * 720, 10 becomes 15, and 0 becomes 1.
 */
package com.belvilio.mmutils;

public class ScaleUtil {

	private static float dmDensityDpi = 0F;
	private static float density = 0F;

	public static int scaleSize(int size) {
		size = (int) (size * ((float) AppConfig.screenWidth / AppConfig.designWidth));
		if (size <= 0) {
			size = 1;
		}

		return size;
	}

	@Override
	public String toString() {
		return " dmDensityDpi:" + dmDensityDpi;
	}
}
