/*
 * Shows the web page whose address and title arrive as the intent extras "url" and "title", with
 * swipe-to-close off and back stepping through page history before closing. onCreate picks the
 * cache mode from network availability, enables JavaScript, blocks network images, starts the load
 * and installs EntryHrefWebViewClient. It then checks whether the com.adobe.flashplayer package is
 * installed and, if it is not, offers to go and download it. onPause and onResume pause and resume
 * the WebView, through a reflective call on releases older than Honeycomb.
 */
package phone.com.mediapad.act;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.ImageLoader;
import com.belvilio.mmutils.Logger;
import com.belvilio.mmutils.NetworkUtils;


import phone.com.mediapad.merge.TitleBar;

public class EntryHrefAct extends CommonAct {
	private TitleBar titleBar;
	private View refreshButton;
	WebView webView;// 浏览器控件类
	WebSettings webSettings;// 用于控制WebView的一些状态设置信息
	DisplayMetrics displayMetrics;// 获取屏幕参数
	ProgressBar progressBar;// 浏览加载的进度条
	private View backButton;
	private LinearLayout pdfContainer;
	boolean pageReady = true;
	private int screenWidth;
	String url = "";
	private ImageLoader imageLoader;

	/**
	 * Looks up a public no-argument WebView method by name and invokes it. WebView.onPause and
	 * onResume became public API only in Honeycomb, so older releases reach them through
	 * reflection; any failure, such as the method not existing, only prints a stack trace.
	 */
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_href);
		// Swiping is off so horizontal drags scroll the page instead of closing the activity
		// through CommonAct.
		setSwipeEnabled(false);
		imageLoader = new ImageLoader();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.applyBarLayout();
		titleBar.setCallback(new EntryHrefBackListener(this));
		webView = (WebView) findViewById(R.id.entry_content);
		pdfContainer = (LinearLayout) findViewById(R.id.pdf_container);
		backButton = findViewById(R.id.entry_back);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		backButton.setOnClickListener(new EntryHrefBackClickListener(this));
		refreshButton = findViewById(R.id.entry_refresh);
		refreshButton.setOnClickListener(new EntryHrefReloadListener(this));
		url = getIntent().getStringExtra("url");
		try {
			titleBar.setTitle(getIntent().getStringExtra("title"));
		} catch (Exception e) {
		}
		webView.setInitialScale(100);
		webSettings = webView.getSettings();
		// Offline, the WebView uses cached content when it has some, otherwise the network;
		// online, it follows the normal cache rules.
		if (NetworkUtils.isNetworkAvailable(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setJavaScriptEnabled(true);
		// While this flag is true, the page loads without fetching images from the network.
		webSettings.setBlockNetworkImage(true);
		progressBar.setVisibility(View.VISIBLE);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		Logger.error("url:" + url);
		pdfContainer.removeAllViews();
		pdfContainer.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
		pageReady = true;
		webView.setWebViewClient(new EntryHrefWebViewClient(this));
		// getPackageInfo throws NameNotFoundException when the package is absent, so the dialog
		// appears only on devices without it.
		try {
			getPackageManager().getPackageInfo("com.adobe.flashplayer",
					PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您的设备缺少Flash播放器,页面可能无法完整呈现,前往应用市场下载?")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.ok,
							new FlashInstallPositiveListener(this))
					.setNegativeButton(R.string.cancel,
							new EntryHrefDialogCancelListener(this)).show();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Moves the WebView off the current page and releases it before the activity goes
			// away. A failure is only printed.
			webView.loadUrl("about:blank");
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps back in the WebView's history. Only when there is no earlier page does
		// it finish with the right-slide exit, and the key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				overridePendingTransition(R.anim.stand, R.anim.push_right_out);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.f_2.b("EntryHrefAct");
		com.b.a.f_2.a(this);
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				webView.pauseTimers();
				callWebViewMethod("onPause");
			} else {
				webView.onPause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.f_2.a("EntryHrefAct");
		com.b.a.f_2.b(this);
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				webView.resumeTimers();
				callWebViewMethod("onResume");
			} else {
				webView.onResume();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
