package phone.com.mediapad.adapter;

import com.analytics.event.EventTracker;

import phone.com.mediapad.bean.DownloadItem;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.download.DownloadTask;

/**
 * Starts the cached download for a ready item and logs the start event.
 */
class StartDownloadTask implements Runnable {

    final DownloadStartCallback owner;
    private final DownloadItem item;
    private final String fileName;

    StartDownloadTask(DownloadStartCallback owner, DownloadItem item, String fileName) {
        this.owner = owner;
        this.item = item;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // cacheMap must already hold a task under the item's own URL. The logged file name is
        // the one captured by the callback.
        DownloadTask task = AppConfig.cacheMap.get(this.item.getUrl());
        task.startDownloads();
        EventTracker.logEvent(this.owner.adapter.context, "start_download", this.fileName);
    }
}
