/*
 * Lets a user request a password reset by email. onCreate inflates the layout and builds a
 * UserManager on the shared handler, then sizes the views, wires the submit button and sets the
 * title. A tap on the button reads the address into the email field and rejects an empty or badly
 * formed one with a toast. Otherwise it shows a sending message, locks the button and hands the
 * address to BmobUser.resetPassword with a listener built on this activity. Back hides the
 * keyboard and closes with a slide-out animation, and resume and pause bracket the page for
 * analytics.
 */
package phone.com.mediapad.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import cn.bmob.v3.BmobUser;

import com.analytics.core.Analytics;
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

public class ForgetPasswordAct extends CommonAct implements View.OnClickListener {
    private View emailContainer;
    private MyEditText emailEdit;
    View findPasswordButton;
    /**
     * Created with the activity on the main thread, so it posts to the main looper; the same
     * instance is handed to UserManager in onCreate.
     */
    private Handler handler = new Handler();
    private TitleBar titleBar;
    UserManager progressHelper;
    /**
     * Starts empty and is overwritten with the field's text on each tap, before validation, so it
     * holds the last address read even when that address was rejected.
     */
    private String email = "";

    /**
     * Layout params are changed in place. Those without a setLayoutParams call still take effect
     * because this runs from onCreate, before the first layout pass.
     */
    protected void initViews() {
        emailContainer = findViewById(R.id.phone_num_container);
        RelativeLayout.LayoutParams emailContainerParams = (RelativeLayout.LayoutParams) emailContainer.getLayoutParams();
        emailContainerParams.topMargin = ScaleUtil.scaleSize(148);

        View emailRow = findViewById(R.id.phone_number_rl);
        RelativeLayout.LayoutParams emailRowParams = (RelativeLayout.LayoutParams) emailRow.getLayoutParams();
        emailRowParams.height = ScaleUtil.scaleSize(100);

        MyTextView emailLabel = (MyTextView) findViewById(R.id.phone_number_text);
        emailLabel.setTextSize(Config.inputTextSize);
        RelativeLayout.LayoutParams emailLabelParams = (RelativeLayout.LayoutParams) emailLabel.getLayoutParams();
        emailLabelParams.leftMargin = ScaleUtil.scaleSize(48);

        emailEdit = (MyEditText) findViewById(R.id.phone_number_edit);
        RelativeLayout.LayoutParams emailEditParams = (RelativeLayout.LayoutParams) emailEdit.getLayoutParams();
        emailEditParams.height = Config.inputHeight;

        emailEdit.setPadding(Config.inputPadding, 0, Config.inputPadding, 0);
        emailEdit.setLayoutParams(emailEditParams);
        emailEdit.setTextSize(Config.inputTextSize);

        findPasswordButton = findViewById(R.id.register_button);
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) findPasswordButton.getLayoutParams();
        buttonParams.height = ScaleUtil.scaleSize(76);
        buttonParams.setMargins(ScaleUtil.scaleSize(57), ScaleUtil.scaleSize(126), ScaleUtil.scaleSize(57), 0);
        findPasswordButton.setLayoutParams(buttonParams);

        MyTextView findPasswordButtonText = (MyTextView) findViewById(R.id.register_button_text);
        findPasswordButtonText.setTextSize(Config.inputTextSize);

        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.applyBarLayout();
        titleBar.setCallback(new ForgetPasswordBackListener(this));

        this.titleShadow = findViewById(R.id.titlebar_shadow);
        adjustTitleShadow();
    }

    boolean isValidEmail (String emailStr) {
        Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher emailMatcher = emailPattern.matcher(emailStr);
        return emailMatcher.matches();
    }

    /**
     * Only the button gets this activity as its click listener; the title bar's callback was
     * already set in initViews.
     */
    protected void bindListeners() {
        findPasswordButton.setOnClickListener(this);
    }

    protected void setupTitle() {
        titleBar.setTitle(AppConfig.appContext.getString(R.string.forget_pwd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Compared by identity. Since only findPasswordButton is registered, any other view
        // reaching here does nothing.
        if (view == findPasswordButton) {
            Editable emailEditable = emailEdit.getText();
            // A null Editable gets the same "cannot be empty" toast as an empty string.
            if (emailEditable != null) {
                email = emailEditable.toString();
                // Only the exact empty string counts as empty. " " skips this branch and then
                // fails the pattern, so it gets the format error instead.
                if (email.equals("")) {
                    MessageToast emailNullMsg = new MessageToast(AppConfig.appContext, 4);
                    emailNullMsg.setText(AppConfig.appContext.getString(R.string.user_center_login_email_cannot_null));
                    emailNullMsg.show();
                }
                else if (!isValidEmail(email)) {
                    MessageToast emailInvalidMsg = new MessageToast(AppConfig.appContext, 4);
                    emailInvalidMsg.setText(AppConfig.appContext.getString(R.string.user_center_login_email_format_error));
                    emailInvalidMsg.show();
                }
                else {
                    // Logged only when an address has passed both checks and a reset request is
                    // about to be sent.
                    Analytics.onEvent(AppConfig.appContext, "forget_password_email_sent");
                    progressHelper.showMessage(AppConfig.appContext.getString(R.string.user_center_login_sending_msg), false);
                    // The button is made unfocusable and unclickable before the request starts, so
                    // repeated taps cannot send more reset mails while it is pending. Nothing in
                    // this class turns it back on.
                    findPasswordButton.setFocusable(false);
                    findPasswordButton.setClickable(false);
                    // The outcome arrives in ForgetPasswordResetListener, not here.
                    BmobUser.resetPassword(this, email, new ForgetPasswordResetListener(this));
                }
            }
            else {
                MessageToast emailNullMsg = new MessageToast(AppConfig.appContext, 4);
                emailNullMsg.setText(AppConfig.appContext.getString(R.string.user_center_login_email_cannot_null));
                emailNullMsg.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        // Created before the listeners are bound, since onClick uses progressHelper as soon as the
        // button can be tapped.
        progressHelper = new UserManager(this, handler);
        // Order matters here: initViews assigns findPasswordButton and titleBar, which bindListeners
        // and setupTitle then use.
        initViews();
        bindListeners();
        setupTitle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // If no view has focus, getCurrentFocus() is null and the exception is swallowed.
            // Hiding the keyboard is best effort, and the screen still finishes.
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ignored) {
            }
            // overridePendingTransition is called right after finish so the closing uses the stand
            // and push_right_out animations rather than the default one.
            finish();
            overridePendingTransition(R.anim.stand, R.anim.push_right_out);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume, so each pause closes
        // the page that resume opened.
        Analytics.onPageEnd("ForgetPasswordAct");
        Analytics.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("ForgetPasswordAct");
        Analytics.onResume(this);
    }
}
