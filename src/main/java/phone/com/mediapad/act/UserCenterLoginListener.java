/*
 * Handles the login result for the user center. Failure shows a username-or-password error and
 * enables the login button again. On success with goBackToDiscuss set, it returns RESULT_OK with a
 * login_success extra and closes the screen. Otherwise it updates the login display in place and
 * enables the button again.
 */
package phone.com.mediapad.act;

import android.app.Activity;
import android.content.Intent;

import cn.bmob.v3.listener.InsertListener;

import com.king.songsbaidu.R;

import phone.com.mediapad.config.AppConfig;

class UserCenterLoginListener implements InsertListener {

	final UserCenterAct userCenterAct;

	UserCenterLoginListener(UserCenterAct userCenterAct) {
		this.userCenterAct = userCenterAct;
	}

	@Override
	public void onFailure(String msg) {
		this.userCenterAct.userManager
				.showMessage(AppConfig.appContext
						.getString(R.string.user_center_login_username_or_password_error),
						true);
		this.userCenterAct.loginButton.setFocusable(true);
		this.userCenterAct.loginButton.setClickable(true);
		com.b.a.f_2.a(AppConfig.appContext, "login_fail"); // 登录失败，记录下来
	}

	@Override
	public void onSuccess() {
		this.userCenterAct.userManager
				.showMessage(AppConfig.appContext
						.getString(R.string.user_center_login_login_success),
						true);
		if (this.userCenterAct.goBackToDiscuss) {
			Intent intent = new Intent();
			intent.putExtra("login_success", true);
			this.userCenterAct.setResult(Activity.RESULT_OK, intent);
			this.userCenterAct.closeWithAnimation();
		} else {
			// The button is enabled again only on this branch because the screen stays open; the
			// other branch closes it.
			this.userCenterAct.updateLoginState(true);
			this.userCenterAct.loginButton.setFocusable(true);
			this.userCenterAct.loginButton.setClickable(true);
		}
		com.b.a.f_2.a(AppConfig.appContext, "login_success"); // 登录成功，记录下来
	}

}
