/*
 * Title-bar callbacks for the registration screen; only the right action does anything, leaving
 * through the activity's exitWithAnimation.
 */
package phone.com.mediapad.act;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * 用户注册界面标题栏右侧按钮
 */
class RegUsernameListener implements TitleBarListener {

	final RegUsernameAct regUsernameAct;

	RegUsernameListener(RegUsernameAct regUsernameAct) {
		this.regUsernameAct = regUsernameAct;
	}

	@Override
	public void onLeftAction() {
	}

	@Override
	public void onRightAction() {
		this.regUsernameAct.exitWithAnimation();
	}

	@Override
	public void onRightTwoAction() {
	}

}
