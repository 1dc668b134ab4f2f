package phone.com.mediapad.act;

import phone.com.mediapad.main.BaseFragment;

class MainSlidingShowRetryTask implements Runnable {
    final MainActivity activity;
    private final BaseFragment timer;

    MainSlidingShowRetryTask(MainActivity activity, BaseFragment timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Same steps as MainSlidingShowTask: show content, then ask for a refresh after 600 ms.
        activity.getSlidingMenu().showContent();
        timer.refreshLater(600);
    }
}
