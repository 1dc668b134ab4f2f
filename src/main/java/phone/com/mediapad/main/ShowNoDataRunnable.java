package phone.com.mediapad.main;

import android.view.View;

/**
 * Posted in home mode when the list is null or empty.
 */
class ShowNoDataRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(View.VISIBLE);
	}

	ShowNoDataRunnable(HomeFragment fragment) {
		owner = fragment;
	}
}
