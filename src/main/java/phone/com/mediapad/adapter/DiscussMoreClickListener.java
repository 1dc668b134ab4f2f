/*
 * Turns a click on its view into a call to onMoreClick on the listener held by the adapter it was
 * built with.
 */
package phone.com.mediapad.adapter;

import android.view.View;

class DiscussMoreClickListener implements View.OnClickListener {
	final DiscussAdapter adapter;

	DiscussMoreClickListener(DiscussAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		adapter.listener.onMoreClick();
	}
}
