package phone.com.mediapad.act;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * Title bar callback for AboutUsAct. Only onRightAction does anything: it closes the screen with its
 * exit animation.
 */
class AboutUsCallback implements TitleBarListener {
    final AboutUsAct activity;

    AboutUsCallback(AboutUsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftAction() {

    }

    @Override
    public void onRightAction() {
        activity.closeWithAnimation();
    }

    @Override
    public void onRightTwoAction() {

    }
}
