package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static phone.com.mediapad.act.Accounts.click;
import static phone.com.mediapad.act.Accounts.dialogText;
import static phone.com.mediapad.act.Accounts.type;

import com.king.songsbaidu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The address checks and the reset request. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActTest
{
	private ForgetPasswordAct act;

	@Before
	public void setUp() throws Exception
	{
		// Seeding must come before the activity is built, so every test starts from the same
		// registered users.
		Accounts.users();
		act = Robolectric.buildActivity(ForgetPasswordAct.class).setup().get();
	}

	private String send(String email)
	{
		type(act, R.id.phone_number_edit, email);
		return click(act, R.id.register_button);
	}

	@Test
	public void registeredAddressGetsTheResetAndCloses()
	{
		send("tom@example.com");
		assertEquals(act.getString(R.string.user_center_certificate_email_sent), dialogText());
		assertTrue(act.isFinishing());
	}

	@Test
	public void emptyAndMalformedAddressesAreRejected()
	{
		assertEquals(act.getString(R.string.user_center_login_email_cannot_null), send(""));
		// A domain with no suffix fails the format check, and neither rejection goes past the
		// local checks, so no dialog exists afterwards.
		assertEquals(act.getString(R.string.user_center_login_email_format_error), send("tom@example"));
		assertNull(dialogText());
	}

	@Test
	public void unknownAddressSaysNotRegistered()
	{
		send("ann@example.com");
		assertEquals(act.getString(R.string.user_center_email_not_register), dialogText());
		// After a failed lookup the button is clickable again and the screen stays open for
		// another try.
		assertTrue(act.findPasswordButton.isClickable());
		assertFalse(act.isFinishing());
	}
}
