/*
 * Hosts a HomeFragment in the common frame layout with playlistMode switched on, and leaves
 * through a slide-out animation on back.
 */
package phone.com.mediapad.act;

import android.os.Bundle;
import android.view.KeyEvent;

import com.king.songsbaidu.R;

import phone.com.mediapad.main.HomeFragment;

public class HomeAct extends CommonAct {
    private HomeFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_content_common);

        contentFragment = new HomeFragment();
        // Set before the transaction is committed, so the flag is already in place when the
        // fragment is attached.
        contentFragment.playlistMode = true;

        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back event only: finishes with the stand/push_right_out exit animation pair and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.stand, R.anim.push_right_out);
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }
}
