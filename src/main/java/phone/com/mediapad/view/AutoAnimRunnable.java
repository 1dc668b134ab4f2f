/*
 * Wraps around with a modulo: with count 3 the pages go 0, 1, 2, 0. A count of 0 or a detached
 * pager leaves the page unchanged.
 */
package phone.com.mediapad.view;

/**
 * Moves MyViewPager on to its next page, back to the first after the last of count pages. The
 * pager's AutoAnimHandler runs it and queues the next run.
 */
class AutoAnimRunnable implements Runnable {

	final MyViewPager pager;

	AutoAnimRunnable(MyViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		if (pager.attached && pager.count > 0) {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.count);
		}
	}
}
