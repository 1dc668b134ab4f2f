/*
 * Posted by fetchSongs in home mode to show AppConfig.songs: the first run creates and attaches
 * the adapter, later runs swap the list into the same adapter and notify it, and each run hides
 * the loading view.
 */
package phone.com.mediapad.main;

import android.view.View;

import phone.com.mediapad.adapter.SongAdapter;
import phone.com.mediapad.config.AppConfig;

class UpdateListRunnable implements Runnable {
    final HomeFragment owner;

    @Override
    public void run() {
        if (null == owner.adapter) {
            owner.adapter = new SongAdapter(AppConfig.songs, owner.context, owner.uiHandler, owner.listView);
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.setSongs(AppConfig.songs);
            owner.adapter.notifyDataSetChanged();
        }
        owner.loadingView.setVisibility(View.GONE);
    }

    UpdateListRunnable(HomeFragment fragment) {
        owner = fragment;
    }
}
