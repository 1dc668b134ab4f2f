/*
 * Click listener that has MainActivity show the fragment named "MoreSongsFragment" through
 * showFragment.
 */
package phone.com.mediapad.act;

import android.view.View;

class MoreSongsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MoreSongsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFragment("MoreSongsFragment");
    }
}
