/*
 * Posted in playlist mode after fetchSongs builds a new adapter; attaches it to the list and hides
 * the loading view.
 */
package phone.com.mediapad.main;

import android.view.View;

class SetAdapterRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.listView.setAdapter(owner.adapter);
		owner.loadingView.setVisibility(View.GONE);
	}

	SetAdapterRunnable(HomeFragment fragment) {
		owner = fragment;
	}
}
