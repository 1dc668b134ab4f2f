/*
 * Dispatches on the broadcast action. action_download updates one song's progress and, at 100,
 * drops its task from AppConfig.cacheMap. action_refresh_list redraws the list, and
 * action_download_error shows a toast and redraws. action_delete_item marks the matching song as
 * not downloaded. Every branch edits the fragment's songs and adapter directly, so broadcasts need
 * to arrive on the main thread, where registered receivers run by default.
 */
package phone.com.mediapad.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.download.DownloadTask;

/**
 * Keeps the song list of {@link MoreSongsFragment} in step with download broadcasts.
 */
class MoreSongsDownloadReceiver extends BroadcastReceiver {
    final MoreSongsFragment fragment;

    MoreSongsDownloadReceiver(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Download progress is dropped until the fragment's song list has been loaded.
        if (("action_download".equals(intent.getAction())) && (this.fragment.songs != null)) {
            String url = intent.getStringExtra("data_url");
            // A missing progress extra reads as 0.
            float progress = intent.getFloatExtra("data_progress", 0.0F);
            DownloadTask task = AppConfig.cacheMap.get(url);
            // Progress is applied while a task is cached for this URL, or for the final 100%
            // broadcast even when no task is cached.
            if ((task != null) || (progress == 100.0F)) {
                // The size is read once; the loop adds and removes no songs, so the count holds
                // for the whole scan.
                int size = this.fragment.songs.size();
                for (int index = 0; index < size; index++) {
                    Song song = this.fragment.songs.get(index);
                    // Only the first song whose remote file URL matches is updated; the method
                    // then returns.
                    if (url.equals(song.getMp3_url().getFileUrl())) {
                        song.setDownloadPercent(progress);
                        if (this.fragment.adapter != null) {
                            // The adapter's list is indexed with the same position, so this relies
                            // on the adapter holding the songs in the fragment's order.
                            this.fragment.adapter.getSongs().get(index).setDownloadPercent(progress);
                            this.fragment.adapter.notifyDataSetChanged();
                        }
                        // a finished download no longer needs its task
                        if ((progress == 100.0F) && (task != null)) {
                            // The record is deleted and the task reset before leaving the cache,
                            // so later broadcasts for this URL find no task.
                            task.deleteRecord(url);
                            task.reset();
                            AppConfig.cacheMap.remove(url);
                        }
                        return;
                    }
                }
            }
        } else if ("action_refresh_list".equals(intent.getAction())) {
            // Progress values already set on the songs are redrawn without change.
            if (this.fragment.adapter != null)
                this.fragment.adapter.notifyDataSetChanged();
        } else {
            if ("action_download_error".equals(intent.getAction())) {
                // Any download error redraws the whole list; no single song is identified or
                // changed.
                Toast.makeText(this.fragment.context, "下载失败", Toast.LENGTH_SHORT).show();
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            // Like progress, deletion needs the song list loaded; otherwise the broadcast is
            // ignored.
            if (("action_delete_item".equals(intent.getAction())) && (this.fragment.songs != null)) {
                String url = intent.getStringExtra("data_url");
                // Scans until the first match; a URL that matches no song changes nothing.
                int index = 0;
                while (index < this.fragment.songs.size()) {
                    Song song = this.fragment.songs.get(index);
                    String songUrl;
                    // A local song is matched by its stored file URL, any other by its remote URL.
                    if (song.isLocalBean())
                        songUrl = song.getMp3_file_url();
                    else
                        songUrl = song.getMp3_url().getFileUrl();
                    if (url.equals(songUrl)) {
                        // Clearing the local flag and percent makes the song show as not
                        // downloaded again.
                        song.setLocalBean(false);
                        song.setDownloadPercent(0.0F);
                        if (this.fragment.adapter != null)
                            this.fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    index++;
                }
            }
        }
    }
}
