/*
 * Launches the player screen PlayAct for the row's song. The song travels only as its object id,
 * stored under the key Song.class.toString(), which is "class " plus the full class name. The
 * adapter's context is cast to Activity to start the screen and set its enter animation.
 */
package phone.com.mediapad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.king.songsbaidu.R;

import phone.com.mediapad.act.PlayAct;
import phone.com.mediapad.bean.Song;

class OpenPlayerClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final Song song;

    OpenPlayerClickListener(SongAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, PlayAct.class);
        intent.putExtra(Song.class.toString(), this.song.getObjectId());
        ((Activity) this.adapter.context).startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.stand);
    }
}
