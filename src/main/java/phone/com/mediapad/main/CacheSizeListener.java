/*
 * Bridges the cache-size callback to SettingFragment by wrapping each size in a CacheSizeUpdater
 * posted to the fragment's uiHandler.
 */
package phone.com.mediapad.main;

import com.belvilio.mmutils.CacheSizeCallback;

/**
 * Receives the computed cache size and posts it to uiHandler, so the cell text is always set on
 * that handler's thread.
 */
class CacheSizeListener implements CacheSizeCallback {
	final SettingFragment owner;

	@Override
	public void onCacheSizeLoaded(final long size) {
		owner.uiHandler.post(new CacheSizeUpdater(this, size));
	}

	CacheSizeListener(SettingFragment fragment) {
		owner = fragment;
	}
}
