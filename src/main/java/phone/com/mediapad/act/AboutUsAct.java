/*
 * Shows the app's about screen. onCreate inflates the aboutus layout, then initViews finds each
 * view, sizes it in ScaleUtil units and wires the title bar and the website, weibo and weixin
 * cells to their own callback objects. The back key ends in closeWithAnimation, which finishes the
 * activity with the stand and push_right_out transition.
 */
package phone.com.mediapad.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.CommonCell;
import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.view.MyTextView;

public class AboutUsAct extends CommonAct implements View.OnClickListener {

	private TitleBar titleBar;
	private ImageView iconView;
	private MyTextView titleText;
	private MyTextView copyrightText;
	private CommonCell websiteCell;
	private CommonCell weiboCell;
	private CommonCell weixinCell;
	private Context context;

	private View container;
	private View loadingView;
	private Handler handler = new Handler();

	/**
	 * finish comes first and overridePendingTransition right after it, so the transition applies
	 * to this close. The stand enter animation is paired with push_right_out on exit.
	 */
	final void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.stand, R.anim.push_right_out);
	}

	/**
	 * Must run after setContentView, because every findViewById here reads the aboutus layout.
	 * Sizes, margins and text sizes are given as design values and passed through
	 * ScaleUtil.scaleSize before use.
	 */
	protected void initViews() {
		container = findViewById(R.id.aboutus_container);
		loadingView = findViewById(R.id.loading);
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.applyBarLayout();
		titleBar.showRightTextOnly();
		titleBar.setCallback(new AboutUsCallback(this));
		titleShadow = findViewById(R.id.titlebar_shadow);
		adjustTitleShadow();
		iconView = (ImageView) findViewById(R.id.icon);
		// Editing the layout params object in place is enough here because initViews runs from
		// onCreate, before the first layout pass.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		params.width = ScaleUtil.scaleSize(256);
		params.height = ScaleUtil.scaleSize(256);
		params.topMargin = ScaleUtil.scaleSize(94);
		params.bottomMargin = ScaleUtil.scaleSize(32);
		titleText = (MyTextView) findViewById(R.id.title_text);
		titleText.setTextSize(ScaleUtil.scaleSize(32));
		MyTextView versionText = (MyTextView) findViewById(R.id.version_text);
		versionText.setTextSize(ScaleUtil.scaleSize(25));
		// The version line is the localized prefix followed directly by com.belvilio.mmutils.AppConfig.versionName.
		versionText.setText(AppConfig.appContext
				.getString(R.string.aboutus_version_pre)
				+ com.belvilio.mmutils.AppConfig.versionName);
		RelativeLayout.LayoutParams versionTextParams = (RelativeLayout.LayoutParams) versionText
				.getLayoutParams();
		versionTextParams.topMargin = ScaleUtil.scaleSize(10);
		versionTextParams.bottomMargin = ScaleUtil.scaleSize(70);
		copyrightText = (MyTextView) findViewById(R.id.copyright_tip);
		copyrightText.setTextSize(ScaleUtil.scaleSize(25));
		websiteCell = (CommonCell) findViewById(R.id.aboutus_website);
		websiteCell.applyLayoutSizes();
		websiteCell.setCallback(new AboutUsWebsiteListener(this));
		weiboCell = (CommonCell) findViewById(R.id.aboutus_weibo);
		// INVISIBLE hides the weibo cell but keeps its space in the layout, unlike GONE. The cell
		// is still sized and given a callback, so setting it VISIBLE is all it takes to show it.
		weiboCell.setVisibility(View.INVISIBLE);
		weiboCell.applyLayoutSizes();
		weiboCell.getTop_divider().setVisibility(View.GONE);
		weiboCell.setCallback(new AboutUsWeiboListener(this));
		weixinCell = (CommonCell) findViewById(R.id.aboutus_weixin);
		weixinCell.setVisibility(View.INVISIBLE);
		weixinCell.applyLayoutSizes();
		weixinCell.getTop_divider().setVisibility(View.GONE);
		weixinCell.setCallback(new AboutUsWeixinListener(this));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		context = this;
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key acts, so holding the key does not close
		// twice. This override replaces CommonAct's back handling, so no Reloadable refresh
		// happens here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.f_2.b("AboutUsAct");
		com.b.a.f_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.b.a.f_2.a("AboutUsAct");
		com.b.a.f_2.b(this);
	}

}
