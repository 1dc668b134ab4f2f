/*
 * Runnable that loadSongs starts on a new thread; it only calls fetchSongs.
 */
package phone.com.mediapad.main;

class FetchSongsRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.fetchSongs();
	}

	FetchSongsRunnable(HomeFragment fragment) {
		owner = fragment;
	}
}
