/*
 * Reports the result of storing a feedback record, reaching the input activity through the submit
 * listener that created it. Both outcomes show a final message in the waiting dialog. Only success
 * clears the content and contact fields, so after a failure the same text can be sent again.
 */
package phone.com.mediapad.act;

import cn.bmob.v3.listener.InsertListener;

import com.king.songsbaidu.R;

import phone.com.mediapad.config.AppConfig;

class FeedbackInsertListener implements InsertListener {
	
	final FeedbackSubmitListener feedbackSubmitListener;
	
	FeedbackInsertListener(FeedbackSubmitListener feedbackSubmitListener) {
		this.feedbackSubmitListener = feedbackSubmitListener;
	}

	@Override
	public void onFailure(String msg) {
		this.feedbackSubmitListener.feedbackInputAct.waitingDialog.showLoading(
				this.feedbackSubmitListener.feedbackInputAct.handler, AppConfig.appContext
						.getString(R.string.feedback_fail), true);
	}

	@Override
	public void onSuccess() {
		this.feedbackSubmitListener.feedbackInputAct.waitingDialog.showLoading(
				this.feedbackSubmitListener.feedbackInputAct.handler, AppConfig.appContext
						.getString(R.string.feedback_success), true);
		this.feedbackSubmitListener.feedbackInputAct.contentEdit.setText("");
		this.feedbackSubmitListener.feedbackInputAct.contactEdit.setText("");
	}

}
