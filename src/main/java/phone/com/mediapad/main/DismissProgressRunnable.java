/*
 * Hides the loading view of a MoreSongsFragment and shows a MessageToast built with the value 2,
 * packaged as a Runnable to run later.
 */
package phone.com.mediapad.main;

import android.view.View;

import phone.com.mediapad.view.MessageToast;

class DismissProgressRunnable implements Runnable {
    final MoreSongsFragment fragment;

    DismissProgressRunnable(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingView.setVisibility(View.GONE);
        new MessageToast(this.fragment.context, 2).show();
    }
}
