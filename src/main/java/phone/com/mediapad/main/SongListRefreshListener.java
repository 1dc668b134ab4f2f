/*
 * Pull-to-refresh listener for HomeFragment that runs a new FetchSongsTask each time, since an
 * AsyncTask instance can execute only once.
 */
package phone.com.mediapad.main;

import phone.com.mediapad.view.RefreshListener;

class SongListRefreshListener implements RefreshListener {
    final HomeFragment owner;

    @Override
    public void onRefresh() {
        (new FetchSongsTask(owner)).execute(new Void[0]);
    }

    SongListRefreshListener(HomeFragment fragment) {
        owner = fragment;
    }
}
