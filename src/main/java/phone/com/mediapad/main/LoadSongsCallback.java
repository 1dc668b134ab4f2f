package phone.com.mediapad.main;

import phone.com.mediapad.view.RefreshListener;

class LoadSongsCallback implements RefreshListener {
    final MoreSongsFragment fragment;

    LoadSongsCallback(MoreSongsFragment paramMoreSongsFragment) {
        this.fragment = paramMoreSongsFragment;
    }

    @Override
    public void onRefresh() {
        // Every load request starts a new task; that task refreshes only when the network is
        // available.
        new CacheClearTask(this.fragment).execute(new Void[0]);
    }
}
