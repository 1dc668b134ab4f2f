/*
 * HomeFragment title bar listener where only the left action does anything: in playlist mode it
 * finishes the host activity with the stand and push_right_out animations, and in home mode it is
 * ignored.
 */
package phone.com.mediapad.main;

import com.king.songsbaidu.R;

import phone.com.mediapad.merge.TitleBarListener;

class TitleBarCallback implements TitleBarListener {
    final HomeFragment owner;

    @Override
    public void onRightTwoAction() {}

    @Override
    public void onRightAction() {}

    @Override
    public void onLeftAction() {
        if(owner.playlistMode) {
            owner.getActivity().finish();
            owner.getActivity().overridePendingTransition(R.anim.stand, R.anim.push_right_out);
        }
    }

    TitleBarCallback(HomeFragment fragment) {
        owner = fragment;
    }
}
