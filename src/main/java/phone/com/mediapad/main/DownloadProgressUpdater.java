package phone.com.mediapad.main;

import com.belvilio.mmutils.PackageSizeQuery;

/**
 * Runs on handler4. It writes the size, formatted by PackageSizeQuery.formatSize, into the clean
 * cell's right text.
 */
class DownloadProgressUpdater implements Runnable {
	private final long progress;
	final DownloadProgressListener owner;

	@Override
	public void run() {
		owner.owner.cleanCell.setRightText(PackageSizeQuery
				.formatSize(progress));
	}

	DownloadProgressUpdater(DownloadProgressListener downloadprogresslistener,
			long l) {
		owner = downloadprogresslistener;
		progress = l;
	}
}
