/*
 * Sliding-menu open listener for MainActivity; onOpened is empty, so opening the menu triggers
 * nothing here.
 */
package phone.com.mediapad.act;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MainMenuOpenedListener implements SlidingMenu.OnOpenedListener {
    final MainActivity activity;

    MainMenuOpenedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        // 菜单打开;
    }
}
