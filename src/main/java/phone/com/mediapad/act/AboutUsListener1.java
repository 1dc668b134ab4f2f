package phone.com.mediapad.act;

import phone.com.mediapad.merge.CellClickListener;

class AboutUsListener1 implements CellClickListener {

	final AboutUsAct aboutUsAct;

	AboutUsListener1(AboutUsAct aboutUsAct) {
		this.aboutUsAct = aboutUsAct;
	}

	/**
	 * Taps on this cell are ignored; the stored activity is never used.
	 */
	@Override
	public void onClick() {
	}

}
