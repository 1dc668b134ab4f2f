/*
 * Asks the user to confirm deleting a song before anything is removed. The click only builds and
 * shows a dialog; the deletion itself runs in DeleteConfirmButtonListener when OK is pressed, and
 * CancelDeleteButtonListener handles Cancel.
 */
package phone.com.mediapad.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.king.songsbaidu.R;

import phone.com.mediapad.bean.Song;

class DeleteButtonListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final String fileName;
    private final Song song;
    private final String url;

    DeleteButtonListener(SongAdapter adapter, String url, String fileName, Song song) {
        this.adapter = adapter;
        this.url = url;
        this.fileName = fileName;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The url, fileName and song are handed on unchanged, so the confirm handler deletes
        // exactly the row that was clicked.
        new AlertDialog.Builder(this.adapter.context).setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.common_tip_dialog_title)
                .setMessage(R.string.comfirm_to_delete_song)
                .setPositiveButton(R.string.ok, new DeleteConfirmButtonListener(this, this.url, this.fileName, this.song))
                .setNegativeButton(R.string.cancel, new CancelDeleteButtonListener(this)).show();
    }
}
