package phone.com.mediapad.act;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * Title bar callback for AboutUsAct. Only onAction does anything: it closes the screen with its
 * exit animation.
 */
class AboutUsCallback implements TitleBarListener {
    final AboutUsAct activity;

    AboutUsCallback(AboutUsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onAction() {
        activity.closeWithAnimation();
    }

    @Override
    public void onDone() {

    }
}
