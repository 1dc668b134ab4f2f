/*
 * Handles the result of creating a new user account. A failure whose server text mentions a taken
 * username or a taken email gets a localized message, and any other failure is shown as it is. In
 * every failure case the register button is enabled again. Success shows a confirmation and leaves
 * the screen.
 */
package phone.com.mediapad.act;

import cn.bmob.v3.listener.InsertListener;

import com.king.songsbaidu.R;

import phone.com.mediapad.config.AppConfig;

/**
 * 新建用户监听类
 */
class RegUsernameInsertListener implements InsertListener {

	final RegUsernameAct regUsernameAct;

	RegUsernameInsertListener(RegUsernameAct regUsernameAct) {
		this.regUsernameAct = regUsernameAct;
	}

	@Override
	public void onFailure(String msg) {
		// The username check runs before the email check, so a message that mentions both with
		// "already taken" is reported as a taken username.
		if (msg.contains("username") && msg.contains("already taken")) {
			this.regUsernameAct.progressHelper
					.showMessage(AppConfig.appContext
							.getString(R.string.user_center_login_username_registed),
							true);
		} else if (msg.contains("email") && msg.contains("already taken")) {
			this.regUsernameAct.progressHelper.showMessage(
					AppConfig.appContext
							.getString(R.string.user_center_login_email_registed),
					true);
		} else {
			this.regUsernameAct.progressHelper.showMessage(msg, true);
		}
		this.regUsernameAct.registerButton.setFocusable(true);
		this.regUsernameAct.registerButton.setClickable(true);
	}

	@Override
	public void onSuccess() {
		this.regUsernameAct.progressHelper.showMessage(AppConfig.appContext
				.getString(R.string.user_center_login_register_success), true);
		this.regUsernameAct.exitWithAnimation();
	}

}
