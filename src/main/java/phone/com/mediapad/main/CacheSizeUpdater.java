/*
 * Carries one size value from CacheSizeListener to the settings screen, reaching the fragment
 * through its listener's owner field.
 */
package phone.com.mediapad.main;

import com.belvilio.mmutils.PackageSizeQuery;

/**
 * Runs on uiHandler. It writes the size, formatted by PackageSizeQuery.formatSize, into the clean
 * cell's right text.
 */
class CacheSizeUpdater implements Runnable {
	private final long cacheSize;
	final CacheSizeListener owner;

	@Override
	public void run() {
		owner.owner.cleanCell.setRightText(PackageSizeQuery
				.formatSize(cacheSize));
	}

	CacheSizeUpdater(CacheSizeListener listener,
			long size) {
		owner = listener;
		cacheSize = size;
	}
}
