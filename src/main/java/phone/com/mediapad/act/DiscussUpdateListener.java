/*
 * Callback for the story counter update; it ignores both success and failure, so a failed
 * discuss_num update is never reported.
 */
package phone.com.mediapad.act;

import cn.bmob.v3.listener.UpdateListener;

class DiscussUpdateListener implements UpdateListener {

	final DiscussAct discussAct;

	DiscussUpdateListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onFailure(String err) {

	}

	@Override
	public void onSuccess() {

	}

}
