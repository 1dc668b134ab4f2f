/*
 * Broadcast receiver for HomeFragment that keeps the song list in step with download events. Songs
 * in AppConfig.songs are matched by file URL, taken from the local file URL for local songs and
 * from the remote mp3 URL otherwise. Progress updates set a song's percent, and a finished
 * download drops its task from AppConfig.cacheMap. A delete removes the matching song, and refresh
 * or error events redraw the adapter.
 */
package phone.com.mediapad.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.king.songsbaidu.R;

import java.util.ArrayList;

import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.download.DownloadTask;
import phone.com.mediapad.view.MessageToast;

class DownloadReceiver extends BroadcastReceiver {
	final HomeFragment owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_download".equals(intent.getAction())) {
			// Progress that arrives before any list has been loaded is dropped. The list is read
			// once: a refresh on another thread may replace AppConfig.songs meanwhile.
			ArrayList<Song> songs = AppConfig.songs;
			if (songs == null)
				return;
			String url = intent.getStringExtra("data_url");
			float progress = intent.getFloatExtra("data_progress", 0.0F);
			DownloadTask task = AppConfig.cacheMap.get(url);
			// A row is updated if a task still tracks the URL or the download is at 100; e.g.
			// progress 40 with no task in cacheMap is ignored.
			if (task != null || progress==100) {
				int index = 0;
				for (int size = songs.size(); index < size; index++) {
					Song song = songs.get(index);
					String songUrl = song.isLocalBean() ? song.getMp3_file_url()
							: song.getMp3_url().getFileUrl();
					if (!url.equals(songUrl))
						continue;
					song.setDownloadPercent(progress);
					if (owner.adapter != null) {
						owner.adapter.notifyDataSetChanged();
						// Once a row is updated the list is not empty, so the no-data view is hidden.
						owner.noDataView.setVisibility(View.GONE);
					}
					// Cleanup runs only for a finished download whose task is still in the map:
					// the record is deleted, the task reset and the map entry removed.
					if (progress != 100 || task == null)
						break;
					task.deleteRecord(url);
					task.reset();
					AppConfig.cacheMap.remove(url);
					break;
				}

			}
		} else if ("action_refresh_list".equals(intent.getAction())) {
			if (owner.adapter != null)
				owner.adapter.notifyDataSetChanged();
		} else if ("action_download_error".equals(intent.getAction())) {
			MessageToast messagetoast = new MessageToast(AppConfig.appContext,
					4);
			messagetoast.setText(AppConfig.appContext
					.getString(R.string.download_error));
			messagetoast.show();
			if (owner.adapter != null)
				owner.adapter.notifyDataSetChanged();
		} else if ("action_delete_item".equals(intent.getAction())
				&& AppConfig.songs != null) {
			String deletedUrl = intent.getStringExtra("data_url");
			for (int index = 0; index < AppConfig.songs.size(); index++) {
				Song song = AppConfig.songs.get(index);
				String songUrl = song.isLocalBean() ? song.getMp3_file_url()
						: song.getMp3_url().getFileUrl();
				if (deletedUrl.equals(songUrl)) {
					AppConfig.songs.remove(index);
					if (owner.adapter != null)
						owner.adapter.notifyDataSetChanged();
					// After the remove the list may be empty; e.g. deleting the only song shows
					// the no-data view, while any song left keeps it hidden.
					if (AppConfig.songs == null
							|| AppConfig.songs.isEmpty())
						owner.noDataView.setVisibility(View.VISIBLE);
					else
						owner.noDataView.setVisibility(View.GONE);
					break;
				}
			}
		}
	}

	DownloadReceiver(HomeFragment fragment) {
		owner = fragment;
	}
}
