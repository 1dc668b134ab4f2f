/*
 * Runs when the shared AudioPlayer reports a finished track. It resets PlayAct's play button,
 * clears notifications, then chooses what plays next from the stored play mode.
 */
package phone.com.mediapad.act;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.AppConfig;
import com.belvilio.mmutils.PlaybackCallback;

class PlayCompletionCallback implements PlaybackCallback {
    final PlaySongLoader owner;

    PlayCompletionCallback(PlaySongLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayFinished(String path) {
        owner.activity.playButton.setBackgroundResource(R.drawable.widget_playing_button_selector);
        // If cancelling notifications fails, the error is ignored so the next track still starts.
        try {
            owner.activity.notificationManager.cancelAll();
        } catch (Exception e) {

        }
        // playmode 0 plays the next song, 1 plays a random one and 2 replays currentSong. A
        // missing key counts as 0, and any other value starts nothing.
        switch (AppConfig.instancePrefs.getInt("playmode", 0)) {
            case 0:
                owner.activity.playNext();
                break;
            case 1:
                owner.activity.playRandom();
                break;
            case 2:
                owner.activity.playSong(owner.activity.currentSong);
                break;
        }
    }
}
