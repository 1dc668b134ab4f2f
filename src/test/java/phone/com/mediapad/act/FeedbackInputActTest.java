/*
 * Drives FeedbackInputAct's send button with text entered through an input connection. The sent
 * row is read from the backend's Feedback.json table in the files directory. Refused input is read
 * from the latest toast, and the send outcome from the latest dialog's message. setUp builds a
 * fresh activity for each test.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.resids.ViewIds;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.InsertListener;

import com.king.songsbaidu.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback is checked, sent to the backend and the fields cleared; a failure keeps them. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackInputActTest
{
	private Application app;
	private FeedbackInputAct act;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		act = Robolectric.buildActivity(FeedbackInputAct.class).setup().get();
	}

	private static void idle()
	{
		// 100 ms of looper time is enough for the backend's answer to reach the screen in these
		// tests.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * commitText inserts at the cursor like keyboard input, so text left from an earlier send
	 * stays and the new text is added to it.
	 */
	private static void type(EditText field, String text)
	{
		field.requestFocus();
		field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
	}

	private void send(String content, String contact)
	{
		type(act.contentEdit, content);
		type(act.contactEdit, contact);
		// action_left_container is the title-bar button that sends the feedback.
		act.findViewById(R.id.action_left_container).performClick();
		idle();
	}

	private String dialogText()
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.msg)).getText().toString();
	}

	@Test
	public void sendsFeedbackWithUserAndClearsFields() throws Exception
	{
		BmobUser user = new BmobUser();
		user.setUsername("ann");
		user.setPassword("pw");
		// Signing up makes this user the current one, whose objectId and username the stored row
		// must carry.
		user.signUp(app, new InsertListener()
		{
			public void onSuccess()
			{
			}

			public void onFailure(String msg)
			{
			}
		});
		// Lets the sign-up finish before the send, so the row is written with the user.
		idle();

		send("more songs please", "ann@example.com");
		JSONObject row = new JSONArray(new String(Files.readAllBytes(new File(app.getFilesDir(), "bmob/Feedback.json").toPath()), "UTF-8")).getJSONObject(0);
		// version is 1.0, the same value the about screen shows.
		assertEquals("1.0", row.getString("version"));
		assertEquals("more songs please", row.getString("content"));
		assertEquals("ann@example.com", row.getString("contact"));
		assertEquals(BmobUser.getCurrentUser(app).getObjectId(), row.getString("userid"));
		assertEquals("ann", row.getString("username"));
		assertEquals(app.getString(R.string.feedback_success), dialogText());
		// After a successful send both fields are emptied.
		assertEquals("", act.contentEdit.getText().toString());
		assertEquals("", act.contactEdit.getText().toString());
	}

	@Test
	public void backendFailureKeepsFields()
	{
		// A directory where the table file belongs makes the backend's write fail, which leads to
		// the failure dialog.
		new File(app.getFilesDir(), "bmob/Feedback.json").mkdirs();
		send("hello", "13800138000");
		assertEquals(app.getString(R.string.feedback_fail), dialogText());
		assertEquals("hello", act.contentEdit.getText().toString());
		assertEquals("13800138000", act.contactEdit.getText().toString());
	}

	@Test
	public void checksNetworkContentContactAndFormatInOrder()
	{
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network and empty fields, the toast is the no-network one, so the network is
		// checked before the content.
		send("", "");
		assertEquals(app.getString(R.string.message_toast_no_network), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);
		send("", "");
		assertEquals(app.getString(R.string.feedback_pls_input_content), ShadowToast.getTextOfLatestToast());
		send("hi", " ");
		assertEquals(app.getString(R.string.feedback_pls_input_contact), ShadowToast.getTextOfLatestToast());
		// Content still holds hi from the previous send, since a refused send clears nothing. The
		// check therefore passes content and reaches the contact format.
		send("", "abc");
		assertEquals(app.getString(R.string.feedback_contact_format_error), ShadowToast.getTextOfLatestToast());

		// A mail address with a dotted domain and a plain word of letters, digits and underscore
		// pass. A domain without a dot and the empty string fail.
		assertTrue(act.isValidContact("a.b@mail.example.cn"));
		assertTrue(act.isValidContact("qq_12"));
		assertFalse(act.isValidContact("ann@example"));
		assertFalse(act.isValidContact(""));
	}
}
