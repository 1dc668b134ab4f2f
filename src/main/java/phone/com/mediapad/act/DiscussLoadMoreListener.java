/*
 * Handles the result of a backend query for comments on DiscussAct. A failure shows a failed-load
 * message in the activity's progress dialog. A success replaces the activity's comment list and
 * the adapter's contents, unless the same comments came back, and then uses page to decide whether
 * the load-more row shows. All state it touches (hasMore, discussItems, page, adapter) belongs to
 * the activity.
 */
package phone.com.mediapad.act;

import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

import phone.com.mediapad.bean.Discuss;

class DiscussLoadMoreListener implements FindListener<Discuss> {

	final DiscussAct discussAct;

	DiscussLoadMoreListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onError(String msg) {
		this.discussAct.progressDialog.showMessage("加载失败", true);
	}

	@Override
	public void onSuccess(List<Discuss> list) {
		// This branch runs unless hasMore is set and an empty, non-null list came back. That case
		// only clears hasMore.
		if (!this.discussAct.hasMore || list == null || !list.isEmpty()) {
			// sameItems ends true only when the old and new lists hold the same objectIds in the same
			// order. In that case only the more row follows the result's size.
			boolean sameItems = false;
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
					sameItems = true;
				}
			}
			if (!sameItems) {
				// The result list itself becomes the activity's list; a null list leaves
				// discussItems null and skips the adapter update.
				this.discussAct.discussItems = (ArrayList<Discuss>) list;
				if (this.discussAct.discussItems != null) {
					this.discussAct.adapter
							.setDiscusses(this.discussAct.discussItems);
					// A list shorter than page*10 means the last page came back short. For
					// example, 25 items on page 3 (limit 30) turns off further loading.
					if (this.discussAct.discussItems.size() < this.discussAct.page * 10) {
						this.discussAct.adapter.setHideMore(true);
					} else {
						this.discussAct.adapter.setHideMore(false);
					}
					this.discussAct.adapter
							.notifyDataSetChanged();
				}
			} else if (this.discussAct.discussItems.size() < this.discussAct.page * 10) {
				this.discussAct.adapter.setHideMore(true);
				this.discussAct.adapter.notifyDataSetChanged();
			}
		} else {
			this.discussAct.hasMore = false;
		}
	}

}
