/*
 * Helpers for the account screens' tests. They write the backend's user table into the app's files
 * directory, set field text, click and read the toast, or read the waiting dialog. Everything the
 * screens do runs on the main looper, so each click is followed by an idle.
 */
package phone.com.mediapad.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resids.ViewIds;

/** Shared steps of the account tests: the user table, typing, and what the screen says. */
final class Accounts
{
	/**
	 * A single user row, the content users() writes.
	 */
	static final String USERS = "[{objectId: 'u1', username: 'tom', password: 'secret1', email: 'tom@example.com'}]";

	static File users() throws Exception
	{
		// The backend keeps each table as a JSON file under bmob in the files directory; mkdirs
		// creates that folder on a fresh run.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/_User.json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), USERS.getBytes("UTF-8"));
		return file;
	}

	/**
	 * Sets the text directly, without key or input-method events.
	 */
	static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view, lets the backend answer, and returns the latest toast's text. */
	static String click(Activity activity, int id)
	{
		// Clearing toasts first means a click that shows none returns null rather than an older
		// toast's text.
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		// idle(0) runs only the tasks already due, without moving the looper clock.
		idle(0);
		return ShadowToast.getTextOfLatestToast();
	}

	static void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The waiting dialog's message, or null when no dialog shows. */
	static String dialogText()
	{
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(ViewIds.msg)).getText().toString();
	}
}
