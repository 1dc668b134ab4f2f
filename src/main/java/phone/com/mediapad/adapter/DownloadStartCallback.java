package phone.com.mediapad.adapter;

import phone.com.mediapad.bean.DownloadItem;
import phone.com.mediapad.download.DownloadCallback;

/**
 * Bridges the download callback to the adapter's handler.
 */
class DownloadStartCallback implements DownloadCallback {

    final SongAdapter adapter;
    private final String url;

    DownloadStartCallback(SongAdapter adapter1, String url1) {
        this.adapter = adapter1;
        this.url = url1;
    }

    @Override
    public void onPrepared(DownloadItem downloadItem) {
        // Posting runs the start on the handler's thread, not the caller's.
        this.adapter.handler.post(new StartDownloadTask(this, downloadItem, url));
    }

}
