/*
 * Self-repeating progress ticker for PlayAct: message 0 refreshes the display and schedules the
 * next message 0.
 */
package phone.com.mediapad.act;

import android.os.Handler;
import android.os.Message;

class PlayProgressHandler extends Handler {
    final PlayAct activity;

    PlayProgressHandler(PlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int position = activity.updateProgress();
                // The delay lines ticks up with whole thousands: if updateProgress returns 2300,
                // the next tick comes 700 later, at 3000.
                sendMessageDelayed(obtainMessage(0), 1000 - (position % 1000));
                break;
        }
    }

}
