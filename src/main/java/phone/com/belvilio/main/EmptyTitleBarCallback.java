package phone.com.mediapad.main;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * The settings title bar ignores all three buttons. owner is stored but never read.
 */
class EmptyTitleBarCallback implements TitleBarListener {
    final SettingFragment owner;

    @Override
    public void onRightTwoClick() {}

    @Override
    public void onRightClick() {}

    @Override
    public void onBackClick() {}

    EmptyTitleBarCallback(SettingFragment settingfragment) {
        owner = settingfragment;
    }
}
