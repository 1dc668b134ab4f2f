/*
 * Title-bar back handler for the password reset screen: the right action hides the soft keyboard,
 * then closes the activity with a slide-out-to-the-right animation.
 */
package phone.com.mediapad.act;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.king.songsbaidu.R;

import phone.com.mediapad.merge.TitleBarListener;

/**
 * 忘记密码界面标题栏返回按钮
 */
class ForgetPasswordBackListener implements TitleBarListener {

	final ForgetPasswordAct forgetPasswordAct;

	ForgetPasswordBackListener(ForgetPasswordAct forgetPasswordAct) {
		this.forgetPasswordAct = forgetPasswordAct;
	}

	@Override
	public void onLeftAction() {
	}

	@Override
	public void onRightAction() {
		InputMethodManager imm = (InputMethodManager) this.forgetPasswordAct
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			try {
				// getCurrentFocus() returns null when no view has focus; the catch covers that
				// case, so the screen still closes.
				imm.hideSoftInputFromWindow(this.forgetPasswordAct
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
		}
		this.forgetPasswordAct.finish();
		this.forgetPasswordAct.overridePendingTransition(R.anim.stand,
				R.anim.push_right_out);
	}

	@Override
	public void onRightTwoAction() {

	}

}
