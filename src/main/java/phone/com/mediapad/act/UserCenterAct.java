/*
 * User account screen. It shows either a login form or the logged-in username, depending on
 * UserManager.isLoggedIn. A login is checked locally first, then sent as a BmobUser login whose
 * result goes to UserCenterLoginListener. Logout calls UserManager.logOut and shows the form
 * again. View sizes are scaled with ScaleUtil when the screen is created, and all four buttons
 * route through one onClick dispatcher.
 */
package phone.com.mediapad.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bmob.v3.BmobUser;

import com.analytics.agent.Analytics;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;

import java.util.regex.Pattern;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.config.Config;
import phone.com.mediapad.download.UserManager;
import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.view.MessageToast;
import phone.com.mediapad.view.MyButton;
import phone.com.mediapad.view.MyEditText;
import phone.com.mediapad.view.MyTextView;

/**
 *
 *@Description:用户中心
 */
public class UserCenterAct extends CommonAct implements View.OnClickListener{
	private Context context;
	/**
	 * Built in onCreate with this activity and its handler; used here to show the sending message
	 * during login.
	 */
	UserManager userManager;
	/**
	 * Created with the activity, on its main thread; shared with UserManager and used to post
	 * UserCenterRunnable.
	 */
	private Handler handler = new Handler();


	/**
	 * The trimmed username and password are copied here in attemptLogin just before the login
	 * request is built.
	 */
	private String username;
	private String password;

	private TitleBar titleBar;
	private View loginContent;
	private MyEditText emailEdit;
	private MyEditText pwdEdit;
	private MyButton forgetPwdButton;
	private MyButton regButton;

	private View userInfoContent;
	private MyTextView userNameText;
	private View logoutButton;

	View loginButton;

