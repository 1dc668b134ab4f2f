/*
 * Holds the About Us activity it was built with and answers the website cell's CellClickListener
 * callback.
 */
package phone.com.mediapad.act;

import phone.com.mediapad.merge.CellClickListener;

class AboutUsWebsiteListener implements CellClickListener {

	final AboutUsAct aboutUsAct;

	AboutUsWebsiteListener(AboutUsAct aboutUsAct) {
		this.aboutUsAct = aboutUsAct;
	}

	/**
	 * Taps on this cell are ignored; the stored activity is never used.
	 */
	@Override
	public void onClick() {
	}

}
