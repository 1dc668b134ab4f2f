/*
 * Keeps the About Us activity from its constructor and serves as the Weibo cell's
 * CellClickListener.
 */
package phone.com.mediapad.act;

import phone.com.mediapad.merge.CellClickListener;

class AboutUsWeiboListener implements CellClickListener {

	final AboutUsAct aboutUsAct;

	AboutUsWeiboListener(AboutUsAct aboutUsAct) {
		this.aboutUsAct = aboutUsAct;
	}

	/**
	 * This cell's tap does nothing; the activity reference stays unused.
	 */
	@Override
	public void onClick() {
	}

}
