/*
 * Dialog button handler that only cancels its own dialog and leaves the web page activity
 * untouched.
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;

class EntryHrefDialogCancelListener implements DialogInterface.OnClickListener {

	final EntryHrefAct entryHrefAct;

	EntryHrefDialogCancelListener(EntryHrefAct entryHrefAct) {
		this.entryHrefAct = entryHrefAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
