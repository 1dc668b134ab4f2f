/*
 * Checks MainActivity's bottom menu and its exit dialog, advancing the main looper 500 ms after
 * each action so fragment transactions and posted work run. AppConfig.cacheMap holds the download
 * tasks the exit path pauses, so it is cleared before each activity is built. The AudioPlayer
 * singleton outlives any activity, so its player is released after each test to keep one test's
 * playback out of the next.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvilio.mmutils.AudioPlayer;
import com.king.songsbaidu.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.download.DownloadTask;

/** The bottom menu switches the three fragments; back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity;

	@Before
	public void setUp()
	{
		// This must happen before setup, since the back test counts on cacheMap holding only its
		// own task.
		AppConfig.cacheMap.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	@After
	public void tearDown()
	{
		// getPlayer is null when no test started playback, hence the check before release.
		if (AudioPlayer.getInstance().getPlayer() != null)
			AudioPlayer.getInstance().getPlayer().release();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private int selectedColor(int slot)
	{
		// Slot backgrounds are read as plain color drawables; the cast assumes every slot keeps a
		// ColorDrawable.
		return ((ColorDrawable) activity.findViewById(slot).getBackground()).getColor();
	}

	@Test
	public void menuSwitchesFragmentsAndMarksTheSlot()
	{
		int selected = activity.getResources().getColor(R.color.home_grid_bottom_menu_selected);
		// The activity opens on MoreSongsFragment, whose slot action_two is labelled with
		// R.string.home and starts selected.
		assertEquals("MoreSongsFragment", activity.currentFragment.getTitle());
		assertEquals(activity.getString(R.string.home), ((TextView) activity.findViewById(R.id.action_two_text)).getText().toString());
		assertEquals(selected, selectedColor(R.id.action_two));

		activity.findViewById(R.id.action_three).performClick();
		idle();
		assertEquals("HomeFragment", activity.currentFragment.getTitle());
		assertEquals(selected, selectedColor(R.id.action_three));
		// Selecting a new slot also takes the selected color off the previous one.
		assertTrue(selectedColor(R.id.action_two) != selected);

		activity.findViewById(R.id.action_five).performClick();
		idle();
		assertEquals("SettingFragment", activity.currentFragment.getTitle());
		assertEquals(selected, selectedColor(R.id.action_five));
		assertTrue(activity.currentFragment.isVisible());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.control_container).getVisibility());
	}

	@Test
	public void backAsksAndExitPausesDownloads()
	{
		// A one-element array lets the anonymous task record the call, since a captured local must
		// be effectively final.
		final boolean[] paused = new boolean[1];
		// The overridden pause only records that the exit path reached this cached task, stored
		// under the key "u".
		AppConfig.cacheMap.put("u", new DownloadTask("u", "f", activity, "t")
		{
			@Override
			public void pause()
			{
				paused[0] = true;
			}
		});
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With nothing playing, the neutral button is hidden and the positive button is the way
		// out.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(paused[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWhilePlayingOffersThreeChoices()
	{
		String path = RuntimeEnvironment.getApplication().getFilesDir() + "/song.mp3";
		// Registers a 10000 ms clip with no preparation delay under this path, so play can start
		// it although no real file exists.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
		AudioPlayer.getInstance().play(path);
		MediaPlayer player = AudioPlayer.getInstance().getPlayer();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
		assertEquals(activity.getString(R.string.exit_app_music_on), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The neutral button, labelled exit_app_music_on, closes the activity while the player
		// keeps playing.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(player.isPlaying());
	}
}
