/*
 * Bound to the main looper, so page changes always happen on the UI thread, whatever thread posts
 * the first runnable.
 */
package phone.com.mediapad.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of MyViewPager. Each runnable it runs is queued again 5 s later while the
 * pager stays attached, so the pages advance every 5 s; the pager's removeCallbacks on detach
 * ends the loop.
 */
class AutoAnimHandler extends Handler {

	final MyViewPager pager;

	AutoAnimHandler(MyViewPager pager) {
		super(Looper.getMainLooper());
		this.pager = pager;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Only runnables are queued again; plain messages without a callback pass through once.
		if (pager.attached && msg.getCallback() != null) {
			postDelayed(msg.getCallback(), 5 * 1000);
		}
	}
}
