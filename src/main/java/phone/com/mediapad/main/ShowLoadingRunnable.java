/*
 * First runnable fetchSongs posts, making the loading view visible before the database read.
 */
package phone.com.mediapad.main;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.loadingView.setVisibility(View.VISIBLE);
	}

	ShowLoadingRunnable(HomeFragment fragment) {
		owner = fragment;
	}
}
