package phone.com.mediapad.main;

import com.belvilio.mmutils.CacheSizeCallback;

/**
 * Receives the computed cache size and posts it to handler4, so the cell text is always set on
 * that handler's thread.
 */
class DownloadProgressListener implements CacheSizeCallback {
	final SettingFragment owner;

	@Override
	public void onCacheSizeLoaded(final long size) {
		owner.handler4.post(new DownloadProgressUpdater(this, size));
	}

	DownloadProgressListener(SettingFragment settingfragment) {
		owner = settingfragment;
	}
}
