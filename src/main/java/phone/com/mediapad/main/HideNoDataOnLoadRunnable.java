package phone.com.mediapad.main;

/**
 * Posted in playlist mode when completed songs exist. 8 is View.GONE.
 */
class HideNoDataOnLoadRunnable implements Runnable {
	final HomeFragment owner;

	@Override
	public void run() {
		owner.noDataView.setVisibility(8);
	}

	HideNoDataOnLoadRunnable(HomeFragment homefragment) {
		owner = homefragment;
	}
}
