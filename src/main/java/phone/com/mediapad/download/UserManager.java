package phone.com.mediapad.download;

import android.content.Context;
import android.os.Handler;

import cn.bmob.v3.BmobUser;

import com.belvilio.mmutils.dialog.WaitingDialog;

/**
 * This class allows the application manage users.
 */
public class UserManager
{
	private Context context;
	private Handler handler;
	private WaitingDialog waitingDialog;

	/**
	 * Creates the class instance.
	 * 
	 * @param aContext
	 *            The instance of the application Context
	 * @param functionHandler
	 *            The handler passed on to the helper
	 */
	public UserManager(Context aContext, Handler functionHandler)
	{
		context = aContext;
		handler = functionHandler;
		// One dialog is built per manager, tied to the context given here.
		waitingDialog = new WaitingDialog(aContext);
	}

	/**
	 * @param aContext
	 *            The instance of the application Context
	 * @return True if an user is logged in, false otherwise
	 */
	public static boolean isLoggedIn(Context aContext)
	{
		BmobUser currentUser = BmobUser
				.getCurrentUser(aContext);
		// A user counts as logged in exactly when getCurrentUser returns non-null.
		return (currentUser != null);
	}

	/**
	 * @param aContext
	 *            The instance of the application Context
	 * @return A String containing the username of the current user. If no user
	 *         is logged in the String will be empty
	 */
	public static String getUsername(Context aContext)
	{
		BmobUser currentUser = BmobUser
				.getCurrentUser(aContext);
		if (currentUser != null)
		{
			return currentUser.getUsername();
		}
		// Returns an empty string rather than null when nobody is logged in.
		return "";
	}

	/**
	 * Terminates the session of the current user.
	 * 
	 * @param aContext
	 *            The instance of the application Context
	 */
	public static void logOut(Context aContext)
	{
		BmobUser.logOut(aContext);
	}

	/**
	 * Passes the message and flag to the helper together with the handler.
	 * 
	 * @param message
	 *            The text to show
	 * @param autoHide
	 *            Whether the dialog hides by itself
	 */
	public void showMessage(final String message, final boolean autoHide)
	{
		// This only forwards the message and flag with the stored handler. The dialog helper does the
		// work.
		waitingDialog.showLoading(handler, message, autoHide);
	}

	/**
	 * Passes the message, flag and delay to the helper together with the handler.
	 * 
	 * @param message
	 *            The text to show
	 * @param autoHide
	 *            Whether the dialog hides by itself
	 * @param delay
	 *            A long delay value
	 */
	public void showMessageFor(final String message,
			final boolean autoHide, final long delay)
	{
		// The delay is passed on unchanged, in whatever unit WaitingDialog expects.
		waitingDialog.showLoadingDelayed(handler, message, autoHide, delay);
	}
}
