/*
 * Dialog button handler that ignores the dialog and button index and submits the discussion
 * through the activity's submitDiscuss.
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;

class DiscussNegativeClickListener implements DialogInterface.OnClickListener {

	final DiscussAct discussAct;

	DiscussNegativeClickListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.discussAct.submitDiscuss();
	}

}
