package phone.com.mediapad.main;

/**
 * Posted first in fetchSongs, so the loading view appears before any result is shown.
 */
class ShowLoadingRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.loadingView.setVisibility(0);
	}

	ShowLoadingRunnable(HomeFragment homefragment) {
		owner = homefragment;
	}
}
