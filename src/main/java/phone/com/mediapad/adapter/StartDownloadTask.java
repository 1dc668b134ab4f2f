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
    private final String url;

    StartDownloadTask(DownloadStartCallback owner1, DownloadItem item, String url) {
        this.owner = owner1;
        this.item = item;
        this.url = url;
    }

    @Override
    public void run() {
        // cacheMap must already hold a task under the item's own URL. The logged url is the one
        // captured by the callback.
        DownloadTask task = AppConfig.cacheMap.get(this.item.getUrl());
        task.startDownloads();
        EventTracker.logEvent(this.owner.adapter.context, "start_download", this.url);
    }
}
