/*
 * SlidingMenu open hook that keeps a reference to MainActivity; its body is a note and changes no
 * state.
 */
package phone.com.mediapad.act;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Does nothing when the sliding menu starts to open.
 */
class MainMenuOpenListener implements SlidingMenu.OnOpenListener {
    final MainActivity activity;

    MainMenuOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        // 菜单打开中;
    }
}
