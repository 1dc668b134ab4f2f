package phone.com.mediapad.main;

import android.view.View;

/**
 * Posted in playlist mode when the completed list is null or empty.
 */
class ShowNoDataOnEmptyRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(View.VISIBLE);
	}

	ShowNoDataOnEmptyRunnable(HomeFragment fragment) {
		owner = fragment;
	}
}
