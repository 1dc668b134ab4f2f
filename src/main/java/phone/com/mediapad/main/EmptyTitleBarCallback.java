/*
 * Title bar listener for the settings screen that ignores the left, right and second-right
 * actions, so bar taps do nothing.
 */
package phone.com.mediapad.main;

import phone.com.mediapad.merge.TitleBarListener;

class EmptyTitleBarCallback implements TitleBarListener {
    final SettingFragment owner;

    @Override
    public void onRightTwoAction() {}

    @Override
    public void onRightAction() {}

    @Override
    public void onLeftAction() {}

    EmptyTitleBarCallback(SettingFragment fragment) {
        owner = fragment;
    }
}
