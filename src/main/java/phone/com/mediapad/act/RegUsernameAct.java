/*
 * Runs the username registration screen. It sizes the form rows for the display, then checks the
 * username, password, confirmation and email in that order when the submit view is tapped. On
 * success it builds a BmobUser and calls signUp, with a RegUsernameInsertListener receiving the
 * result. The username, email, password and confirmPassword fields hold the values last read from
 * the edit texts, and progressHelper shows the sending message before the request goes out.
 */
package phone.com.mediapad.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import cn.bmob.v3.BmobUser;

import com.b.a.f_2;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.config.Config;
import phone.com.mediapad.download.UserManager;
import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.view.MessageToast;
import phone.com.mediapad.view.MyEditText;
import phone.com.mediapad.view.MyTextView;

public class RegUsernameAct extends CommonAct implements View.OnClickListener {

	private TitleBar titleBar;
	private Handler handler = new Handler();
	UserManager progressHelper;
	private MyEditText usernameEdit;
	private MyEditText emailEdit;
	private MyEditText passwordEdit;
	private MyEditText confirmPasswordEdit;
	View registerButton;

	/**
	 * These start empty and are overwritten on each submit tap only up to the step that fails, so
	 * a rejected tap can leave earlier fields updated while later ones keep old values.
	 */
	private String username = "", email = "", password = "",
			confirmPassword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_reg_username);
		progressHelper = new UserManager(this, handler);
		initViews();
		// setListeners must run after initViews, which assigns registerButton; called earlier it
		// would dereference null.
		setListeners();
		initTitleBar();
	}

	protected void initViews() {
		registerButton = findViewById(R.id.register_summit);
		// The cast requires the button's parent to be a RelativeLayout. The 76 height and the
		// 57/26/57/34 margins are passed through ScaleUtil.scaleSize rather than used as raw
		// pixels.
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) registerButton
				.getLayoutParams();
		btnParams.height = ScaleUtil.scaleSize(76);
		btnParams.setMargins(ScaleUtil.scaleSize(57),
				ScaleUtil.scaleSize(26), ScaleUtil.scaleSize(57),
				ScaleUtil.scaleSize(34));
		((MyTextView) findViewById(R.id.register_summit_text)).setTextSize(Config.textSize);
		
		//用户名
		View usernameRl = findViewById(R.id.username_rl);
		// Each of the four rows below follows the same recipe: a row height of 100, a label left
		// margin of 48, an edit text padded by Config.textPadding and sized to Config.textSize,
		// and a divider indented by 48, with sizes scaled. The email row has no divider.
		RelativeLayout.LayoutParams usernameLls = (RelativeLayout.LayoutParams)usernameRl.getLayoutParams();
		usernameLls.height = ScaleUtil.scaleSize(100);
		MyTextView usernameTV = (MyTextView)findViewById(R.id.username_text);
		usernameTV.setTextSize(Config.textSize);
		RelativeLayout.LayoutParams usernameTVLls = (RelativeLayout.LayoutParams)usernameTV.getLayoutParams();
		usernameTVLls.leftMargin = ScaleUtil.scaleSize(48);
		usernameEdit = (MyEditText)findViewById(R.id.username_edit);
		RelativeLayout.LayoutParams usernameEditLls = (RelativeLayout.LayoutParams)usernameEdit.getLayoutParams();
		usernameEdit.setPadding(Config.textPadding, 0, Config.textPadding, 0);
		usernameEdit.setLayoutParams(usernameEditLls);
		usernameEdit.setTextSize(Config.textSize);
		View usernameDivider = findViewById(R.id.divider_2);
		usernameDivider.setPadding(ScaleUtil.scaleSize(48), 0, 0, 0);
		//密码1
		View pwd1Rl = findViewById(R.id.pwd_1_rl);
		RelativeLayout.LayoutParams pwd1Lls = (RelativeLayout.LayoutParams)pwd1Rl.getLayoutParams();
		pwd1Lls.height = ScaleUtil.scaleSize(100);
		MyTextView pwd1TV = (MyTextView)findViewById(R.id.pwd_1_text);
		pwd1TV.setTextSize(Config.textSize);
		RelativeLayout.LayoutParams pwd1TVLls = (RelativeLayout.LayoutParams)pwd1TV.getLayoutParams();
		pwd1TVLls.leftMargin = ScaleUtil.scaleSize(48);
		passwordEdit = (MyEditText)findViewById(R.id.pwd_1_edit);
		RelativeLayout.LayoutParams pwd1EditLls = (RelativeLayout.LayoutParams)passwordEdit.getLayoutParams();
		passwordEdit.setPadding(Config.textPadding, 0, Config.textPadding, 0);
		passwordEdit.setLayoutParams(pwd1EditLls);
		passwordEdit.setTextSize(Config.textSize);
		View pwd1Divider = findViewById(R.id.divider_3);
		pwd1Divider.setPadding(ScaleUtil.scaleSize(48), 0, 0, 0);
		//密码2
		View pwd2Rl = findViewById(R.id.pwd_2_rl);
		RelativeLayout.LayoutParams pwd2Lls = (RelativeLayout.LayoutParams)pwd2Rl.getLayoutParams();
		pwd2Lls.height = ScaleUtil.scaleSize(100);
		MyTextView pwd2TV = (MyTextView)findViewById(R.id.pwd_2_text);
		pwd2TV.setTextSize(Config.textSize);
		RelativeLayout.LayoutParams pwd2TVLls = (RelativeLayout.LayoutParams)pwd2TV.getLayoutParams();
		pwd2TVLls.leftMargin = ScaleUtil.scaleSize(48);
		confirmPasswordEdit = (MyEditText)findViewById(R.id.pwd_2_edit);
		RelativeLayout.LayoutParams pwd2EditLls = (RelativeLayout.LayoutParams)confirmPasswordEdit.getLayoutParams();
		confirmPasswordEdit.setPadding(Config.textPadding, 0, Config.textPadding, 0);
		confirmPasswordEdit.setLayoutParams(pwd2EditLls);
		confirmPasswordEdit.setTextSize(Config.textSize);
		View pwd2Divider = findViewById(R.id.divider_4);
		pwd2Divider.setPadding(ScaleUtil.scaleSize(48), 0, 0, 0);
		//邮箱
		View emailRl = findViewById(R.id.email_rl);
		RelativeLayout.LayoutParams emailLls = (RelativeLayout.LayoutParams)emailRl.getLayoutParams();
		emailLls.height = ScaleUtil.scaleSize(100);
		MyTextView emailTV = (MyTextView)findViewById(R.id.email_text);
		emailTV.setTextSize(Config.textSize);
		RelativeLayout.LayoutParams emailTVLls = (RelativeLayout.LayoutParams)emailTV.getLayoutParams();
		emailTVLls.leftMargin = ScaleUtil.scaleSize(48);
		emailEdit = (MyEditText)findViewById(R.id.email_edit);
		RelativeLayout.LayoutParams emailEditLls = (RelativeLayout.LayoutParams)emailEdit.getLayoutParams();
		emailEdit.setPadding(Config.textPadding, 0, Config.textPadding, 0);
		emailEdit.setLayoutParams(emailEditLls);
		emailEdit.setTextSize(Config.textSize);
		
		titleBar = (TitleBar)findViewById(R.id.title);
		titleBar.applyBarLayout();
		titleBar.setCallback(new RegUsernameListener(this));
		titleShadow = findViewById(R.id.titlebar_shadow);
		adjustTitleShadow();
	}

	protected void setListeners() {
		// Only the submit view gets this listener, yet onClick still compares v to registerButton
		// before acting.
		registerButton.setOnClickListener(this);
	}

	protected void initTitleBar() {
		titleBar.setTitle(AppConfig.appContext.getString(R.string.register));
	}

	/**
	 * Hides the keyboard, closes the screen, and swaps the default exit transition for the
	 * stand/push_right_out pair; overridePendingTransition has to follow finish to affect this
	 * exit.
	 */
	public void exitWithAnimation() {
		// getCurrentFocus() can be null when nothing has focus; the catch swallows that so the
		// screen still closes.
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
		finish();
		overridePendingTransition(R.anim.stand, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so holding the key does not call exitWithAnimation
		// repeatedly. Other keys fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitWithAnimation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Returns false for null or for text that is empty after trimming. For example, "   " gives
	 * false and " a " gives true.
	 */
	boolean isNotBlank(String userName) {
		boolean notBlank = false;
		if (userName == null || "".equals(userName.trim())) {
			notBlank = false;
		} else {
			notBlank = true;
		}
		return notBlank;
	}

	/**
	 * Uses find, not matches, so the result is true when at least one character is a letter,
	 * digit, or one of _ % + -. For example, "abc!!!" passes, while "!!!!!!" and "" give false.
	 */
	boolean hasValidChars(String text) {
		boolean isValid = true;
		Pattern p = Pattern.compile("[A-Z0-9a-z_%+-]");
		Matcher m = p.matcher(text);
		isValid = m.find();
		return isValid;
	}

	boolean isValidEmail(String str) {
		boolean isValid = true;
		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(str);
		isValid = m.matches();
		return isValid;
	}

	@Override
	public void onClick(View v) {
		
		// Checks run in a fixed order (username, password, confirmation, email). The first failure
		// shows one toast and returns, so the user sees one error per tap.
		if (v == registerButton) {
			Editable usernameEdt = usernameEdit.getText();
			if (usernameEdt != null) {
				// The username is stored trimmed, so "  bob " is checked and sent as "bob".
				username = usernameEdt.toString().trim();
				if (username.equals("")) {
					MessageToast toast = new MessageToast(AppConfig.appContext,
							4);
					toast.setText(AppConfig.appContext
							.getString(R.string.user_center_login_username_cannot_null));
					toast.show();
					return;
				}
				if (!isNotBlank(username)) {
					MessageToast toast = new MessageToast(AppConfig.appContext,
							4);
					toast.setText(AppConfig.appContext
							.getString(R.string.user_center_login_username_format_error));
					toast.show();
					return;
				}
				Editable passwordEdt = passwordEdit.getText();
				if (passwordEdt != null) {
					// The password is kept untrimmed here; the checks below and the sign-up trim it,
					// as login does.
					password = passwordEdt.toString();
					// Emptiness is tested on the raw text, so a password made only of spaces
					// passes this step and is caught by the length check after trimming.
					if (password.equals("")) {
						MessageToast toast = new MessageToast(
								AppConfig.appContext, 4);
						toast.setText(AppConfig.appContext
								.getString(R.string.user_center_reg_pw_cannot_null));
						toast.show();
						return;
					}
					// Length counts the trimmed text. "abc12" (5) fails, "abc123" passes, and "
					// abc12 " trims to 5 and fails.
					if (!hasValidChars(password) || password.trim().length() < 6) {
						MessageToast toast = new MessageToast(
								AppConfig.appContext, 4);
						toast.setText(AppConfig.appContext
								.getString(R.string.user_center_reg_pw_format_error));
						toast.show();
						return;
					}
					Editable confirmPasswordEdt = confirmPasswordEdit.getText();
					if (confirmPasswordEdt != null) {
						confirmPassword = confirmPasswordEdt.toString();
						if (confirmPassword.equals("")) {
							MessageToast toast = new MessageToast(
									AppConfig.appContext,
									4);
							toast.setText(AppConfig.appContext
									.getString(R.string.user_center_reg_pw_cannot_null));
							toast.show();
							return;
						}
						if (!hasValidChars(confirmPassword)
								|| confirmPassword.trim().length() < 6) {
							MessageToast toast = new MessageToast(
									AppConfig.appContext,
									4);
							toast.setText(AppConfig.appContext
									.getString(R.string.user_center_reg_pw_format_error));
							toast.show();
							return;
						}
						// The comparison ignores surrounding spaces, so "abcdef " and "abcdef"
						// count as equal; the trimmed password is what gets sent.
						if (!password.trim().equals(confirmPassword.trim())) {
							MessageToast toast = new MessageToast(
									AppConfig.appContext,
									4);
							toast.setText(AppConfig.appContext
									.getString(R.string.user_center_reg_pw_not_same));
							toast.show();
							return;
						}
						
						Editable emailEdt = emailEdit.getText();
						if (emailEdt != null) {
							// The email is trimmed before the regex, so stray leading or trailing
							// spaces do not cause a format error.
							email = emailEdt.toString().trim();
							if (email.equals("")) {
								MessageToast toast = new MessageToast(
										AppConfig.appContext,
										4);
								toast.setText(AppConfig.appContext
										.getString(R.string.user_center_login_email_cannot_null));
								toast.show();
								return;
							}

							if (!isValidEmail(email)) {
								MessageToast toast = new MessageToast(
										AppConfig.appContext,
										4);
								toast.setText(AppConfig.appContext
										.getString(R.string.user_center_login_email_format_error));
								toast.show();
								return;
							}
							f_2.a(AppConfig.appContext, "register_finish_clicked");
							progressHelper
									.showMessage(
											AppConfig.appContext.getString(R.string.user_center_login_sending_msg),
											false);
							// Making the button unfocusable and unclickable stops further taps
							// from starting another sign-up while this one is pending.
							registerButton.setFocusable(false);
							registerButton.setClickable(false);
							BmobUser bu = new BmobUser();
							bu.setUsername(username);
							bu.setPassword(password.trim());
			        		bu.setEmail(email);
			        		bu.setEmailVerified(false);
			        		// signUp gets this activity as context, and its outcome is delivered
			        		// to RegUsernameInsertListener; onClick returns without waiting for
			        		// it.
			        		bu.signUp(this,new RegUsernameInsertListener(this));  //向bmob插入数据监听			
						}else {
							MessageToast toast = new MessageToast(
									AppConfig.appContext,
									4);
							toast.setText(AppConfig.appContext
									.getString(R.string.user_center_login_email_cannot_null));
							toast.show();
							return;
						}
					}else {
						MessageToast toast = new MessageToast(
								AppConfig.appContext, 4);
						toast.setText(AppConfig.appContext
								.getString(R.string.user_center_reg_pw_cannot_null));
						toast.show();
						return;
					}
				}else {
					MessageToast toast = new MessageToast(AppConfig.appContext,
							4);
					toast.setText(AppConfig.appContext
							.getString(R.string.user_center_reg_pw_cannot_null));
					toast.show();
					return;
				}
			}else {
				MessageToast toast = new MessageToast(AppConfig.appContext,
						4);
				toast.setText(AppConfig.appContext
						.getString(R.string.user_center_login_username_cannot_null));
				toast.show();
				return;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same "RegUsernameAct" string is passed here and in onPause, so both calls name this
		// screen identically.
		f_2.a("RegUsernameAct");
		f_2.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		f_2.b("RegUsernameAct");
		f_2.a(this);
	}
}
