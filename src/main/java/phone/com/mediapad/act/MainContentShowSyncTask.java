/*
 * Runnable that shows MainActivity's content pane instead of the sliding menu, then tells the
 * current fragment it is visible.
 */
package phone.com.mediapad.act;

class MainContentShowSyncTask implements Runnable {
    final MainActivity activity;

    MainContentShowSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getSlidingMenu().showContent();
        activity.currentFragment.onVisibilityChanged(true);
    }
}
