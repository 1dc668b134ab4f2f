/*
 * Receives the prepared download item and posts a StartDownloadTask to the adapter's handler, so
 * the download starts on that handler's thread instead of in the caller of onPrepared.
 */
package phone.com.mediapad.adapter;

import phone.com.mediapad.bean.DownloadItem;
import phone.com.mediapad.download.DownloadCallback;

class DownloadStartCallback implements DownloadCallback {

    final SongAdapter adapter;
    private final String fileName;

    DownloadStartCallback(SongAdapter adapter, String fileName) {
        this.adapter = adapter;
        this.fileName = fileName;
    }

    @Override
    public void onPrepared(DownloadItem downloadItem) {
        this.adapter.handler.post(new StartDownloadTask(this, downloadItem, fileName));
    }

}
