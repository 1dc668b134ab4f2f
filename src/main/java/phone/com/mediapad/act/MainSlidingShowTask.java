/*
 * Runnable that switches MainActivity's sliding menu to its content view, then asks the fragment
 * passed in to refresh through refreshLater(600).
 */
package phone.com.mediapad.act;

import phone.com.mediapad.main.BaseFragment;

class MainSlidingShowTask implements Runnable {
    final MainActivity activity;
    private final BaseFragment fragment;

    MainSlidingShowTask(MainActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        activity.getSlidingMenu().showContent();
        fragment.refreshLater(600);
    }
}
