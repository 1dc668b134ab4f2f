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
	public void onError(String arg0) {
		// On error the server message is shown raw, and the loading view and pull-to-refresh state
		// are both cleared.
		this.discussAct.progressDialog.showMessage(arg0, true);
		this.discussAct.loadingView.setVisibility(View.GONE);
		this.discussAct.discussList.onRefreshComplete();
	}

	@Override
	public void onSuccess(List<Discuss> arg0) {
		// This uses the same ordered objectId comparison as DiscussFindListener. An identical list
		// skips refreshAdapter, and both paths finish the refresh.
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
		if (flag) {
			this.discussAct.loadingView.setVisibility(View.GONE);
			this.discussAct.discussList.onRefreshComplete();
		} else {
			// A null result is stored but is not passed to refreshAdapter.
			this.discussAct.discussItems = (ArrayList<Discuss>) arg0;
			if (this.discussAct.discussItems != null) {
				this.discussAct.refreshAdapter();
			}
			this.discussAct.loadingView.setVisibility(View.GONE);
			this.discussAct.discussList.onRefreshComplete();
		}
	}

}
