/*
 * Dialog button listener that passes straight to MainActivity.exitApp with false; it ignores which
 * dialog or button fired it.
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;

/**
 * The dialog's neutral button (exit, music on) calls exitApp(false) and does no player or
 * notification cleanup.
 */
class ExitKeepMusicListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitKeepMusicListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp(false);
    }
}
