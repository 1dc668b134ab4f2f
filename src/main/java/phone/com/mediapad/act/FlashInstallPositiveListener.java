/*
 * Positive-button listener for an EntryHrefAct dialog that sends a market: view intent for the
 * Flash player package.
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app market's page of the Flash player.
 */
class FlashInstallPositiveListener implements DialogInterface.OnClickListener {

	final EntryHrefAct entryHrefAct;

	FlashInstallPositiveListener(EntryHrefAct entryHrefAct) {
		this.entryHrefAct = entryHrefAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.flashplayer"));
		// Started from the activity, not the dialog; if no app handles market: links,
		// startActivity throws ActivityNotFoundException.
		this.entryHrefAct.startActivity(intent);
	}
}
