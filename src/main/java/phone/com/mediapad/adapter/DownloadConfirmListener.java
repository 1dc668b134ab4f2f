/*
 * OK handler for the download-without-wifi prompt: it calls the adapter's startDownload with the
 * values DownloadClickListener captured, the same call that listener makes directly on wifi.
 */
package phone.com.mediapad.adapter;

import android.content.DialogInterface;

import phone.com.mediapad.bean.Song;

// 确认下载弹出框监听
class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {

    final DownloadClickListener parent;
    private final String url;
    private final String fileName;
    private final Song song;

    DownloadConfirmListener(DownloadClickListener parent, String url, String fileName, Song song) {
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
