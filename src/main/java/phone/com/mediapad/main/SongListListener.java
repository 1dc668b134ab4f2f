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

/**
 * Fills the fragment's song list from a Bmob query and marks songs already stored locally.
 */
class SongListListener implements FindListener<Song> {
    final MoreSongsFragment fragment;

    SongListListener(MoreSongsFragment paramMoreSongsFragment) {
        this.fragment = paramMoreSongsFragment;
    }

    @Override
    public void onError(String paramString) {
        MessageToast toast = new MessageToast(AppConfig.appContext, 4);
        toast.setText(AppConfig.appContext.getString(R.string.current_is_service_is_busy));
        toast.show();
        this.fragment.loaded = false;
        this.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(List<Song> paramList) {
        if (paramList != null) {
            // The cast throws ClassCastException if the result is not an ArrayList.
            this.fragment.songs = ((ArrayList) paramList);
            // mark songs that are already stored locally
            if (AppConfig.songs != null) {
                // Every remote song whose file name matches a local one is marked, not just the
                // first. This costs local count × remote count comparisons.
                for (int i = 0; i < AppConfig.songs.size(); i++) {
                    Song localSong = AppConfig.songs.get(i);
                    for (int j = 0; j < this.fragment.songs.size(); j++) {
                        Song localSong1 = (Song) this.fragment.songs.get(j);
                        if (localSong1.getMp3_url().getFilename().equals(localSong.getMp3_file_name())) {
                            localSong1.setDownloadPercent(localSong.getDownloadPercent());
                            localSong1.setLocalBean(true);
                            // The remote name and URLs are copied into the local fields, so a
                            // delete broadcast carrying the local file URL finds this song.
                            localSong1.setMp3_file_name(localSong1.getMp3_url().getFilename());
                            localSong1.setMp3_file_url(localSong1.getMp3_url().getFileUrl());
                            localSong1.setImage_1_url(localSong1.getImage_1().getFileUrl());
                        }
                    }
                }
            }
            // The adapter is built once, then reused with each new list.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new SongAdapter(this.fragment.songs, this.fragment.context, this.fragment.handler3, this.fragment.listView);
                this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
                this.fragment.adapter.setSongs(this.fragment.songs);
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.loaded = false;
            this.fragment.loadingView.setVisibility(View.GONE);
        } else {
            // A null result shows the busy message but leaves the current list and adapter
            // untouched.
            MessageToast toast = new MessageToast(AppConfig.appContext, 4);
            toast.setText(AppConfig.appContext.getString(R.string.current_is_service_is_busy));
            toast.show();
            this.fragment.loaded = false;
            this.fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
