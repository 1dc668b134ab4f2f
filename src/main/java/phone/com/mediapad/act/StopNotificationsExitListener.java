/*
 * Dialog button handler that cancels PlayAct's notifications if that screen exists, then calls
 * MainActivity.exitApp(true) without touching the audio player.
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;

class StopNotificationsExitListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    StopNotificationsExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A failure while cancelling is ignored, so exitApp still runs.
        try {
            if (PlayAct.instance != null)
                PlayAct.instance.getNotificationManager().cancelAll();
        } catch (Exception e) {

        }

        activity.exitApp(true);
    }
}
