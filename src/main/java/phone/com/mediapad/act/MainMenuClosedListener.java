/*
 * Sliding-menu close listener for MainActivity; onClosed is empty, so closing the menu triggers
 * nothing here.
 */
package phone.com.mediapad.act;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MainMenuClosedListener implements SlidingMenu.OnClosedListener {
    final MainActivity activity;

    MainMenuClosedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // 菜单关闭;
    }
}
