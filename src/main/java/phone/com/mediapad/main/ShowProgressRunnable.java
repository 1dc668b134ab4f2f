/*
 * Makes the loading view of a MoreSongsFragment visible, as a Runnable that can be run later.
 */
package phone.com.mediapad.main;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final MoreSongsFragment fragment;

    ShowProgressRunnable(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
