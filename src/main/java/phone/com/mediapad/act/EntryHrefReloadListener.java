/*
 * Click handler that reloads whatever page the activity's WebView currently shows, using the
 * WebView's own reload.
 */
package phone.com.mediapad.act;

import android.view.View;

/**
 * 刷新按钮监听
 */
class EntryHrefReloadListener implements View.OnClickListener {

	final EntryHrefAct entryHrefAct;

	EntryHrefReloadListener(EntryHrefAct entryHrefAct) {
		this.entryHrefAct = entryHrefAct;
	}

	@Override
	public void onClick(View v) {
		this.entryHrefAct.webView.reload();
	}

}
