/*
 * Starts a song download from a list row, depending on the network state. With no network it only
 * shows a toast, and on wifi it downloads at once. On any other connection it asks first, and
 * DownloadConfirmListener starts the download if the user agrees.
 */
package phone.com.mediapad.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.NetworkUtils;

import phone.com.mediapad.bean.Song;

class DownloadClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final String fileName;
    private final Song song;
    private final String url;

    DownloadClickListener(SongAdapter adapter, String url, String fileName, Song song) {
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
                    .setPositiveButton(R.string.ok, new DownloadConfirmListener(this, this.url, this.fileName, this.song))
                    .setNegativeButton(R.string.cancel, new CancelDownloadListener(this)).show();
        }
    }

}
