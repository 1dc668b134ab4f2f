/*
 * Tasks are looked up by url in the shared AppConfig.cacheMap, the same map the delete listeners
 * remove entries from, so after a delete no task is found and only the redraw and log take place.
 */
package phone.com.mediapad.adapter;

import android.view.View;

import com.analytics.event.EventTracker;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.download.DownloadTask;

/**
 * Pauses the download stored under url, redraws the list and logs the pause.
 */
class PauseClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final String fileName;
    private final String url;

    PauseClickListener(SongAdapter adapter, String url, String fileName) {
        this.adapter = adapter;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        DownloadTask task = AppConfig.cacheMap.get(this.url);
        if (task != null) {
            task.pause();
        }
        // The redraw and the log happen whether or not a task was found.
        this.adapter.notifyDataSetChanged();
        EventTracker.logEvent(this.adapter.context, "pause_download", this.fileName);
    }
}
