/*
 * Sync callback for a MoreSongsFragment: once connected, it runs a SyncRunnable on a newly started
 * thread.
 */
package phone.com.mediapad.main;

import phone.com.mediapad.receiver.SyncCallback;

class SyncListener implements SyncCallback {
    final MoreSongsFragment fragment;

    SyncListener(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected() {
        new Thread(new SyncRunnable(this)).start();
    }
}
