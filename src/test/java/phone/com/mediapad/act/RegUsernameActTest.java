/*
 * Drives the sign-up form. register fills the username, both passwords and the email, taps
 * register_summit and returns the string click reports. The checks run in a fixed order, and the
 * first failure is the only message, given before any backend call. A valid form reaches the
 * backend, which either writes the new user into the table file from Accounts.users or reports a
 * taken username or email in a dialog.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static phone.com.mediapad.act.Accounts.click;
import static phone.com.mediapad.act.Accounts.dialogText;
import static phone.com.mediapad.act.Accounts.type;

import com.king.songsbaidu.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The registration check chain, sign-up, and the taken username / email messages. */
@RunWith(RobolectricTestRunner.class)
public class RegUsernameActTest
{
	private File users;
	private RegUsernameAct act;

	@Before
	public void setUp() throws Exception
	{
		// The seeded table file is kept so the success test can read what sign-up wrote.
		users = Accounts.users();
		act = Robolectric.buildActivity(RegUsernameAct.class).setup().get();
	}

	private String register(String name, String pwd, String confirm, String email)
	{
		type(act, R.id.username_edit, name);
		type(act, R.id.pwd_1_edit, pwd);
		type(act, R.id.pwd_2_edit, confirm);
		type(act, R.id.email_edit, email);
		return click(act, R.id.register_summit);
	}

	@Test
	public void goodInputSignsUpAndCloses() throws Exception
	{
		register("ann", "pass12", "pass12", "ann@example.com");
		assertEquals(act.getString(R.string.user_center_login_register_success), dialogText());
		assertTrue(act.isFinishing());
		String table = new String(Files.readAllBytes(users.toPath()), "UTF-8");
		// The table is stored as JSON text, so the new row is found by its username pair and its
		// email.
		assertTrue(table.contains("\"username\":\"ann\"") && table.contains("ann@example.com"));
	}

	@Test
	public void checksStopAtTheFirstFailure()
	{
		String format = act.getString(R.string.user_center_reg_pw_format_error);
		String noPwd = act.getString(R.string.user_center_reg_pw_cannot_null);
		assertEquals(act.getString(R.string.user_center_login_username_cannot_null), register(" ", "", "", ""));
		// The password check fires before confirm or email are looked at, although both are also
		// bad here.
		assertEquals(noPwd, register("ann", "", "x", "bad"));
		assertEquals(format, register("ann", "!!!!!!", "", ""));
		// Surrounding spaces do not make a valid password; this input still fails the format
		// check.
		assertEquals(format, register("ann", " abc  ", "", ""));
		assertEquals(noPwd, register("ann", "pass12", "", ""));
		// The confirm field has its own format check, which "abc" fails before the two passwords
		// are compared.
		assertEquals(format, register("ann", "pass12", "abc", ""));
		assertEquals(act.getString(R.string.user_center_reg_pw_not_same), register("ann", "pass12", "pass13", ""));
		assertEquals(act.getString(R.string.user_center_login_email_cannot_null), register("ann", "pass12", "pass12", " "));
		// A six-letter suffix after the domain fails the email format.
		assertEquals(act.getString(R.string.user_center_login_email_format_error), register("ann", "pass12", "pass12", "ann@example.abcdef"));
		assertNull(dialogText());
	}

	@Test
	public void takenUsernameOrEmailHasItsOwnMessage()
	{
		register("tom", "pass12", "pass12", "new@example.com");
		assertEquals(act.getString(R.string.user_center_login_username_registed), dialogText());
		// After the taken-username answer the button is clickable again, so a second attempt can
		// be made in the same activity.
		assertTrue(act.registerButton.isClickable());
		register("ann", "pass12", "pass12", "tom@example.com");
		assertEquals(act.getString(R.string.user_center_login_email_registed), dialogText());
		assertFalse(act.isFinishing());
	}
}
