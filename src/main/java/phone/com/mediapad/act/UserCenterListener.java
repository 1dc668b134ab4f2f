/*
 * Title-bar callbacks for the user center; only the right action does anything, closing the screen
 * through closeWithAnimation.
 */
package phone.com.mediapad.act;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * 标题栏关闭按钮监听
 */
class UserCenterListener implements TitleBarListener {

	final UserCenterAct userCenterAct;

	UserCenterListener(UserCenterAct userCenterAct) {
		this.userCenterAct = userCenterAct;
	}

	@Override
	public void onLeftAction() {
	}

	@Override
	public void onRightAction() {
		this.userCenterAct.closeWithAnimation();

	}

	@Override
	public void onRightTwoAction() {
	}

}
