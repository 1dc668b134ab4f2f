/*
 * Returns the clicked song's object id to the screen that started this one. The result is set
 * before finish so it is delivered with the close, and the transition is set right after finish so
 * it applies to this exit. The context must be an Activity.
 */
package phone.com.mediapad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.king.songsbaidu.R;

import phone.com.mediapad.bean.Song;

class ExitWithResultListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final Song song;

    ExitWithResultListener(SongAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(Song.class.toString(), this.song.getObjectId());
        // result code expected by the calling activity
        ((Activity) this.adapter.context).setResult(1591, intent);
        ((Activity) this.adapter.context).finish();
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.stand, R.anim.push_right_out);
    }
}
