/*
 * Delivers a BitmapLoadTask result to a BitmapCallback on the handler's thread, passing the
 * message's bitmap and the URL fixed at construction.
 */
package com.belvilio.mmutils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapCallbackHandler extends Handler {

	final ImageLoader loader;
	private final BitmapCallback callback;
	private final String url;

	BitmapCallbackHandler(ImageLoader loader, BitmapCallback callback,
			String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onBitmapLoaded((Bitmap) msg.obj, url);
	}
}
