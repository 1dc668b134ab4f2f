package phone.com.mediapad.act;

import phone.com.mediapad.main.BaseFragment;

class MainSlidingShowTask implements Runnable {
    final MainActivity activity;
    private final BaseFragment timer;

    MainSlidingShowTask(MainActivity activity, BaseFragment timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Closes the menu to show content first, then asks the fragment to refresh after a 600 ms
        // delay.
        activity.getSlidingMenu().showContent();
        timer.refreshLater(600);
    }
}
