/*
 * Performs the delete confirmed in DeleteClickListener's dialog. It clears the download side
 * first, either the cached task or the stored record, then stops playback and removes the file.
 * Next it deletes the database row under a shared lock, and finally it broadcasts the url,
 * refreshes the list and logs the event.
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

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final DeleteClickListener parent;
    private final String url;
    private final String fileName;
    private final Song song;

    DeleteConfirmListener(DeleteClickListener parent, String url, String fileName, Song song) {
        this.parent = parent;
        this.url = url;
        this.fileName = fileName;
        this.song = song;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tasks are keyed by url. A song paused before a restart has a record but no task.
        DownloadTask task = AppConfig.cacheMap.get(url);
        if (task != null) {
            task.deleteRecord(this.url);
            task.reset();
            AppConfig.cacheMap.remove(url);
        } else {
            // With no cached task, a temporary DownloadTask is built only to call deleteRecord; it
            // is neither started nor stored.
            new DownloadTask(url, null, parent.adapter.context, fileName).deleteRecord(url);
        }
        // The path is downloadDir joined with fileName, so the file must have been saved under
        // that same name.
        File f = new File(AppConfig.downloadDir + File.separator + fileName);
        UiUtils.stopIfPlaying(f.getAbsolutePath());
        if (f.exists()) {
            f.delete();
        }
        synchronized (com.belvilio.mmutils.AppConfig.lock) {
            SongDao dao = new SongDao(parent.adapter.context, false);
            dao.deleteSong(song);
            dao.close();
        }
        // send broadcast
        Intent intent = new Intent("action_delete_item");
        intent.putExtra("data_url", url);
        // Receivers of "action_delete_item" find the removed item by its "data_url" extra.
        parent.adapter.context.sendBroadcast(intent);
        // refresh list view
        parent.adapter.notifyDataSetChanged();
        EventTracker.logEvent(parent.adapter.context, "delete_song", fileName);
    }

}
