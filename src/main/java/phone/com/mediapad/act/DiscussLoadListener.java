/*
 * Takes the result of a discussion query and applies it to the owning activity. On error it shows
 * the message. On success it replaces the list and redraws only when the returned items differ, by
 * objectId in order, from those already shown. Both outcomes hide the loading view and end the
 * pull-to-refresh.
 */
package phone.com.mediapad.act;

import android.view.View;

import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

import phone.com.mediapad.bean.Discuss;

class DiscussLoadListener implements FindListener<Discuss> {

	final DiscussAct discussAct;

	DiscussLoadListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onError(String msg) {
		this.discussAct.progressDialog.showMessage(msg, true);
		this.discussAct.loadingView.setVisibility(View.GONE);
		// Ending the refresh here stops the pull-to-refresh header from staying active after a
		// failed query.
		this.discussAct.discussList.onRefreshComplete();
	}

	@Override
	public void onSuccess(List<Discuss> list) {
		// This uses the same ordered objectId comparison as DiscussLoadMoreListener. An identical list
		// skips refreshAdapter, and both paths finish the refresh.
		boolean sameItems = false;
		// Example: shown A,B and returned A,B give true. Returned B,A or A,B,C give false and
		// cause a redraw. An empty or null list on either side also counts as different.
		if (this.discussAct.discussItems == null
				|| this.discussAct.discussItems.isEmpty()) {
			sameItems = false;
		} else if (list == null || list.isEmpty()) {
			sameItems = false;
		} else if (this.discussAct.discussItems.size() != list.size()) {
			sameItems = false;
		} else {
			for (int i = 0; i < this.discussAct.discussItems.size(); i++) {
				if (!this.discussAct.discussItems.get(i).getObjectId()
						.equals(list.get(i).getObjectId())) {
					sameItems = false;
					break;
				}
				// sameItems ends true only if every index matched, because any mismatch breaks out
				// with false.
				sameItems = true;
			}
		}
		if (sameItems) {
			this.discussAct.loadingView.setVisibility(View.GONE);
			this.discussAct.discussList.onRefreshComplete();
		} else {
			// The returned list is stored as it is; a null result leaves discussItems null and
			// skips refreshAdapter.
			this.discussAct.discussItems = (ArrayList<Discuss>) list;
			if (this.discussAct.discussItems != null) {
				this.discussAct.refreshAdapter();
			}
			this.discussAct.loadingView.setVisibility(View.GONE);
			this.discussAct.discussList.onRefreshComplete();
		}
	}

}
