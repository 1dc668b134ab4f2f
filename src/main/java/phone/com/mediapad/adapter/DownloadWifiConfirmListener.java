/*
 * Runs when the user accepts downloading over a non-wifi connection, and passes the url, file name
 * and song captured by DownloadWifiClickListener to the adapter's startDownload.
 */
package phone.com.mediapad.adapter;

import android.content.DialogInterface;

import phone.com.mediapad.bean.Song;

class DownloadWifiConfirmListener implements android.content.DialogInterface.OnClickListener {

    final DownloadWifiClickListener parent;
    private final String url;
    private final String fileName;
    private final Song song;

    DownloadWifiConfirmListener(DownloadWifiClickListener parent, String url, String fileName, Song song) {
        this.parent = parent;
        this.url = url;
        this.fileName = fileName;
        this.song = song;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.startDownload(url, fileName, song);
    }

}
