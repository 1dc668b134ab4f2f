/*
 * Dialog button handler that shuts the app down: it cancels PlayAct's notifications if that screen
 * exists, releases the shared audio player if one exists, then calls MainActivity.exitApp(true).
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;

import com.belvilio.mmutils.AudioPlayer;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception during cleanup is swallowed, so exitApp still runs.
        try {
            if (PlayAct.instance != null)
                PlayAct.instance.getNotificationManager().cancelAll();
            if (AudioPlayer.getInstance().getPlayer() != null)
                AudioPlayer.getInstance().getPlayer().release();
        } catch (Exception e) {

        }
        activity.exitApp(true);
    }
}
