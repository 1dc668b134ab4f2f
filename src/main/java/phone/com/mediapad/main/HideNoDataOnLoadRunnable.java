package phone.com.mediapad.main;

import android.view.View;

/**
 * Posted in playlist mode when completed songs exist.
 */
class HideNoDataOnLoadRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(View.GONE);
	}

	HideNoDataOnLoadRunnable(HomeFragment fragment) {
		owner = fragment;
	}
}
