package phone.com.mediapad.act;

import android.content.DialogInterface;

/**
 * The dialog's negative path calls exitApp(false) and does no player or notification cleanup.
 */
class CancelExitListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp(false);
    }
}
