/*
 * Cancel handler for DownloadWifiClickListener's mobile-data prompt; the click does nothing, so no
 * download starts and the dialog just closes.
 */
package phone.com.mediapad.adapter;

import android.content.DialogInterface;

class CancelWifiDownloadListener implements android.content.DialogInterface.OnClickListener {

    final DownloadWifiClickListener parent;

    CancelWifiDownloadListener(DownloadWifiClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
