package phone.com.mediapad.act;

import phone.com.mediapad.merge.CellClickListener;

class AboutUsListener3 implements CellClickListener {

	final AboutUsAct aboutUsAct;

	AboutUsListener3(AboutUsAct aboutUsAct) {
		this.aboutUsAct = aboutUsAct;
	}

	/**
	 * Tapping this cell has no effect; the activity field is not read.
	 */
	@Override
	public void onClick() {
	}

}
