package phone.com.mediapad.main;

/**
 * Playlist path: this attaches whichever adapter the field holds when it runs, then hides the
 * loading view.
 */
class SetAdapterRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.listView.setAdapter(owner.adapter);
		owner.loadingView.setVisibility(8);
	}

	SetAdapterRunnable(HomeFragment homefragment) {
		owner = homefragment;
	}
}
