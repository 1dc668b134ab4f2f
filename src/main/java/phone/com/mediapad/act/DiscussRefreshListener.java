/*
 * Pull-to-refresh callback that reruns the activity's discussion query each time the list is
 * pulled down.
 */
package phone.com.mediapad.act;

import phone.com.mediapad.view.RefreshListener;

/**
 * 刷新回调
 */
class DiscussRefreshListener implements RefreshListener {

	final DiscussAct discussAct;

	DiscussRefreshListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onRefresh() {
		this.discussAct.queryDiscuss();
	}
}
