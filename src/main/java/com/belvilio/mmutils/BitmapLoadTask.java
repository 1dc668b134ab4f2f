/*
 * Runs on ImageLoader's thread pool. It can first download the URL to a file named by its MD5,
 * then decodes that file and caches the result softly in the loader's memory cache. It then posts
 * the result to the handler, and that result is null on any failure.
 */
package com.belvilio.mmutils;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;

class BitmapLoadTask implements Runnable {
	final ImageLoader loader;
	private final boolean download;
	private final String url;
	private final Handler handler;

	BitmapLoadTask(ImageLoader loader, boolean download, String url,
			Handler handler) {
		this.loader = loader;
		this.download = download;
		this.url = url;
		this.handler = handler;
	}

	public void run() {

		Bitmap bmp = null;
		// Without mounted external storage, the app's private files hold the image; otherwise
		// AppConfig.cacheDir does. Each branch reads from the same place its download wrote.
		if (!ImageLoader.isSdCardMounted()) {
			try {
				if (download && url != null) {
					String fileName = Md5Util.md5(url);

					HttpDownloader.downloadToPrivateFiles(url, fileName);
				}

				bmp = ImageLoader.loadPhoneBitmap(url);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				if (download && url != null) {
					String fileName = Md5Util.md5(url);

					String path = AppConfig.cacheDir + File.separator + fileName;

					HttpDownloader.downloadFile(url, path);
				}

				bmp = ImageLoader.loadSdCardBitmap(url);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (bmp != null && !bmp.isRecycled())
			loader.memoryCache.put(url, new SoftReference<Bitmap>(bmp));

		handler.sendMessage(handler.obtainMessage(0, bmp));
	}
}
