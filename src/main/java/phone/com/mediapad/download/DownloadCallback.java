/*
 * Single callback that carries a prepared DownloadItem to whoever started the planning.
 */
package phone.com.mediapad.download;

import phone.com.mediapad.bean.DownloadItem;

/**
 * Told by DownloadPlanner, on its own thread, once a task's ranges are ready to download.
 */
public interface DownloadCallback
{
	void onPrepared(DownloadItem item);
}
