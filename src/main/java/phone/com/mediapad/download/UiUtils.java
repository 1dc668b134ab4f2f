package phone.com.mediapad.download;

import android.view.View;
import android.view.ViewGroup;

import com.belvilio.mmutils.AudioPlayer;

import phone.com.mediapad.act.PlayAct;
import phone.com.mediapad.view.MyButton;
import phone.com.mediapad.view.MyEditText;
import phone.com.mediapad.view.MyTextView;

/**
 * This class contains utility methods for views and playback.
 */
public class UiUtils
{
	/**
	 * Invalidates the supplied text view, button or edit text, and if it is a
	 * ViewGroup then does the same for all of its children recursively.
	 * 
	 * @param view
	 *            The view to re-draw.
	 */
	public static void invalidateViews(View view)
	{
		if (view == null)
		{
			return;
		}

		// Only the three custom view types are invalidated. A ViewGroup itself is never
		// invalidated, only its descendants, and all other leaf views are skipped.
		if (view instanceof ViewGroup)
		{
			// Call this method recursively for all its children views
			ViewGroup group = (ViewGroup) view;
			int i = 0;
			// The child count is read again on each pass and is not cached before the loop.
			while (i < group.getChildCount())
			{
				invalidateViews(group.getChildAt(i));
				i++;
			}
		}
		else if (view instanceof MyTextView
				|| view instanceof MyButton
				|| view instanceof MyEditText)
		{
			view.invalidate();
		}
	}

	/**
	 * Releases the player if it is playing the supplied audio.
	 * 
	 * @param oldPath
	 *            A String containing the path of the audio file.
	 */
	public static void stopIfPlaying(String oldPath)
	{
		try
		{
			// Release the player if it is playing this path
			boolean isPlaying = 
					(AudioPlayer.getInstance().getPlayer() != null && AudioPlayer
							.getInstance().getPlayer().isPlaying());

			// The player is released only while it is actively playing this exact path. A paused
			// player, or one playing another file, is left alone.
			if (isPlaying
					&& AudioPlayer.currentPath != null
					&& oldPath != null
					&& oldPath
							.equals(AudioPlayer.currentPath))
			{
				if (PlayAct.instance != null)
				{
					// cancelAll clears every notification posted by the app, not just the playback
					// one. It runs before the player is released.
					PlayAct.instance.getNotificationManager()
							.cancelAll();
				}
				AudioPlayer.getInstance().getPlayer()
						.release();
			}
		}
		catch (Exception e)
		{
			// Errors are ignored
		}
	}
}
