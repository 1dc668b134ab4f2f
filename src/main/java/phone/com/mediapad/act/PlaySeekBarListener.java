/*
 * Seek bar listener for PlayAct. A touch on an unlocked bar stops the periodic progress ticks and
 * sets dragging. While dragging, each progress change seeks the shared player. Releasing the bar
 * clears dragging and restarts the ticks. When the screen is locked, dragging stays false, so a
 * touch only shows an unlock hint and never seeks.
 */
package phone.com.mediapad.act;

import android.widget.SeekBar;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.AudioPlayer;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.view.MessageToast;

class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayAct activity;

    PlaySeekBarListener(PlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Seeks only during a drag, so progress that updateProgress sets on the bar does not feed
        // back into seekTo.
        if (activity.dragging) {
            if (AudioPlayer.getInstance().getPlayer() != null) {
                int duration = AudioPlayer.getInstance().getPlayer().getDuration();
                // Progress is read in thousandths of the duration, using long math to avoid int
                // overflow: progress 500 on a 240000 track seeks to 120000.
                long newposition = (long) (duration) * progress / 1000L;
                AudioPlayer.getInstance().getPlayer().seekTo((int) (newposition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (activity.locked) {
            MessageToast toast = new MessageToast(AppConfig.appContext,
                    4);
            toast.setText(AppConfig.appContext.getString(R.string.action_unlock_tip));
            toast.show();
        } else {
            // Removing the pending tick keeps the handler from moving the bar under the user's
            // finger.
            activity.progressHandler.removeMessages(0);
            activity.dragging = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This also runs after a locked touch, so it refreshes the display once and restarts the
        // tick loop with an immediate message.
        activity.dragging = false;
        activity.updateProgress();
        activity.progressHandler.sendEmptyMessage(0);
    }
}
