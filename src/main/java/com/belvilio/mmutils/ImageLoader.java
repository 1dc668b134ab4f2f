/*
 * Loads bitmaps for URLs through a soft-reference memory cache and a pool of five worker threads.
 * loadBitmapWithCache answers from memory when it can; otherwise it submits a BitmapLoadTask,
 * which downloads and decodes on a worker and hands the result to a BitmapCallbackHandler. The
 * static decode methods read the MD5-named file from private storage or AppConfig.cacheDir, and
 * only after DownloadStatus marks the URL complete.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	/**
	 * Filled by worker threads and read by callers. The garbage collector may clear the soft
	 * references, which leaves keys whose bitmap is gone.
	 */
	HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	public static BitmapFactory.Options decodeOptions = null;

	static {
		// Shared by both decode methods: full size (sample size 1), no density scaling, 32-bit
		// ARGB pixels.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inDither = false;
		decodeOptions.inScaled = false;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	/**
	 * Static and synchronized, so this method and loadSdCardBitmap share the class lock and decode
	 * one file at a time across all threads. On OutOfMemoryError it requests garbage collection
	 * and returns null.
	 */
	public static synchronized Bitmap loadPhoneBitmap(String url) {
		Bitmap bitmap = null;
		if (!DownloadStatus.isComplete(url))
			return bitmap;

		if (url == null)
			return bitmap;

		String fileName = Md5Util.md5(url);
		FileInputStream fis = null;
		try {
			fis = AppConfig.getContext().getApplicationContext()
					.openFileInput(fileName);
			bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
					decodeOptions);
		} catch (OutOfMemoryError e) {
			Logger.error("getPhoneImageBitmapByUrl OutOfMemoryError");
			System.gc();
			System.runFinalization();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e2) {

					e2.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static boolean isSdCardMounted() {
		// Only MEDIA_MOUNTED counts; a read-only mount reports a different state and sends loads
		// to private storage.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static synchronized Bitmap loadSdCardBitmap(String url) {
		Bitmap bitmap = null;
		if (!DownloadStatus.isComplete(url))
			return bitmap;

		if (url == null)
			return bitmap;
		FileInputStream input = null;
		String fileName = Md5Util.md5(url);
		try {
			File cacheFile = new File(AppConfig.cacheDir + File.separator + fileName);
			if (!cacheFile.exists()) {
				return bitmap;
			}
			input = new FileInputStream(cacheFile);
			bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null,
					decodeOptions);
		} catch (OutOfMemoryError e) {
			Logger.error("getSDCardImageBitmapByUrl OutOfMemoryError");
			System.gc();
			System.runFinalization();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public Bitmap loadBitmap(String url, Context context,
			BitmapCallback callback) {
		return loadBitmapWithCache(url, context, callback, true);
	}

	/**
	 * Returns a live, complete cached bitmap at once; otherwise queues a load, returns null, and
	 * the bitmap arrives via callback. download false skips downloading and only reads disk.
	 */
	public Bitmap loadBitmapWithCache(String url, Context context,
			BitmapCallback callback, boolean download) {
		if (memoryCache.containsKey(url)) {
			SoftReference<Bitmap> softBitmap = memoryCache.get(url);
			Bitmap bitmap = null;
			if (softBitmap != null)
				bitmap = softBitmap.get();
			if (bitmap != null && !bitmap.isRecycled()
					&& DownloadStatus.isComplete(url)) {
				return bitmap;
			}
		}
		// Handler's no-argument constructor binds it to the calling thread's Looper. This method
		// must therefore be called on a thread that has one, and the callback runs on that thread.
		BitmapCallbackHandler handler = new BitmapCallbackHandler(this,
				callback, url);
		// A pool that has shut down and finished is replaced with a new five-thread pool before
		// the task is submitted.
		if (executor.isTerminated()) {
			executor = Executors.newFixedThreadPool(5);
		}
		executor.execute(new BitmapLoadTask(this, download, url, handler));
		return null;
	}

}
