package phone.com.mediapad.act;

import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.List;

import phone.com.mediapad.bean.Discuss;

class DiscussFindListener implements FindListener<Discuss> {

	final DiscussAct discussAct;

	DiscussFindListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onError(String arg0) {
		this.discussAct.progressDialog.showMessage("加载失败", true);
	}

	@Override
	public void onSuccess(List<Discuss> arg0) {
		// This branch runs unless hasMore is set and an empty, non-null list came back. That case
		// only clears hasMore.
		if (!this.discussAct.hasMore || arg0 == null || !arg0.isEmpty()) {
			// flag ends true only when the old and new lists hold the same objectIds in the same
			// order. In that case only the more row follows the result's size.
			boolean flag = false;
			if (this.discussAct.discussItems == null
					|| this.discussAct.discussItems.isEmpty()) {
				flag = false;
			} else if (arg0 == null || arg0.isEmpty()) {
				flag = false;
			} else if (this.discussAct.discussItems.size() != arg0.size()) {
				flag = false;
			} else {
				for (int i = 0; i < this.discussAct.discussItems.size(); i++) {
					if (!this.discussAct.discussItems.get(i).getObjectId()
							.equals(arg0.get(i).getObjectId())) {
						flag = false;
						break;
					}
					flag = true;
				}
			}
			if (!flag) {
				this.discussAct.discussItems = (ArrayList<Discuss>) arg0;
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
