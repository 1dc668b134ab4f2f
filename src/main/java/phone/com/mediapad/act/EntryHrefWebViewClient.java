/*
 * Works on the WebView and the progressBar owned by EntryHrefAct. Each callback does its own step
 * first and then calls through to the base class.
 */
package phone.com.mediapad.act;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's progress bar from each page start until that page finishes, and lets
 * network images load once the page is done. Links open in the same WebView.
 */
class EntryHrefWebViewClient extends WebViewClient {

	final EntryHrefAct entryHrefAct;

	EntryHrefWebViewClient(EntryHrefAct entryHrefAct) {
		this.entryHrefAct = entryHrefAct;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		entryHrefAct.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		entryHrefAct.progressBar.setVisibility(View.GONE);
		// EntryHrefAct blocks network images while the page loads.
		view.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the app handled the URL; with the loadUrl above, every
		// link, of any scheme, stays inside this view.
		return true;
	}
}
