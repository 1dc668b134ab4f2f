/*
 * Back button for the web page screen. It steps back through the WebView history while there is
 * any, and closes the activity with the down_reduce exit animation only once history is empty.
 */
package phone.com.mediapad.act;

import android.view.View;

import com.king.songsbaidu.R;

/**
 * 返回按钮监听
 */
class EntryHrefBackClickListener implements View.OnClickListener {

	final EntryHrefAct entryHrefAct;

	EntryHrefBackClickListener(EntryHrefAct entryHrefAct) {
		this.entryHrefAct = entryHrefAct;
	}

	@Override
	public void onClick(View v) {
		if (this.entryHrefAct.webView.canGoBack()) {
			this.entryHrefAct.webView.goBack();
		} else {
			this.entryHrefAct.finish();
			this.entryHrefAct.overridePendingTransition(R.anim.stand,
					R.anim.down_reduce);
		}
	}

}
