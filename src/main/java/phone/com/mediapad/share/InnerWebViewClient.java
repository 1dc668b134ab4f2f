/*
 * Keeps links inside the activity's WebView and shows the activity's loading view while a page
 * loads: it appears in onPageStarted and goes away in onPageFinished.
 */
package phone.com.mediapad.share;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InnerWebViewClient extends WebViewClient {

    final InnerWebViewActivity activity;

    InnerWebViewClient(InnerWebViewActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		super.onFormResubmission(view, dontResend, resend);
	}	
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingView.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
	/**
	 * Loading the URL here and returning true stops the system from handing the link to another
	 * app, so navigation stays in this view.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
