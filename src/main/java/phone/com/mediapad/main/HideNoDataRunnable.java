package phone.com.mediapad.main;

/**
 * Posted in home mode when the list has songs. 8 is View.GONE.
 */
class HideNoDataRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(8);
	}

	HideNoDataRunnable(HomeFragment homefragment) {
		owner = homefragment;
	}
}
