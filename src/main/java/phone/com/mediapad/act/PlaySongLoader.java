/*
 * Prepares PlayAct's playback. It installs the completion callback on the shared player, reads the
 * completed songs from the database and picks the one whose objectId equals pendingSongId. It then
 * posts PlaySongStarter to the activity handler, which does the UI work.
 */
package phone.com.mediapad.act;

import phone.com.mediapad.bean.Song;
import phone.com.mediapad.database.SongDao;

import com.belvilio.mmutils.AudioPlayer;
import com.belvilio.mmutils.AppConfig;

class PlaySongLoader implements Runnable {
    final PlayAct activity;

    PlaySongLoader(PlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioPlayer.getInstance().setCallback(new PlayCompletionCallback(this));

        // Holds AppConfig.lock around the whole DAO lifetime, open through close.
        synchronized (AppConfig.lock) {
            SongDao dao = new SongDao(activity, true);
            // Holds AppConfig.lock while reading so it does not overlap other SongDao users.
            activity.songList = dao.getCompletedSongs();
            dao.close();
        }

        // With no songs, nothing is posted, so the loading view is never hidden by this path.
        if (activity.songList == null || activity.songList.isEmpty()) {
            return;
        }

        for (int i = 0; i < activity.songList.size(); i++) {
            Song song = activity.songList.get(i);
            // A null pendingSongId never matches; the first matching song wins.
            if (song.getObjectId().equals(activity.pendingSongId)) {
                activity.currentSong = song;
                break;
            }
        }

        // If nothing matched, currentSong keeps whatever value it already had, and only a non-null
        // one is posted.
        if (activity.currentSong != null) {
            activity.handler.post(new PlaySongStarter(this));
        }
    }
}
