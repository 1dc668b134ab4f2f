package phone.com.mediapad.main;

import android.view.View;

/**
 * Posted in home mode when the list has songs.
 */
class HideNoDataRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(View.GONE);
	}

	HideNoDataRunnable(HomeFragment fragment) {
		owner = fragment;
	}
}
