package phone.com.mediapad.main;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * Title bar listener that ignores start, stop and finish events.
 */
class NoOpCallback implements TitleBarListener {
    final MoreSongsFragment fragment;

    NoOpCallback(MoreSongsFragment paramMoreSongsFragment) {
        this.fragment = paramMoreSongsFragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
