/*
 * Stores the About Us activity given at construction and acts as the Weixin cell's click callback.
 */
package phone.com.mediapad.act;

import phone.com.mediapad.merge.CellClickListener;

class AboutUsWeixinListener implements CellClickListener {

	final AboutUsAct aboutUsAct;

	AboutUsWeixinListener(AboutUsAct aboutUsAct) {
		this.aboutUsAct = aboutUsAct;
	}

	/**
	 * Tapping this cell has no effect; the activity field is not read.
	 */
	@Override
	public void onClick() {
	}

}
