/*
 * SlidingMenu close hook that holds the MainActivity it was built with; its body holds only a note
 * and acts on nothing.
 */
package phone.com.mediapad.act;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Does nothing when the sliding menu starts to close.
 */
class MainMenuCloseListener implements SlidingMenu.OnCloseListener {
    final MainActivity activity;

    MainMenuCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // 菜单关闭中;
    }
}