	/**
	 * Comes from the intent extra shouldGoBackToDiscuss, false when absent.
	 */
	boolean goBackToDiscuss=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);

		context =  this;
		// UserManager gets the handler created above, so context must be assigned first.
		userManager=new UserManager(context,handler);

		goBackToDiscuss=getIntent().getBooleanExtra("shouldGoBackToDiscuss", false);

		// Views must be found before listeners are bound, because bindListeners uses the fields
		// initViews fills.
		initViews();
		bindListeners();

		// Only toggles the two panels; the username text is filled by updateLoginState, not here.
		if(UserManager.isLoggedIn(this)){
			loginContent.setVisibility(View.GONE);
			userInfoContent.setVisibility(View.VISIBLE);
		}else{
			loginContent.setVisibility(View.VISIBLE);
			userInfoContent.setVisibility(View.GONE);
		}
		// Runs UserCenterRunnable on the same handler 300 later.
		handler.postDelayed(new UserCenterRunnable(this), 300);
	}

	protected void bindListeners() {
		regButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	/**
	 * Finds every view the screen uses and sets margins, heights and text sizes through
	 * ScaleUtil.scaleSize and Config values, so the form scales with the screen.
	 */
	protected void initViews() {
		titleBar=(TitleBar)findViewById(R.id.title);
		titleBar.applyBarLayout();
		// Title bar actions are handled by UserCenterListener.
		titleBar.setCallback(new UserCenterListener(this));

		this.titleShadow=findViewById(R.id.titlebar_shadow);
		adjustTitleShadow();

		//登录界面	
		this.loginContent=findViewById(R.id.login_content);
		((android.widget.RelativeLayout.LayoutParams)loginContent.getLayoutParams()).topMargin=ScaleUtil.scaleSize(148);

		//email
		((android.widget.RelativeLayout.LayoutParams)findViewById(R.id.email_rl).getLayoutParams()).height=ScaleUtil.scaleSize(100);
		MyTextView emailText=(MyTextView)findViewById(R.id.email_text);
		emailText.setTextSize(Config.normalTextSize);
		((android.widget.RelativeLayout.LayoutParams)emailText.getLayoutParams()).leftMargin=ScaleUtil.scaleSize(48);

		this.emailEdit=(MyEditText)findViewById(R.id.email_edit);
		RelativeLayout.LayoutParams editParams=(RelativeLayout.LayoutParams)emailEdit.getLayoutParams();
		emailEdit.setPadding(Config.editPadding, 0, Config.editPadding, 0);
		// The unchanged params are set back, which makes the view lay out again after the padding
		// change.
		emailEdit.setLayoutParams(editParams);
		emailEdit.setTextSize(Config.normalTextSize);

		findViewById(R.id.divider_2).setPadding(ScaleUtil.scaleSize(48), 0, 0, 0);

		//密码
		((android.widget.RelativeLayout.LayoutParams)findViewById(R.id.pwd_rl).getLayoutParams()).height=ScaleUtil.scaleSize(100);
		MyTextView pwdText=(MyTextView)findViewById(R.id.pwd_text);
		pwdText.setTextSize(Config.normalTextSize);
		((android.widget.RelativeLayout.LayoutParams)pwdText.getLayoutParams()).leftMargin=ScaleUtil.scaleSize(48);

		this.pwdEdit=(MyEditText)findViewById(R.id.pwd_edit);
		editParams=(RelativeLayout.LayoutParams)pwdEdit.getLayoutParams();
		pwdEdit.setPadding(Config.editPadding, 0, Config.editPadding, 0);
		pwdEdit.setLayoutParams(editParams);
		pwdEdit.setTextSize(Config.normalTextSize);

		//登录按钮	
		this.loginButton=findViewById(R.id.login_button);
		// The login and logout buttons share a scaled height of 76 and side margins of 57; only
		// the bottom margin differs, 54 against 0.
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)loginButton.getLayoutParams();
		lp.height=ScaleUtil.scaleSize(76);
		lp.setMargins(ScaleUtil.scaleSize(57), ScaleUtil.scaleSize(26), ScaleUtil.scaleSize(57), ScaleUtil.scaleSize(54));
		MyTextView loginBtnText=(MyTextView)findViewById(R.id.login_button_text);
		loginBtnText.setTextSize(Config.normalTextSize);

		forgetPwdButton=(MyButton)findViewById(R.id.forget_pwd);
		forgetPwdButton.setTextSize(Config.normalTextSize);
		lp=(RelativeLayout.LayoutParams)forgetPwdButton.getLayoutParams();
		lp.rightMargin=ScaleUtil.scaleSize(80);
		lp.bottomMargin=ScaleUtil.scaleSize(82);

		regButton=(MyButton)findViewById(R.id.reg_button);
		regButton.setTextSize(Config.normalTextSize);
		((android.widget.RelativeLayout.LayoutParams)regButton.getLayoutParams()).height=ScaleUtil.scaleSize(100);

		//用户信息界面
		this.userInfoContent=findViewById(R.id.userinfo_content);
		((android.widget.RelativeLayout.LayoutParams)userInfoContent.getLayoutParams()).topMargin=Config.contentTopMargin;

		logoutButton=findViewById(R.id.logout_button);
		lp=(RelativeLayout.LayoutParams)logoutButton.getLayoutParams();
		lp.height=ScaleUtil.scaleSize(76);
		lp.setMargins(ScaleUtil.scaleSize(57), ScaleUtil.scaleSize(26), ScaleUtil.scaleSize(57), 0);

		MyTextView logoutBtnText=(MyTextView)findViewById(R.id.logout_button_text);
		logoutBtnText.setTextSize(Config.normalTextSize);

		((android.widget.RelativeLayout.LayoutParams)findViewById(R.id.user_info_container).getLayoutParams()).height=ScaleUtil.scaleSize(170);
		this.userNameText=(MyTextView)findViewById(R.id.user_name_edit);
		// The username uses a scaled size of 36 rather than Config.normalTextSize.
		userNameText.setTextSize(ScaleUtil.scaleSize(36));
		((android.widget.RelativeLayout.LayoutParams)userNameText.getLayoutParams()).topMargin=ScaleUtil.scaleSize(36);	
	}

	/**
	 * False for null or whitespace-only text, e.g. "  " gives false and " a " gives true.
	 */
	boolean isNotBlank(String str) {
		if (str == null || "".equals(str.trim())) {	
			return false;	
		}	
		return true;
	}

	/**
	 * find() needs just one match anywhere, so the result is true if any ASCII letter, digit, _,
	 * %, + or - appears: "ab$" passes and "$$" fails.
	 */
	boolean hasValidChars(String text) {
		Pattern p = Pattern
				.compile("[A-Z0-9a-z_%+-]");
		return p.matcher(text).find();
	}

	protected void refreshLoginState() {
		// Brings the panels and name back in line with UserManager.isLoggedIn.
		if(UserManager.isLoggedIn(this)){
			updateLoginState(true);
		}else{
			updateLoginState(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press closes the screen with its exit animation; repeats from a held key
		// go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			closeWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * true shows the user panel and the stored username, false clears the name and shows the login
	 * form.
	 */
	void updateLoginState(boolean isLogin){
		if (isLogin) {
			loginContent.setVisibility(View.GONE);
			userInfoContent.setVisibility(View.VISIBLE);
			String username=UserManager.getUsername(this);
			// An empty stored username leaves the text view's previous content in place.
			if(!TextUtils.isEmpty(username)){
				this.userNameText.setText(username);
			}
		} else {
			this.userNameText.setText("");
			loginContent.setVisibility(View.VISIBLE);
			userInfoContent.setVisibility(View.GONE);
		}
	}

	private void logout(){
		UserManager.logOut(this);
		updateLoginState(false);
	}

	final void closeWithAnimation(){
		finish();
		// Called right after finish so the exit uses the stand and push_right_out animations.
		overridePendingTransition(R.anim.stand, R.anim.push_right_out);
	}

	/**
	 * Checks the username and then the password, returning with a toast at the first failed check.
	 * Only when every check passes does it show a sending message, disable the login button and
	 * start the BmobUser login.
	 */
	private void attemptLogin() {
		// Store values at the time of the login attempt.
		Editable emailEdt=emailEdit.getText();
		String email;
		if(emailEdt!=null){
			email=emailEdt.toString().trim();
			// A username that trims to empty gets the cannot-be-empty toast.
			if(email.equals("")){
				MessageToast toast=new MessageToast(AppConfig.appContext,4);
				toast.setText(AppConfig.appContext.getString(R.string.user_center_login_username_cannot_null));
				toast.show();
				return;
			}else if(!isNotBlank(email)){
				MessageToast toast=new MessageToast(AppConfig.appContext,4);
				toast.setText(AppConfig.appContext.getString(R.string.user_center_login_username_format_error));
				toast.show();
				return;
			}
		}else{
			// A null Editable is treated like an empty field.
			MessageToast toast=new MessageToast(AppConfig.appContext,4);
			toast.setText(AppConfig.appContext.getString(R.string.user_center_login_username_cannot_null));
			toast.show();
			return;
		}

		Editable pwdEdt=pwdEdit.getText();
		String pwd;
		if(pwdEdt!=null){
			pwd=pwdEdt.toString().trim();
			if(pwd.equals("")){
				MessageToast toast=new MessageToast(AppConfig.appContext,4);
				toast.setText(AppConfig.appContext.getString(R.string.user_center_login_pwd_cannot_null));
				toast.show();
				return;
			}else if(!hasValidChars(pwd)){
				MessageToast toast=new MessageToast(AppConfig.appContext,4);
				toast.setText(AppConfig.appContext.getString(R.string.user_center_login_pwd_format_error));
				toast.show();
				return;
			}else if(pwd.trim().length()<6){
				MessageToast toast=new MessageToast(AppConfig.appContext,4);
				toast.setText(AppConfig.appContext.getString(R.string.user_center_login_pwd_num_error));
				toast.show();
				return;
			}
		}else{
			MessageToast toast=new MessageToast(AppConfig.appContext,4);
			toast.setText(AppConfig.appContext.getString(R.string.user_center_login_pwd_cannot_null));
			toast.show();
			return;
		}

		// The checked values are stored in fields before the request is built.
		username=email.trim();
		password=pwd.trim();

		userManager.showMessage(AppConfig.appContext.getString(R.string.user_center_login_sending_msg), false);

		// The login button can no longer be clicked, so a second tap cannot send another request
		// while this one is pending.
		loginButton.setFocusable(false);
		loginButton.setClickable(false);

		BmobUser user=new BmobUser();
		user.setUsername(username);
		user.setPassword(password);

		Analytics.onEvent(AppConfig.appContext, "login_clicked");
		// The login outcome is delivered to UserCenterLoginListener.
		user.login(this, new UserCenterLoginListener(this));	
	}


	@Override
	public void onClick(View v) {
		// Dispatches by view identity; clicks from any other view are ignored.
		if(v==logoutButton){
			logout();
			Analytics.onEvent(AppConfig.appContext, "logout_clicked");

		}else if(v==this.forgetPwdButton ){
			// Forgot-password and register open new screens with the push_left_in/stand transition
			// and leave this one in the back stack.
			startActivity(new Intent(this, ForgetPasswordAct.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.stand);
		}else if(v==this.regButton){
			startActivity(new Intent(this, RegUsernameAct.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.stand);
		}else if(v==this.loginButton){
			attemptLogin();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page-end and pause calls pair with the page-start and resume calls in onResume.
		Analytics.onPageEnd("UserCenterAct");
		Analytics.onPause(this);
	};

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("UserCenterAct");
		Analytics.onResume(this);
	}
}
