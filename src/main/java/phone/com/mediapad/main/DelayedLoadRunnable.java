/*
 * Runnable posted by refreshLater that calls the fragment's loadSongs when run.
 */
package phone.com.mediapad.main;

class DelayedLoadRunnable implements Runnable {
	final BaseFragment owner;

	@Override
	public void run() {
		owner.loadSongs();
	}

	DelayedLoadRunnable(BaseFragment fragment) {
		owner = fragment;
	}
}
