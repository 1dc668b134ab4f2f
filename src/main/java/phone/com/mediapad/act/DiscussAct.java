/*
 * Lists and posts comments for the story held in the static currentStory. With currentStory null
 * the title stays unset, nothing is queried and every click is ignored. Comments are fetched with
 * Bmob queries filtered by storyid, newest updatedAt first, and the results go to
 * DiscussLoadListener or DiscussLoadMoreListener; refreshAdapter then wraps discussItems in a new
 * DiscussAdapter. Posting starts in onClick's OK branch and may pass through a login dialog or
 * UserCenterAct (request code 3). It ends in submitDiscuss, which inserts a Discuss object and
 * reports to DiscussSendListener.
 */
package phone.com.mediapad.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.NetworkUtils;
import com.belvilio.mmutils.ScaleUtil;

import java.util.ArrayList;

import phone.com.mediapad.adapter.DiscussAdapter;
import phone.com.mediapad.adapter.DiscussMoreListener;
import phone.com.mediapad.bean.Discuss;
import phone.com.mediapad.bean.Story;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.download.UserManager;
import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.view.MessageToast;
import phone.com.mediapad.view.MyEditText;
import phone.com.mediapad.view.MyTextView;
import phone.com.mediapad.view.PullToRefreshListView;

public class DiscussAct extends CommonAct implements View.OnClickListener,
		DiscussMoreListener {
	private TitleBar titleBar;
	/**
	 * Static, so it is shared by every instance and outlives any one of them. This class reads it
	 * but never assigns it.
	 */
	public static Story currentStory;
	View inputButton;
	View inputContainerLayout;
	View inputContainer;
	View cancelContainer;
	View okContainer;
	MyEditText contentEdit;
	PullToRefreshListView discussList;
	DiscussAdapter adapter;
	LinearLayout loadingView;
	private TranslateAnimation showAnimation;
	TranslateAnimation hideAnimation;
	private Handler handler = new Handler();
	private boolean adapterBuilding = false;
	ArrayList<Discuss> discussItems;
	UserManager progressDialog;
	/**
	 * Counts how many ten-item batches the list has asked for. queryDiscuss resets it to 1 and
	 * onMoreClick raises it.
	 */
	int page = 1;
	boolean hasMore = true;

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.applyBarLayout();
		titleBar.showRightTextOnly();
		titleBar.setCallback(new DiscussBackListener(this));
		discussList = (PullToRefreshListView) findViewById(R.id.discuss_list);
		discussList.reinitHeader();
		loadingView = (LinearLayout) findViewById(R.id.loading);

		inputButton = findViewById(R.id.discuss_input_button);
		inputButton.setOnClickListener(this);
		inputContainerLayout = findViewById(R.id.discuss_input_container_rl);
		inputContainer = findViewById(R.id.discuss_input_container);
		cancelContainer = findViewById(R.id.cancel_container);
		cancelContainer.setOnClickListener(this);
		okContainer = findViewById(R.id.ok_container);
		okContainer.setOnClickListener(this);
		contentEdit = (MyEditText) findViewById(R.id.discuss_content_edit);

		adjustLayout();
	}

	private void adjustLayout() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputButton
				.getLayoutParams();
		layoutParams.height = ScaleUtil.scaleSize(100);
		inputButton.setPadding(ScaleUtil.scaleSize(30), ScaleUtil.scaleSize(15),
				ScaleUtil.scaleSize(30), ScaleUtil.scaleSize(15));
		RelativeLayout.LayoutParams inputButtonImageParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.discuss_input_button_image).getLayoutParams();
		inputButtonImageParams.width = ScaleUtil.scaleSize(40);
		inputButtonImageParams.height = ScaleUtil.scaleSize(40);
		inputButtonImageParams.leftMargin = ScaleUtil.scaleSize(10);
		inputButtonImageParams.rightMargin = ScaleUtil.scaleSize(20);

		MyTextView inputButtonText = (MyTextView) findViewById(R.id.discuss_input_button_text);
		inputButtonText.setTextSize(ScaleUtil.scaleSize(36));

		LinearLayout.LayoutParams contentEditParams = (android.widget.LinearLayout.LayoutParams) contentEdit
				.getLayoutParams();
		contentEditParams.height = ScaleUtil.scaleSize(266);
		contentEdit.setPadding(ScaleUtil.scaleSize(40),
				ScaleUtil.scaleSize(60), ScaleUtil.scaleSize(40),
				ScaleUtil.scaleSize(60));
		contentEdit.setTextSize(ScaleUtil.scaleSize(32));

		RelativeLayout.LayoutParams cancelContainerParams = (RelativeLayout.LayoutParams) cancelContainer
				.getLayoutParams();
		cancelContainerParams.height = ScaleUtil.scaleSize(100);
		cancelContainerParams.width = ScaleUtil.scaleSize(100);

		RelativeLayout.LayoutParams okContainerParams = (RelativeLayout.LayoutParams) okContainer
				.getLayoutParams();
		okContainerParams.height = ScaleUtil.scaleSize(100);
		okContainerParams.width = ScaleUtil.scaleSize(100);

		RelativeLayout.LayoutParams cancelParams = (RelativeLayout.LayoutParams) findViewById(R.id.cancel)
				.getLayoutParams();
		cancelParams.width = ScaleUtil.scaleSize(40);
		cancelParams.height = ScaleUtil.scaleSize(40);

		RelativeLayout.LayoutParams okParams = (RelativeLayout.LayoutParams) findViewById(R.id.ok)
				.getLayoutParams();
		okParams.width = ScaleUtil.scaleSize(40);
		okParams.height = ScaleUtil.scaleSize(40);

	}

	/**
	 * Besides building the slide animations, this attaches the pull-to-refresh listener and, when
	 * a story is set, titles the bar and starts the first query.
	 */
	private void initAnimations() {
		discussList.setOnRefreshListener(new DiscussRefreshListener(this));
		// Both animations move only along Y, measured in the panel's own height. showAnimation
		// goes from 1.0, one full height below, to 0, sliding the input panel up into place;
		// hideAnimation runs the reverse. Each takes 100 ms.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		showAnimation.setDuration(100);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		hideAnimation.setDuration(100);
		hideAnimation.setAnimationListener(new DiscussAnimListener(this));

		if (currentStory != null) {
			titleBar.setTitle(currentStory.getName());
			queryDiscuss();
		}
	}

	/**
	 * onActivityResult checks request code 3 to send a pending comment after login. The
	 * shouldGoBackToDiscuss extra is passed in the bundle to UserCenterAct.
	 */
	final void goToUserCenter() {
		Intent intent = new Intent(this, UserCenterAct.class);
		Bundle data = new Bundle();
		data.putBoolean("shouldGoBackToDiscuss", true);
		intent.putExtras(data);
		startActivityForResult(intent, 3);
		overridePendingTransition(R.anim.push_left_in, R.anim.stand);
	}

	/**
	 * Cancel and OK stop taking clicks while the insert is in flight, so repeated taps do not
	 * start a second send. This method does not turn them back on.
	 */
	final void submitDiscuss() {
		String content = contentEdit.getText().toString().trim();
		cancelContainer.setClickable(false);
		cancelContainer.setFocusable(false);
		okContainer.setClickable(false);
		okContainer.setFocusable(false);
		progressDialog.showMessage("发送评论中,请稍候...", false);

		try {
			Discuss discuss = new Discuss();
			discuss.setStoryid(currentStory.getObjectId());
			discuss.setContent(content);
			// With no logged-in Bmob user, the comment is stored with an empty user id and an
			// empty name.
			if (BmobUser.getCurrentUser(this) != null) {
				discuss.setUserid(BmobUser.getCurrentUser(this).getObjectId());
				discuss.setUsername(BmobUser.getCurrentUser(this).getUsername());
			} else {
				discuss.setUserid("");
				discuss.setUsername("");
			}
			discuss.insertObject(this, new DiscussSendListener(this));
		} catch (Exception e) {
		}
	}

	// 请求服务器的数据

	void queryDiscuss() {
		if (currentStory != null) {
			// Offline, the loading view is hidden, the refresh ends and the list keeps what it has.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				loadingView.setVisibility(View.GONE);
				discussList.onRefreshComplete();
			}else {
				// A fresh query always starts from the first page, so after a pull-to-refresh,
				// paging restarts at 10 items.
				page = 1;
				try {
					BmobQuery<Discuss> query = new BmobQuery<Discuss>();
					query.addWhereEqualTo("storyid", currentStory.getObjectId());
					query.order("-updatedAt");
					query.setLimit(10);
					query.setCachePolicy(BmobQuery.CachePolicy.CACHE_THEN_NETWORK);
					query.findObjects(this, new DiscussLoadListener(this));
				} catch (Exception e) {
				}
			}
			
		}
	}

	/**
	 * Builds a new adapter over the current discussItems each time rather than updating the old
	 * one. Attaching it to the list is posted to the handler, so it happens on a later pass of the
	 * main looper.
	 */
	void refreshAdapter() {
		if (!adapterBuilding) {
			adapterBuilding = true;
			adapter = new DiscussAdapter(this, discussItems);
			handler.post(new DiscussSetAdapterRunnable(this));
			adapterBuilding = false;
		}
	}

	@Override
	public void onMoreClick() {
		// Loading more does not skip rows: it reruns the query from the start with a limit of page
		// × 10. For example, the second tap (page 3) asks for the newest 30 comments, and the
		// load-more listener receives the whole longer list.
		page++;
		hasMore = true;
		try {
			BmobQuery<Discuss> query = new BmobQuery<Discuss>();
			query.addWhereEqualTo("storyid", currentStory.getObjectId());
			query.order("-updatedAt");
			query.setLimit(page * 10);
			query.setCachePolicy(BmobQuery.CachePolicy.CACHE_THEN_NETWORK);
			query.findObjects(this, new DiscussLoadMoreListener(this));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3, the login started by goToUserCenter, is handled. A result with
		// login_success true sends the text still in the edit box; any other result, including a
		// back press with no data, shows the login-failure message.
		if (requestCode == 3) {
			if (data != null && data.getBooleanExtra("login_success", false)) {
				submitDiscuss();
			} else {
				progressDialog.showMessage(
						AppConfig.appContext
								.getString(R.string.user_center_login_login_failure),
						true);
			}
		}
	}

	// 布局中点击监听
	@Override
	public void onClick(View v) {
		if (currentStory == null) {
			return;
		}
		// The composer opens by hiding the entry button, showing the overlay layout and sliding
		// the input panel up. Cancel reverses the slide with hideAnimation.
		if (v == inputButton) {
			inputButton.setVisibility(View.GONE);
			inputContainer.setVisibility(View.GONE);
			inputContainerLayout.setVisibility(View.VISIBLE);
			inputContainer.startAnimation(showAnimation);
			inputContainer.setVisibility(View.VISIBLE);
		} else if (v == cancelContainer) {
			try {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {

			}
			inputContainerLayout.setVisibility(View.VISIBLE);
			inputContainer.startAnimation(hideAnimation);
			inputContainer.setVisibility(View.GONE);
		} else if (v == okContainer) {
			try {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {

			}
			Editable editable = contentEdit.getText();
			// Text made only of whitespace counts as empty, so "   " shows the toast and sends
			// nothing.
			if (editable != null && editable.toString().trim().equals("")) {
				MessageToast toast = new MessageToast(AppConfig.appContext, 4);
				toast.setText("内容不能为空");
				toast.show();
			} else {
				// A logged-out user is asked whether to log in or post anonymously; a logged-in
				// user's comment is sent right away.
				if (!UserManager.isLoggedIn(this)) {
					new AlertDialog.Builder(this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle(R.string.common_tip_dialog_title)
							.setMessage(R.string.discuss_comfirm_to_login_first)
							.setPositiveButton(
									R.string.login,
									new DiscussPositiveClickListener(this))
							.setNegativeButton(
									R.string.discuss_anonymous,
									new DiscussNegativeClickListener(this))
							.show();
				} else {
					submitDiscuss();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss_main);
		// progressDialog must exist before any click can reach submitDiscuss. initAnimations needs
		// the views from initViews.
		progressDialog = new UserManager(this, handler);
		initViews();
		initAnimations();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed and does nothing. Every other key, back included, goes to
		// CommonAct, where back finishes the page.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.f_2.b("DiscussAct");
		com.b.a.f_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.b.a.f_2.a("DiscussAct");
		com.b.a.f_2.b(this);
	}

}
