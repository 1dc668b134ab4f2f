/*
 * Refresh listener for a MoreSongsFragment: each refresh callback starts a new RefreshSongsTask
 * for that fragment.
 */
package phone.com.mediapad.main;

import phone.com.mediapad.view.RefreshListener;

class LoadSongsCallback implements RefreshListener {
    final MoreSongsFragment fragment;

    LoadSongsCallback(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        new RefreshSongsTask(this.fragment).execute(new Void[0]);
    }
}
