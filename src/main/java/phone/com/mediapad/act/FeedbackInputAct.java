/*
 * Shows a feedback screen with a content field and a contact field, both sized through ScaleUtil,
 * and a title bar whose right-hand text is wired to a FeedbackSubmitListener built on this
 * activity. onCreate sets the layout, creates a WaitingDialog and then lays out the views. The
 * back key leaves through finishWithAnimation with a slide-out exit animation. isValidContact
 * combines a strict e-mail regex with a looser single-character check. Page-start and page-end
 * analytics events are sent on resume and pause.
 */
package phone.com.mediapad.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.analytics.core.Analytics;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;
import com.belvilio.mmutils.dialog.WaitingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.view.MyEditText;

public class FeedbackInputAct extends CommonAct {
    private View container;
    private TitleBar titleBar;
    /**
     * Package-private, unlike container and titleBar, so other classes in this package can reach
     * the two edit fields.
     */
    MyEditText contentEdit;
    MyEditText contactEdit;
    Handler handler=new Handler();
    WaitingDialog waitingDialog;


    /**
     * Must run after setContentView, since every findViewById here expects the feedback layout;
     * the layout params are changed in place before the first layout pass.
     */
    private void initViews() {
        container = findViewById(R.id.feedback_container);

        contentEdit = (MyEditText) findViewById(R.id.feedback_content);
        RelativeLayout.LayoutParams contentEditParams = (RelativeLayout.LayoutParams) contentEdit.getLayoutParams();
        contentEditParams.height = ScaleUtil.scaleSize(268);
        contentEdit.setPadding(ScaleUtil.scaleSize(45), ScaleUtil.scaleSize(28), ScaleUtil.scaleSize(45), ScaleUtil.scaleSize(28));
        contentEdit.setTextSize(ScaleUtil.scaleSize(32));

        contactEdit = (MyEditText) findViewById(R.id.feedback_contact);
        RelativeLayout.LayoutParams contactEditParams = (RelativeLayout.LayoutParams) contactEdit.getLayoutParams();
        contactEditParams.topMargin = ScaleUtil.scaleSize(24);
        contactEdit.setPadding(ScaleUtil.scaleSize(45), ScaleUtil.scaleSize(30), ScaleUtil.scaleSize(45), ScaleUtil.scaleSize(30));
        contactEdit.setTextSize(ScaleUtil.scaleSize(32));

        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.applyBarLayout();
        titleBar.showRightTextOnly();
        // The listener is given this activity, so submit handling can reach its fields and
        // validation methods.
        titleBar.setCallback(new FeedbackSubmitListener(this));
    }

    /**
     * overridePendingTransition is called right after finish so the stand/push_right_out pair
     * replaces the default exit animation.
     */
    final void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.stand, R.anim.push_right_out);
    }

    // Contact is accepted if it is an e-mail address or contains a digit or one of _ % + -
    protected boolean isValidContact(String contact){
        if (isValidEmail(contact)){
            return true;
        }
        else if (containsSpecialChar(contact)){
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isValidEmail (String emailStr) {
        Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher emailMatcher = emailPattern.matcher(emailStr);
        return emailMatcher.matches();
    }

    public boolean containsSpecialChar (String str) {
        // Uses find, not matches, so one qualifying character anywhere is enough: abc-x passes on
        // the -, while abc fails.
        Pattern digitPattern = Pattern.compile("[0-9_%+-]");
        Matcher digitMatcher = digitPattern.matcher(str);
        return digitMatcher.find();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        waitingDialog = new WaitingDialog(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so holding the key does not fire again; returning
        // true consumes it, and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finishWithAnimation();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one in onResume so the analytics page start and end pair up.
        Analytics.onPageEnd("FeedbackInputAct");
    	Analytics.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("FeedbackInputAct");
    	Analytics.onResume(this);
    }
}
