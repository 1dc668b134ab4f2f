package phone.com.mediapad.main;

/**
 * Posted in playlist mode when the completed list is null or empty. 0 is View.VISIBLE.
 */
class ShowNoDataOnEmptyRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(0);
	}

	ShowNoDataOnEmptyRunnable(HomeFragment homefragment) {
		owner = homefragment;
	}
}
