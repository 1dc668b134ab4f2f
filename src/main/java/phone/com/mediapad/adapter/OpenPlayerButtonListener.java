/*
 * Opens PlayAct for the clicked song, passing its object id under the key Song.class.toString(),
 * and PlayAct must read the id with that same key. The transition call follows startActivity so it
 * applies to this launch, and the context must be an Activity.
 */
package phone.com.mediapad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.king.songsbaidu.R;

import phone.com.mediapad.act.PlayAct;
import phone.com.mediapad.bean.Song;

class OpenPlayerButtonListener implements View.OnClickListener {

    final SongAdapter adapter;
    private final Song song;

    OpenPlayerButtonListener(SongAdapter adapter, Song song) {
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
