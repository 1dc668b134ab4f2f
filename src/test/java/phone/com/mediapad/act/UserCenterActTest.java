/*
 * Covers UserCenterAct's two panels: the login form, whose local checks run in order and stop
 * before the backend, and the user panel shown after a successful login. Accounts.users seeds the
 * table with tom and password secret1 before each test. open builds the activity and idles 500 ms
 * before anything is read. A login persists across activity instances until logout, and when the
 * caller sets shouldGoBackToDiscuss the screen finishes with a result instead.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.com.mediapad.act.Accounts.click;
import static phone.com.mediapad.act.Accounts.dialogText;
import static phone.com.mediapad.act.Accounts.idle;
import static phone.com.mediapad.act.Accounts.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.king.songsbaidu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Login checks, backend login, the user panel, logout, and the return to Discuss. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActTest
{
	@Before
	public void setUp() throws Exception
	{
		Accounts.users();
	}

	private static UserCenterAct open(Intent intent)
	{
		// A null intent opens the screen as a plain launch, with no return flag.
		UserCenterAct act = Robolectric.buildActivity(UserCenterAct.class, intent).setup().get();
		idle(500);
		return act;
	}

	private static String login(UserCenterAct act, String name, String password)
	{
		type(act, R.id.email_edit, name);
		type(act, R.id.pwd_edit, password);
		return click(act, R.id.login_button);
	}

	private static boolean shows(Activity act, int panel)
	{
		return act.findViewById(panel).getVisibility() == View.VISIBLE;
	}

	@Test
	public void loginShowsTheUserPanelUntilLogout()
	{
		UserCenterAct act = open(null);
		assertTrue(shows(act, R.id.login_content));
		// "tom" and "secret1" match the seeded account, so this login passes the checks and the
		// backend.
		login(act, "tom", "secret1");
		assertEquals(act.getString(R.string.user_center_login_login_success), dialogText());
		assertTrue(shows(act, R.id.userinfo_content));
		assertEquals("tom", ((TextView) act.findViewById(R.id.user_name_edit)).getText().toString());

		// Finishing and rebuilding shows that the login outlives the activity: the new instance
		// opens on the user panel.
		act.finish();
		UserCenterAct again = open(null);
		assertTrue(shows(again, R.id.userinfo_content));
		assertEquals("tom", ((TextView) again.findViewById(R.id.user_name_edit)).getText().toString());

		again.findViewById(R.id.logout_button).performClick();
		assertTrue(shows(again, R.id.login_content));
		assertTrue(!shows(again, R.id.userinfo_content));
	}

	@Test
	public void loginChecksStopBeforeTheBackend()
	{
		UserCenterAct act = open(null);
		assertEquals(act.getString(R.string.user_center_login_username_cannot_null), login(act, "", "secret1"));
		// A blank password counts as empty. After that, "!!!!!!" fails the format check, and "abc"
		// passes the format but fails the pwd_num_error check.
		assertEquals(act.getString(R.string.user_center_login_pwd_cannot_null), login(act, "tom", " "));
		assertEquals(act.getString(R.string.user_center_login_pwd_format_error), login(act, "tom", "!!!!!!"));
		assertEquals(act.getString(R.string.user_center_login_pwd_num_error), login(act, "tom", "abc"));
		// None of these rejected logins reached the backend, so no dialog appeared.
		assertNull(dialogText());
	}

	@Test
	public void wrongPasswordSaysSoAndReenablesTheButton()
	{
		UserCenterAct act = open(null);
		login(act, "tom", "wrong12");
		assertEquals(act.getString(R.string.user_center_login_username_or_password_error), dialogText());
		// After a backend rejection the button is clickable again and the login panel stays shown.
		assertTrue(act.loginButton.isClickable());
		assertTrue(shows(act, R.id.login_content));
	}

	@Test
	public void loginFromDiscussReturnsOk()
	{
		ActivityController<UserCenterAct> controller = Robolectric.buildActivity(UserCenterAct.class,
				new Intent().putExtra("shouldGoBackToDiscuss", true)).setup();
		UserCenterAct act = controller.get();
		login(act, "tom", "secret1");
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertTrue(shadowOf(act).getResultIntent().getBooleanExtra("login_success", false));
	}
}
