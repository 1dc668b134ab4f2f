/*
 * Shows the page given by the "url" intent extra in a WebView with caching off and form data and
 * history cleared, under a title bar whose back button closes the screen, while InnerWebViewClient
 * toggles the loading view. When the "type" extra equals "ad" in any letter case, the "udid" extra
 * becomes adId, and onStart and onStop bracket the visit with an AD_Duration begin and end event
 * plus a timing hit. Analytics is also told of every pause and resume.
 */
package phone.com.mediapad.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.WebSettingsHelper;

import phone.com.mediapad.act.CommonAct;
import phone.com.mediapad.merge.TitleBar;

public class InnerWebViewActivity extends CommonAct {

	WebView	webView;

	String	url;
	View	loadingView;
	String	adId;
	private TitleBar	titleBar;
	/**
	 * Set in onStart only for ad pages; onStop reports now minus this, so each start and stop pair
	 * times its own span, e.g. start at 10000 ms and stop at 14500 ms sends 4500.
	 */
	private long	startTime	= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inner_webview);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		if(intent.getStringExtra("type") != null) {
			if(intent.getStringExtra("type").equalsIgnoreCase("ad")) {
				adId = intent.getStringExtra("udid");
			}
		}
		webView = (WebView) findViewById(R.id.webview);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.applyBarLayout();
		titleBar.setCallback(new InnerTitleBarListener(this));
		setSwipeEnabled(false);
		titleShadow = findViewById(R.id.titlebar_shadow);
		adjustTitleShadow();
		loadingView = findViewById(R.id.loading);
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettingsHelper.applyDefaults(this, webSettings);
		webView.clearFormData();
		webView.clearHistory();
		webView.loadUrl(url);
		webView.setWebViewClient(new InnerWebViewClient(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	protected void onStart() {
		// 广告页面：开始统计展示时长
		if(adId != null && !adId.equals("")) {
			Analytics.onEventBegin(this, "AD_Duration", adId);
			startTime = System.currentTimeMillis();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 广告页面：结束统计并上报展示时长
		if(adId != null && !adId.equals("")) {
			Analytics.onEventEnd(this, "AD_Duration", adId);
			EasyTracker.getInstance().setContext(this);
			EasyTracker.getTracker().sendTiming("AD_Duration", System.currentTimeMillis() - startTime, "广告内容展示间隔", adId);
		}
		super.onStop();
	}

}
