/*
 * Deletes a song completely once the user confirms: the download task and its saved record, the
 * file on disk, and the database row. It then broadcasts the removed url so other screens can drop
 * the item, redraws the list and logs the deletion.
 */
package phone.com.mediapad.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.analytics.event.EventTracker;

import java.io.File;

import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.SongDao;
import phone.com.mediapad.download.DownloadTask;
import phone.com.mediapad.download.UiUtils;

class DeleteConfirmButtonListener implements android.content.DialogInterface.OnClickListener {

    final DeleteButtonListener parent;
    private final String url;
    private final String fileName;
    private final Song song;

    DeleteConfirmButtonListener(DeleteButtonListener parent, String url, String fileName, Song song) {
        this.parent = parent;
        this.url = url;
        this.fileName = fileName;
        this.song = song;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tasks are stored under the url. A song paused before a restart has a record but no task.
        DownloadTask task = AppConfig.cacheMap.get(url);
        if (task != null) {
            task.deleteRecord(url);
            task.reset();
            AppConfig.cacheMap.remove(url);
        } else {
            // This temporary task is built only to reach deleteRecord; it is neither started nor
            // cached.
            new DownloadTask(url, null, parent.adapter.context, fileName).deleteRecord(url);
        }
        File file = new File(AppConfig.downloadDir + File.separator + fileName);
        // Playback of the file is stopped before the delete, so the player is not left holding a
        // removed file.
        UiUtils.stopIfPlaying(file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        // The database change runs under the shared lock from the library's AppConfig, so it does
        // not interleave with other code that takes that lock.
        synchronized (com.belvilio.mmutils.AppConfig.lock) {
            SongDao dao = new SongDao(parent.adapter.context, false);
            dao.deleteSong(song);
            dao.close();
        }
        // send broadcast
        Intent intent = new Intent("action_delete_item");
        intent.putExtra("data_url", url);
        parent.adapter.context.sendBroadcast(intent);
        // refresh list view
        parent.adapter.notifyDataSetChanged();
        EventTracker.logEvent(parent.adapter.context, "delete_song", fileName);
    }

}
