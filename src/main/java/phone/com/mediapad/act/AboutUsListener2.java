package phone.com.mediapad.act;

import phone.com.mediapad.merge.CellClickListener;

class AboutUsListener2 implements CellClickListener {

	final AboutUsAct aboutUsAct;

	AboutUsListener2(AboutUsAct aboutUsAct) {
		this.aboutUsAct = aboutUsAct;
	}

	/**
	 * This cell's tap does nothing; the activity reference stays unused.
	 */
	@Override
	public void onClick() {
	}

}
