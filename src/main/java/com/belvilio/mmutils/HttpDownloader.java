/*
 * Fetches text by HTTP POST and downloads URLs to files, either at a given path or in the app's
 * private files directory. Both download methods follow the same protocol with DownloadStatus.
 * They skip a file that exists and is not expired, save an incomplete status with a fresh nanoTime
 * token, stream 2048-byte chunks while broadcasting progress, and mark the URL complete at the
 * end. If the download doesn't finish, they delete the file. The token lets a newer download of
 * the same URL take over from an older one still running.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpDownloader {



	/**
	 * Posts to the URL and returns the body as text, or null on any error, including running out
	 * of memory. The client's connections are released either way.
	 */
	public static String fetchText(String url) {
		String content = null;
		DefaultHttpClient client = new DefaultHttpClient();

		try {
			String newurl = encodeUrl(url);

			HttpPost postMethod = new HttpPost(newurl);

			HttpResponse response = client.execute(postMethod);

			content = EntityUtils.toString(response.getEntity());

		} catch (OutOfMemoryError e) {

		} catch (Exception e) {

		} finally {
			client.getConnectionManager().shutdown();
		}

		return content;
	}

	/**
	 * Returns true on every path that returns, whether it downloaded, skipped or failed; callers
	 * learn the outcome only from DownloadStatus and the file.
	 */
	public static boolean downloadFile(String url, String path) {
		float percent = 0;
		File file = new File(path);

		// An existing file is kept unless its last download never finished and started over two
		// minutes ago, so a second caller inside that window skips straight to reading.
		if (!file.exists()||DownloadStatus.isExpired(url, false))
		{
			OutputStream output = null;
			InputStream inStream = null;
			try {
				Logger.info("loadBitmap saveFile start download:" + url);
				URL urlExec = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) urlExec
						.openConnection();
				conn.connect();
				inStream = conn.getInputStream();

				// path needs at least one separator. Its parent directories are created before the
				// output stream opens, and opening that stream truncates any existing file.
				int index = path.lastIndexOf(File.separator);
				String filePath = path.substring(0, index);
				File dir = new File(filePath);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				int totalSize = conn.getContentLength();
				int readCount = 0;
				int read = 0;
				output = new BufferedOutputStream(new FileOutputStream(file));
				byte[] buffer = new byte[2048];
				// Saving this token before the loop makes any older loop for the same URL stop at
				// its next chunk.
				long token = System.nanoTime();
				DownloadStatus.saveStatus(url, false, token);
				while ((read = inStream.read(buffer)) > 0) {
					// Another download of this URL saved a newer token, so this one stops here and
					// leaves the file to it.
					if(!DownloadStatus.matchesToken(url, token)) {
						file = null;
						return true;
					}
					output.write(buffer, 0, read);
					readCount += read;
					// percent reaches exactly 1 only when all Content-Length bytes arrived; 1024
					// of 2048 gives 0.5. Without a Content-Length it is set to 1 at the end.
					percent = (float) readCount / totalSize;
					// One broadcast per chunk carries the URL and the fraction so far, sent
					// through the application context.
					Intent intent = new Intent("action.download.percent");
					Bundle b = new Bundle();
					b.putString("url", url);
					b.putFloat("percent", percent);
					intent.putExtras(b);
					AppConfig.getContext().getApplicationContext().sendBroadcast(intent);
				}
				if (totalSize < 0)
					percent = 1;
				DownloadStatus.saveStatus(url, true, token);
			} catch (Exception e) {

			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (Exception e) {

					}
				}
				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e) {

					}
				}


				// Anything short of a full read, including an exception, leaves percent below 1
				// and deletes the file.
				if (file != null && file.exists() && percent !=1)
					try {
						Logger.info("loadBitmap saveFile delete:" + path);
						file.delete();
					} catch (Exception e) {

					}
			}
		}
		return true;
	}

	/**
	 * Escapes only spaces and pipes, so "a b|c" becomes "a%20b%7Cc"; every other character passes
	 * through unchanged.
	 */
	private static String encodeUrl(String url) {

		url = url.replace(" ", "%20");
		url = url.replace("|", "%7C");

		return url;
	}

	/**
	 * Unlike downloadFile, this method lets exceptions reach the caller after cleanup. The
	 * existence check uses the path built here, while writing goes through openFileOutput with the
	 * bare file name, which is the name ImageLoader.loadPhoneBitmap reads.
	 */
	public static boolean downloadToPrivateFiles(String url, String fileName)
			throws Exception {

		String savePath = "data/data/"
				+ AppConfig.getContext().getPackageName() + "/files/";
		savePath += fileName;

		File file = new File(savePath);

		
		if (!file.exists()|| DownloadStatus.isExpired(url, false)) {
			OutputStream output = null;
			InputStream inStream = null;
			float percent = 0;
			try {
				URL urlExec = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) urlExec
						.openConnection();
				conn.connect();
				inStream = conn.getInputStream();

				int totalSize = conn.getContentLength();
				int readCount = 0;
				int read = 0;

				// MODE_PRIVATE overwrites any existing file of this name.
				FileOutputStream fos = AppConfig.getContext()
						.getApplicationContext()
						.openFileOutput(fileName, Context.MODE_PRIVATE);
				output = new BufferedOutputStream(fos);

				byte[] buffer = new byte[2048];
				
				long token = System.nanoTime();
				DownloadStatus.saveStatus(url, false, token);
				while ((read = inStream.read(buffer)) > 0) {
					if(!DownloadStatus.matchesToken(url, token)) {
						file = null;
						return true;
					}
					output.write(buffer, 0, read);
					readCount += read;
					percent = (float) readCount / totalSize;
					Intent intent = new Intent("action.download.percent");
					Bundle b = new Bundle();
					b.putString("url", url);
					b.putFloat("percent", percent);
					intent.putExtras(b);
					AppConfig.getContext().getApplicationContext().sendBroadcast(intent);
				}
				if (totalSize < 0)
					percent = 1;
				DownloadStatus.saveStatus(url, true, token);
				
			} finally {

				// The nested finally closes the input even when closing the output throws.
				try {
					if (output != null)
						output.close();
				} finally {
					if (inStream != null)
						inStream.close();
				}

				if (file != null && file.exists() && percent != 1) {
					try {
						file.delete();
					} catch (Exception exc) {
					}
				}

			}
		}
		return true;
	}

}
