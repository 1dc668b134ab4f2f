/*
 * Receives the result of a Bmob song query for a MoreSongsFragment. On success it keeps the list
 * in the fragment, marks fetched songs whose mp3 file name matches a song in AppConfig.songs as
 * local, then creates or refreshes the list adapter. Error, null result and success all clear the
 * fragment's loaded flag and hide its loading view.
 */
package phone.com.mediapad.main;

import android.view.View;

import cn.bmob.v3.listener.FindListener;

import com.king.songsbaidu.R;

import java.util.ArrayList;
import java.util.List;

import phone.com.mediapad.adapter.SongAdapter;
import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.view.MessageToast;

class SongListListener implements FindListener<Song> {
    final MoreSongsFragment fragment;

    SongListListener(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        // Uses the application context from AppConfig rather than the fragment's context.
        MessageToast toast = new MessageToast(AppConfig.appContext, 4);
        toast.setText(AppConfig.appContext.getString(R.string.current_is_service_is_busy));
        toast.show();
        this.fragment.loaded = false;
        this.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(List<Song> result) {
        if (result != null) {
            // The result is kept in the fragment as an ArrayList, and the adapter below gets this
            // same list.
            this.fragment.songs = ((ArrayList) result);
            // mark songs that are already stored locally
            if (AppConfig.songs != null) {
                // Every local song is compared with every fetched song, so 10 local and 50 fetched
                // songs give 500 comparisons; if several local entries match one fetched song, the
                // last match sets its progress.
                for (int i = 0; i < AppConfig.songs.size(); i++) {
                    Song localSong = AppConfig.songs.get(i);
                    for (int j = 0; j < this.fragment.songs.size(); j++) {
                        Song remoteSong = this.fragment.songs.get(j);
                        // Matching is by file name alone: the fetched file's name must equal the
                        // stored local file name.
                        if (remoteSong.getMp3_url().getFilename().equals(localSong.getMp3_file_name())) {
                            remoteSong.setDownloadPercent(localSong.getDownloadPercent());
                            remoteSong.setLocalBean(true);
                            // Copies the file name and the mp3 and image URLs from the file
                            // objects into the plain fields of the matched song.
                            remoteSong.setMp3_file_name(remoteSong.getMp3_url().getFilename());
                            remoteSong.setMp3_file_url(remoteSong.getMp3_url().getFileUrl());
                            remoteSong.setImage_1_url(remoteSong.getImage_1().getFileUrl());
                        }
                    }
                }
            }
            // The adapter is built and bound to the list view on the first successful load; later
            // loads only swap in the new list and notify it.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new SongAdapter(this.fragment.songs, this.fragment.context, this.fragment.uiHandler, this.fragment.listView);
                this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
                this.fragment.adapter.setSongs(this.fragment.songs);
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.loaded = false;
            this.fragment.loadingView.setVisibility(View.GONE);
        } else {
            MessageToast toast = new MessageToast(AppConfig.appContext, 4);
            toast.setText(AppConfig.appContext.getString(R.string.current_is_service_is_busy));
            toast.show();
            this.fragment.loaded = false;
            this.fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
