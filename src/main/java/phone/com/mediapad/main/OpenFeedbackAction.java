/*
 * Settings cell action that opens FeedbackInputAct; the transition is overridden on the host
 * activity right after startActivity, which is when the push_left_in and stand animations apply.
 */
package phone.com.mediapad.main;

import android.content.Intent;

import com.king.songsbaidu.R;

import phone.com.mediapad.act.FeedbackInputAct;
import phone.com.mediapad.merge.CellClickListener;

class OpenFeedbackAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {
        Intent intent = new Intent(owner.context, FeedbackInputAct.class);
        owner.startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.stand);
    }

    OpenFeedbackAction(SettingFragment fragment) {
        owner = fragment;
    }
}
