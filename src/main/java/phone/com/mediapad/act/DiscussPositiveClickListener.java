/*
 * Dialog button handler that ignores the dialog and button index and sends the user to the user
 * center through goToUserCenter.
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;

class DiscussPositiveClickListener implements DialogInterface.OnClickListener {

	final DiscussAct discussAct;

	DiscussPositiveClickListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.discussAct.goToUserCenter();
	}

}
