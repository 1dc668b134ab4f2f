/*
 * Handles the outcome of inserting a new discussion comment. Both outcomes enable the cancel and
 * OK controls again. On success it also adds one to the story's discuss_num counter, closes the
 * input panel, clears the text and reloads the list.
 */
package phone.com.mediapad.act;

import android.view.View;

import cn.bmob.v3.listener.InsertListener;

class DiscussSendListener implements InsertListener {

	final DiscussAct discussAct;

	DiscussSendListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onFailure(String msg) {
		// Restoring clickability and focus lets the user send again after a failure.
		this.discussAct.cancelContainer.setClickable(true);
		this.discussAct.cancelContainer.setFocusable(true);
		this.discussAct.okContainer.setClickable(true);
		this.discussAct.okContainer.setFocusable(true);
		this.discussAct.progressDialog.showMessage("发送失败", true);

	}

	@Override
	public void onSuccess() {
		this.discussAct.progressDialog.showMessage("发送成功", true);
		// Only a stored comment counts in the story's discuss_num.
		try {
			// increment only records the change on currentStory; updateObject sends it, and
			// DiscussUpdateListener ignores the result.
			DiscussAct.currentStory.increment("discuss_num", 1);
			DiscussAct.currentStory.updateObject(this.discussAct, new DiscussUpdateListener(this.discussAct));
		} catch (Exception e) {
		}

		this.discussAct.cancelContainer.setClickable(true);
		this.discussAct.cancelContainer.setFocusable(true);
		this.discussAct.okContainer.setClickable(true);
		this.discussAct.okContainer.setFocusable(true);

		this.discussAct.inputContainerLayout.setVisibility(View.VISIBLE);
		this.discussAct.inputContainer
				.startAnimation(this.discussAct.hideAnimation);
		this.discussAct.inputContainer.setVisibility(View.GONE);
		this.discussAct.contentEdit.setText("");

		// Querying again after the insert brings the new comment into the list.
		this.discussAct.queryDiscuss();
	}

}
