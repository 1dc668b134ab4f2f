/*
 * Lets the fragment's network refresh, reached through its SyncListener, run as a thread body.
 */
package phone.com.mediapad.main;

/**
 * Runs the fragment's refreshOnNetwork on the thread SyncListener starts for it.
 */
class SyncRunnable implements Runnable {

	final SyncListener listener;

	SyncRunnable(SyncListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.fragment.refreshOnNetwork();
	}
}
