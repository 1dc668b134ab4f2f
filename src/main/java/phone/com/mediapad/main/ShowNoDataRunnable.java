package phone.com.mediapad.main;

/**
 * Posted in home mode when the list is null or empty. 0 is View.VISIBLE.
 */
class ShowNoDataRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(0);
	}

	ShowNoDataRunnable(HomeFragment homefragment) {
		owner = homefragment;
	}
}
