/*
 * Dialog positive-button listener that starts ClearCacheTask on a new thread, so the clearing work
 * stays off the UI thread.
 */
package phone.com.mediapad.main;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ClearCacheAction owner;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        (new Thread(new ClearCacheTask(this))).start();
    }

    ClearCacheConfirmListener(ClearCacheAction action) {
        owner = action;
    }
}
