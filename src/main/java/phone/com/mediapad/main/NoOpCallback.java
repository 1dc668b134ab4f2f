/*
 * Holds a MoreSongsFragment reference and gives each of the three title bar callbacks an empty
 * body.
 */
package phone.com.mediapad.main;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * Title bar listener that ignores all three buttons.
 */
class NoOpCallback implements TitleBarListener {
    /**
     * Set once by the constructor; none of the handlers below reads it.
     */
    final MoreSongsFragment fragment;

    NoOpCallback(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftAction() {
    }

    @Override
    public void onRightAction() {
    }

    @Override
    public void onRightTwoAction() {
    }
}
