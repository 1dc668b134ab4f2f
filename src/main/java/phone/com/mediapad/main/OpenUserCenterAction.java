/*
 * Settings cell action that starts UserCenterAct through the fragment and then overrides the
 * pending transition with push_left_in entering and stand for the screen underneath.
 */
package phone.com.mediapad.main;

import android.content.Intent;

import com.king.songsbaidu.R;

import phone.com.mediapad.act.UserCenterAct;
import phone.com.mediapad.merge.CellClickListener;

class OpenUserCenterAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {
        Intent intent = new Intent(owner.context, UserCenterAct.class);
        owner.startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.stand);
    }
    OpenUserCenterAction(SettingFragment fragment) {
        owner = fragment;
    }
}
