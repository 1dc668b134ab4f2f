/*
 * Runnable that attaches the activity's current adapter to the discussion list when it runs.
 */
package phone.com.mediapad.act;

class DiscussSetAdapterRunnable implements Runnable {

	final DiscussAct discussAct;

	DiscussSetAdapterRunnable(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void run() {
		this.discussAct.discussList.setAdapter(this.discussAct.adapter);
	}

}
