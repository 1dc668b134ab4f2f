/*
 * Shows a confirmation dialog for deleting a song; nothing is removed by the click itself. OK
 * hands the url, file name and song to DeleteConfirmListener, which does the deletion, and Cancel
 * goes to CancelDeleteListener.
 */
package phone.com.mediapad.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.king.songsbaidu.R;

import phone.com.mediapad.bean.Song;

class DeleteClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final String fileName;
    private final Song song;
    private final String url;

    DeleteClickListener(SongAdapter adapter, String url, String fileName, Song song) {
        this.adapter = adapter;
        this.url = url;
        this.fileName = fileName;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the adapter's context, so that context must be one able to show
        // windows, such as an Activity.
        new AlertDialog.Builder(this.adapter.context).setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.common_tip_dialog_title)
                .setMessage(R.string.comfirm_to_delete_song)
                .setPositiveButton(R.string.ok, new DeleteConfirmListener(this, this.url, this.fileName, this.song))
                .setNegativeButton(R.string.cancel, new CancelDeleteListener(this)).show();
    }

}
