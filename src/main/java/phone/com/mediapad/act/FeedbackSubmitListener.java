/*
 * Validates and sends user feedback from the title bar. The left action checks, in order, the
 * network, non-empty content, a non-empty contact and the contact format; it shows a toast and
 * stops at the first failed check. If all checks pass, it shows a waiting dialog and builds a
 * Feedback with the app version, content, contact and any logged-in user. It then inserts the
 * record, and FeedbackInsertListener reports the result. The right action closes the screen.
 */
package phone.com.mediapad.act;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import cn.bmob.v3.BmobUser;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.NetworkUtils;

import phone.com.mediapad.bean.Feedback;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.TitleBarListener;
import phone.com.mediapad.view.MessageToast;

/**
 * 反馈提交按钮监听类
 */
class FeedbackSubmitListener implements TitleBarListener {

	final FeedbackInputAct feedbackInputAct;

	FeedbackSubmitListener(FeedbackInputAct feedbackInputAct) {
		this.feedbackInputAct = feedbackInputAct;
	}

	@Override
	public void onLeftAction() {
		if (!NetworkUtils.isNetworkAvailable(this.feedbackInputAct)) {
			MessageToast messageToast = new MessageToast(this.feedbackInputAct,
					2);
			messageToast.show();
		} else if ("".equals(this.feedbackInputAct.contentEdit.getText()
				.toString().trim())) {
			MessageToast messageToast = new MessageToast(this.feedbackInputAct,
					4);
			messageToast.setText(R.string.feedback_pls_input_content);
			messageToast.show();
		} else if ("".equals(this.feedbackInputAct.contactEdit.getText()
				.toString().trim())) {
			MessageToast messageToast = new MessageToast(this.feedbackInputAct,
					4);
			messageToast.setText(R.string.feedback_pls_input_contact);
			messageToast.show();
		} else if (!this.feedbackInputAct.isValidContact(this.feedbackInputAct.contactEdit.getText()
				.toString().trim())) {
			MessageToast messageToast = new MessageToast(this.feedbackInputAct,
					4);
			messageToast.setText(R.string.feedback_contact_format_error);
			messageToast.show();
		} else {
			// The waiting dialog appears before the insert starts; FeedbackInsertListener later
			// replaces it with the outcome message.
			this.feedbackInputAct.waitingDialog.showLoading(this.feedbackInputAct.handler,
					AppConfig.appContext.getString(R.string.feedback_sending), false);

			PackageManager manager = feedbackInputAct.getPackageManager();
			// If the package lookup fails, version stays the empty string and the feedback is
			// still sent.
			String version = "";
			try {
				PackageInfo info = manager.getPackageInfo(
						feedbackInputAct.getPackageName(), 0);
				version = info.versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

			String contact = null;
			if (this.feedbackInputAct.isValidEmail(this.feedbackInputAct.contactEdit.getText()
					.toString().trim())) {
				contact = this.feedbackInputAct.contactEdit.getText().toString()
						.trim();
			} else {
				contact = this.feedbackInputAct.contactEdit.getText().toString()
						.trim();
			}
			try {
				Feedback feedback = new Feedback();
				feedback.setVersion(version);
				feedback.setContent(this.feedbackInputAct.contentEdit.getText()
						.toString().trim());
				feedback.setContact(contact);
				// Without a logged-in user the feedback is sent with the user id and name left
				// unset.
				BmobUser bmobUser = BmobUser.getCurrentUser(feedbackInputAct);
				if (bmobUser != null) {
					feedback.setUserid(bmobUser.getObjectId());
					feedback.setUsername(bmobUser.getUsername());
				}
				// The insert reports to FeedbackInsertListener, which reaches the activity back
				// through this listener's field.
				feedback.insertObject(this.feedbackInputAct, new FeedbackInsertListener(this));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onRightAction() {
		this.feedbackInputAct.finishWithAnimation();
	}

	@Override
	public void onRightTwoAction() {
	}

}
