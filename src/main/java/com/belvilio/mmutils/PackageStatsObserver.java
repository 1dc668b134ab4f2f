package com.belvilio.mmutils;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class PackageStatsObserver extends IPackageStatsObserver.Stub {
	final PackageSizeQuery owner;

	PackageStatsObserver(PackageSizeQuery owner) {

		this.owner = owner;
	}

	/**
	 * Passes on only the cache size, and only when a callback was given and the query succeeded.
	 */
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		if (owner.callback!=null && succeeded)
		owner.callback.onCacheSizeLoaded(stats.cacheSize);		
	}
}
