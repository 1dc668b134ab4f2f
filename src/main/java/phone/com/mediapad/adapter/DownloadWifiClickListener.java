/*
 * Handles the download button, checking the connection before downloading. With no network it
 * shows a short error toast and stops, and on wifi it starts the download straight away through
 * the adapter. Any other network type opens a dialog whose OK goes to DownloadWifiConfirmListener
 * and whose Cancel does nothing.
 */
package phone.com.mediapad.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.NetworkUtils;

import phone.com.mediapad.bean.Song;

class DownloadWifiClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final String fileName;
    private final Song song;
    private final String url;

    DownloadWifiClickListener(SongAdapter adapter, String url, String fileName, Song song) {
        this.adapter = adapter;
        this.url = url;
        this.fileName = fileName;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(this.adapter.context)) {
            Toast.makeText(this.adapter.context, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else if ("networkInfo_wifi".equals(NetworkUtils.getNetworkType(this.adapter.context))) {
            this.adapter.startDownload(this.url, this.fileName, this.song);
        } else {
            new AlertDialog.Builder(this.adapter.context).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(R.string.common_tip_dialog_title)
                    .setMessage(R.string.comfirm_to_download_without_wifi)
                    .setPositiveButton(R.string.ok,
                            new DownloadWifiConfirmListener(this, this.url, this.fileName, this.song))
                    .setNegativeButton(R.string.cancel, new CancelWifiDownloadListener(this)).show();
        }
    }
}
