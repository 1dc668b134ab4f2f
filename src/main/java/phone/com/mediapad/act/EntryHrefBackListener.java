/*
 * Title-bar callbacks for the web page screen. Only the right action does anything: it closes the
 * activity at once, without checking WebView history as the back click listener does.
 */
package phone.com.mediapad.act;

import com.king.songsbaidu.R;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * 返回按钮监听
 */
class EntryHrefBackListener implements TitleBarListener {

	final EntryHrefAct entryHrefAct;

	EntryHrefBackListener(EntryHrefAct entryHrefAct) {
		this.entryHrefAct = entryHrefAct;
	}

	@Override
	public void onLeftAction() {
	}

	@Override
	public void onRightAction() {
		this.entryHrefAct.finish();
		this.entryHrefAct.overridePendingTransition(R.anim.stand, R.anim.push_right_out);
	}

	@Override
	public void onRightTwoAction() {
	}

}
