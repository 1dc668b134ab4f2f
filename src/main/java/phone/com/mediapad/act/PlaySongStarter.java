/*
 * Shows PlayAct's current song and starts it when needed. It checks whether the shared player
 * already holds this file. If not, it plays the file from the download directory, shows a
 * notification and logs an analytics event. Otherwise it only syncs the play button. Either way it
 * then sets the title and cover, starts progress updates, hides the loading view and marks the
 * screen ready.
 */
package phone.com.mediapad.act;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.analytics.agent.Analytics;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.AudioPlayer;

import java.io.File;

import phone.com.mediapad.config.AppConfig;

class PlaySongStarter implements Runnable {
    final PlaySongLoader owner;

    PlaySongStarter(PlaySongLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Full path of the song's mp3 in the download directory; it is compared with
        // AudioPlayer.currentPath below.
        String path = AppConfig.downloadDir + File.separator + owner.activity.currentSong.getMp3_file_name();
        //检查此歌曲是不是已经在播放中了;
        boolean need = true;

        // If probing the player throws before need is cleared, need stays true and the song is
        // started fresh.
        try{
            if (AudioPlayer.getInstance().getPlayer() != null) {
                // A player that is playing, or paused part way through, is left as it is.
                if(AudioPlayer.getInstance().getPlayer().isPlaying()||AudioPlayer.getInstance().getPlayer().getCurrentPosition()>0){
                    need=false;
                }
                // A non-empty currentPath that differs from this path forces a restart; an empty
                // one keeps the existing playback.
                if(!TextUtils.isEmpty(AudioPlayer.currentPath)){
                    if(!AudioPlayer.currentPath.equals(path)){
                        need=true;
                    }
                }
            }
        }catch(Exception ex){

        }

        if (need) {
            AudioPlayer.getInstance().play(path);
            // The notification and title use the file name up to its first dot, e.g.
            // "song.live.mp3" gives "song".
            owner.activity.showNotification(owner.activity.currentSong.getMp3_file_name().substring(0, owner.activity.currentSong.getMp3_file_name().indexOf("."))
                    , owner.activity.currentSong);
            owner.activity.playButton.setBackgroundResource(R.drawable.widget_pause_button_selector);

            Analytics.onEvent(owner.activity, "play_song", owner.activity.currentSong.getMp3_file_name());
        } else {
            // When playback is kept, the button shows pause while playing and the play icon while
            // paused.
            owner.activity.playButton.setBackgroundResource(AudioPlayer.getInstance().getPlayer().isPlaying()
                    ? R.drawable.widget_pause_button_selector : R.drawable.widget_playing_button_selector);
        }

        owner.activity.titleBar.setTitle(owner.activity.currentSong.getMp3_file_name().substring(0, owner.activity.currentSong.getMp3_file_name().indexOf(".")));

        String imgUrl = owner.activity.currentSong.getImage_1_url();
        // A bitmap returned right away is shown now; the passed view lets loadCover fill it later
        // otherwise.
        Bitmap cover = owner.activity.loadCover(imgUrl, owner.activity.coverView);

        if (cover != null && !cover.isRecycled())
            owner.activity.coverView.setImageBitmap(cover);

        owner.activity.startProgressUpdates();

        owner.activity.loadingView.setVisibility(View.GONE);
        // ready is set last, after the player, title, cover and progress updates are all in place.
        owner.activity.ready = true;
    }
}
