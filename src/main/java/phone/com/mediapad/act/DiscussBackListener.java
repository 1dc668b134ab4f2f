/*
 * Title-bar callbacks for the discussion screen; the left and second-right actions do nothing, and
 * the right action closes it.
 */
package phone.com.mediapad.act;

import com.king.songsbaidu.R;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * 返回按钮监听
 */
class DiscussBackListener implements TitleBarListener {

	final DiscussAct discussAct;

	DiscussBackListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onLeftAction() {

	}

	@Override
	public void onRightAction() {
		this.discussAct.finish();
		// This call comes right after finish() so that the closing uses these animations instead
		// of the default transition.
		this.discussAct.overridePendingTransition(R.anim.stand, R.anim.push_right_out);
	}

	@Override
	public void onRightTwoAction() {

	}
}
