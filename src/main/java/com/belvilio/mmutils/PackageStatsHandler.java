/*
 * Handler owned by PackageSizeQuery; for a message whose what is 1, it reads a PackageStats
 * parcelable stored under the key "PackageStats".
 */
package com.belvilio.mmutils;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;

class PackageStatsHandler extends Handler {

	final PackageSizeQuery owner;

	PackageStatsHandler(PackageSizeQuery owner) {

		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			PackageStats stats = (PackageStats) message.getData().getParcelable("PackageStats");
			break;
		default:
			break;
		}
	}
}
