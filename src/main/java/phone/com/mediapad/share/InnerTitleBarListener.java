/*
 * Handles title bar taps for InnerWebViewActivity: the left button finishes the activity and
 * slides it out to the right, while both right-side actions do nothing.
 */
package phone.com.mediapad.share;

import com.king.songsbaidu.R;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * 頂部導航欄的回調
 *
 */
class InnerTitleBarListener implements TitleBarListener {

    final InnerWebViewActivity activity;

    InnerTitleBarListener(InnerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightTwoAction() {
        // titleBar的点击事件
    }

    @Override
    public void onLeftAction() {
        // 返回按钮点击事件
        activity.finish();
        // 向右滑出动画
        activity.overridePendingTransition(R.anim.stand, R.anim.push_right_out);
    }

    @Override
    public void onRightAction() {
        // 右方按钮点击事件
    }
}
