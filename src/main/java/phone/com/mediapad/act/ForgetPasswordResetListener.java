/*
 * Handles the reply to a password reset email request. On failure it checks the server message for
 * known substrings: an unregistered email or a malformed email gets a localized text, and any
 * other message is shown as it is. It then enables the find-password button again. On success it
 * shows a notice that the email was sent, hides the keyboard and closes the screen.
 */
package phone.com.mediapad.act;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import cn.bmob.v3.listener.ResetPasswordListener;

import com.king.songsbaidu.R;

import phone.com.mediapad.config.AppConfig;

/**
 * 重置密码监听
 */
class ForgetPasswordResetListener implements ResetPasswordListener {

	final ForgetPasswordAct forgetPasswordAct;

	ForgetPasswordResetListener(ForgetPasswordAct forgetPasswordAct) {
		this.forgetPasswordAct = forgetPasswordAct;
	}

	@Override
	public void onFailure(String msg) {
		// The match is a case-sensitive substring search on the English message text; any other
		// wording falls through to showing msg as it is.
		if (msg.contains("no user found with email")) {
			this.forgetPasswordAct.progressHelper.showMessageFor(
					AppConfig.appContext.getString(R.string.user_center_email_not_register),
					true, 2000L);
		} else if (msg.contains("valid email address")) {
			this.forgetPasswordAct.progressHelper.showMessageFor(AppConfig.appContext
					.getString(R.string.user_center_login_email_format_error),
					true, 2000L);
		} else {
			this.forgetPasswordAct.progressHelper.showMessage(msg, true);
		}
		// Enabling the button again lets the user correct the email and try again.
		this.forgetPasswordAct.findPasswordButton.setFocusable(true);
		this.forgetPasswordAct.findPasswordButton.setClickable(true);
	}

	@Override
	public void onSuccess() {
		this.forgetPasswordAct.progressHelper.showMessageFor(
				AppConfig.appContext.getString(R.string.user_center_certificate_email_sent),
				true, 2000L);
		InputMethodManager imm = (InputMethodManager) this.forgetPasswordAct
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			try {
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

}
