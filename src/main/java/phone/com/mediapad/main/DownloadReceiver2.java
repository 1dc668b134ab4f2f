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
class DownloadReceiver2 extends BroadcastReceiver {
    final MoreSongsFragment fragment;

    DownloadReceiver2(MoreSongsFragment paramMoreSongsFragment) {
        this.fragment = paramMoreSongsFragment;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // Download progress is dropped until the fragment's song list has been loaded.
        if (("action_download".equals(paramIntent.getAction())) && (this.fragment.songs != null)) {
            String str1 = paramIntent.getStringExtra("data_url");
            float f = paramIntent.getFloatExtra("data_progress", 0.0F);
            DownloadTask localDownloadTask = AppConfig.cacheMap.get(str1);
            // Progress is applied while a task is cached for this URL, or for the final 100%
            // broadcast even when no task is cached.
            if ((localDownloadTask != null) || (f == 100.0F)) {
                int i = this.fragment.songs.size();
                for (int j = 0; j < i; j++) {
                    Song localSong = (Song) this.fragment.songs.get(j);
                    // Only the first song whose remote file URL matches is updated; the method
                    // then returns.
                    if (str1.equals(localSong.getMp3_url().getFileUrl())) {
                        localSong.setDownloadPercent(f);
                        if (this.fragment.adapter != null) {
                            ((Song) this.fragment.adapter.getSongs().get(j)).setDownloadPercent(f);
                            this.fragment.adapter.notifyDataSetChanged();
                        }
                        // a finished download no longer needs its task
                        if ((f == 100.0F) && (localDownloadTask != null)) {
                            // The record is deleted and the task reset before leaving the cache,
                            // so later broadcasts for this URL find no task.
                            localDownloadTask.deleteRecord(str1);
                            localDownloadTask.reset();
                            AppConfig.cacheMap.remove(str1);
                        }
                        return;
                    }
                }
            }
        } else if ("action_refresh_list".equals(paramIntent.getAction())) {
            if (this.fragment.adapter != null)
                this.fragment.adapter.notifyDataSetChanged();
        } else {
            if ("action_download_error".equals(paramIntent.getAction())) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.fragment.context, "下载失败", 0).show();
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            if (("action_delete_item".equals(paramIntent.getAction())) && (this.fragment.songs != null)) {
                String url = paramIntent.getStringExtra("data_url");
                int k = 0;
                while (k < this.fragment.songs.size()) {
                    Song localSong = (Song) this.fragment.songs.get(k);
                    String str2;
                    // A local song is matched by its stored file URL, any other by its remote URL.
                    if (localSong.isLocalBean())
                        str2 = localSong.getMp3_file_url();
                    else
                        str2 = localSong.getMp3_url().getFileUrl();
                    if (url.equals(str2)) {
                        // Clearing the local flag and percent makes the song show as not
                        // downloaded again.
                        localSong.setLocalBean(false);
                        localSong.setDownloadPercent(0.0F);
                        if (this.fragment.adapter != null)
                            this.fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    k++;
                }
            }
        }
    }
}
