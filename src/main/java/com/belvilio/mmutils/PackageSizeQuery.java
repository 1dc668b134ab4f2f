/*
 * Asks the package manager for a package's storage sizes as soon as it is constructed. It calls
 * getPackageSizeInfo by reflection with a PackageStatsObserver, and that observer passes the cache
 * size on to the CacheSizeCallback.
 */
package com.belvilio.mmutils;

import android.Manifest;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.lang.reflect.Method;

public class PackageSizeQuery {
	CacheSizeCallback callback;
	private Context context;
	private String packageName;
	private Handler handler = new PackageStatsHandler(this);

	public PackageSizeQuery(Context context, CacheSizeCallback callback,
			String pkg) {

		// Throws a RuntimeException when GET_PACKAGE_SIZE is not granted, before any field is set.
		if (context.checkCallingOrSelfPermission(Manifest.permission.GET_PACKAGE_SIZE) != PackageManager.PERMISSION_GRANTED) {
			throw new RuntimeException(
					"Manifest.permission.GET_PACKAGE_SIZE not be granted");
		}

		this.context = context;
		this.callback = callback;
		this.packageName = pkg;
		this.queryPackageSize(pkg);
	}

	public static String formatSize(long size) {
		String result = null;
		// Picks the largest unit the size reaches and truncates, rather than rounds, to two
		// decimals by padding the float's text with zeros. For example, 1536 gives 1.5, then
		// "1.5000", cut to "1.50KB"; 1048576 gives "1.00MB"; 500 gives "500B".
		if (size >= 1073741824L) {
			float fSize = size / 1073741824F;
			int commaOffset = String.valueOf(fSize).indexOf(".");
			result = (String.valueOf(fSize) + "000").substring(0,
					commaOffset + 3) + "GB";
		} else if (size >= 1048576L) {
			float fSize = size / 1048576F;
			int commaOffset = String.valueOf(fSize).indexOf(".");
			result = (String.valueOf(fSize) + "000").substring(0,
					commaOffset + 3) + "MB";
		} else if (size >= 1024L) {
			float fSize = size / 1024F;
			int commaOffset = String.valueOf(fSize).indexOf(".");
			result = (String.valueOf(fSize) + "000").substring(0,
					commaOffset + 3) + "KB";
		} else if (size < 1024L) {
			result = Long.toString(size) + "B";
		}
		return result;
	}

	public void queryPackageSize(String packageName) {
		PackageManager pm = context.getPackageManager();
		Method getPackageSizeInfo;
		// Any reflection failure is only printed, and then no callback follows.
		try {
			getPackageSizeInfo = pm.getClass().getMethod(
					"getPackageSizeInfo",
					new Class[] { String.class, IPackageStatsObserver.class });
			getPackageSizeInfo.invoke(pm, new Object[] { packageName,
					new PackageStatsObserver(this) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
