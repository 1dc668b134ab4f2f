/*
 * Receives a loaded bitmap, possibly null, together with the URL that was requested.
 */
package com.belvilio.mmutils;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bmp, String url);
}
