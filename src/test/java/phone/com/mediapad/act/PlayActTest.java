/*
 * Seeds the song database with three fully downloaded songs and one half-downloaded "part". Each
 * is backed by an empty file that the shadow media player treats as a 125500 ms track, and a 4x4
 * PNG cover is served by TestServer; the tests then drive PlayAct through its controls. Background
 * threads post to the main looper, so waitFor alternates real sleeps with virtual idling until a
 * condition holds, and open waits for PlayAct.ready before anything is asserted. The play mode
 * lives in the library's shared preferences under "playmode" and is reset to 0 before each test,
 * together with AudioPlayer.currentPath.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvilio.mmutils.AudioPlayer;
import com.king.songsbaidu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.bmob.v3.TestRows;

import phone.com.mediapad.TestServer;
import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.SongDao;

/**
 * A downloaded cell opens PlayAct, which plays, shows and steps through the completed songs;
 * the playlist pick; and the rules they rest on (formatTime, the play-mode branches).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActTest
{
	/**
	 * These are the objectIds of the completed songs, in the order they are saved and stepped
	 * through.
	 */
	static final String[] NAMES = { "one", "two", "three" };
	Application app;
	TestServer server;

	@Before
	public void setUp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		server = new TestServer();
		// The cover is a 4x4 bitmap compressed to PNG; the first test checks that the loaded
		// drawable is 4 pixels wide, which shows this image came back.
		Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		cover.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.files.put("/cover.png", png.toByteArray());
		// Mode 0 steps through the list in order and wraps at either end, as
		// nextAndPreviousFollowThePlayMode shows.
		com.belvilio.mmutils.AppConfig.instanceEditor.putInt("playmode", 0).commit();
		// Cleared so that no path from an earlier test counts as the current song.
		AudioPlayer.currentPath = null;
		new File(AppConfig.downloadDir).mkdirs();
		SongDao dao = new SongDao(app, false);
		// The loop runs one pass beyond NAMES to add the "part" row at 50%; the playlist must
		// leave that row out, as the pick test checks.
		for (int i = 0; i < NAMES.length + 1; i++)
		{
			String name = i < NAMES.length ? NAMES[i] : "part";
			// TestRows.of fills the Song from the JSON-like text; the mp3 filename is name.mp3,
			// which matches the file created below.
			Song song = TestRows.of(new Song(), "{objectId:'" + name + "', mp3_url:{filename:'" + name + ".mp3', url:'http://127.0.0.1/" + name
					+ ".mp3'}, image_1:{filename:'c.png', url:'" + server.url("/cover.png") + "'}, size:'1'}");
			song.setDownloadPercent(i < NAMES.length ? 100 : 50);
			dao.saveSong(song);
			String path = AppConfig.downloadDir + File.separator + name + ".mp3";
			// The file is empty; only its path matters, because addMediaInfo registers a 125500 ms
			// duration under it.
			new FileOutputStream(path).close();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125500, 0));
		}
		dao.close();
	}

	@After
	public void tearDown()
	{
		server.stop();
		if (AudioPlayer.getInstance().getPlayer() != null)
			AudioPlayer.getInstance().getPlayer().release();
	}

	static void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Idles the main looper until the condition holds (background threads post to it). */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception
	{
		// At most 250 rounds of 20 ms real sleep plus 10 ms of looper time, so about 5 s of wall
		// time pass before the final assertion fails.
		for (int i = 0; i < 250 && !done.call(); i++)
		{
			Thread.sleep(20);
			idle(10);
		}
		assertTrue(done.call());
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly; it returns null
	 * when nothing matches, which both waitFor and the pick test rely on.
	 */
	static View find(View v, String text)
	{
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps the list cell whose title is text: its nearest clickable ancestor. */
	static void tapCell(View root, String text) throws Exception
	{
		waitFor(() -> find(root, text) != null);
		View cell = find(root, text);
		// A title sits inside its cell, so the climb stops at the first ancestor that has a click
		// listener.
		while (!cell.hasOnClickListeners())
			cell = (View) cell.getParent();
		cell.performClick();
	}

	/** Opens the local list in MainActivity and taps the downloaded song's cell. */
	static PlayAct openFromCell(String name) throws Exception
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// action_three shows HomeFragment, where the downloaded songs are listed.
		main.findViewById(R.id.action_three).performClick();
		idle(500);
		tapCell(main.getWindow().getDecorView(), name);
		// The cell tap starts PlayAct by intent, and that same intent is replayed here to build
		// the activity.
		return open(shadowOf(main).getNextStartedActivity());
	}

	static PlayAct open(Intent intent) throws Exception
	{
		PlayAct play = Robolectric.buildActivity(PlayAct.class, intent).setup().get();
		waitFor(() -> play.ready);
		return play;
	}

	static PlayAct open(String name) throws Exception
	{
		// PlayAct reads the song's objectId from an extra keyed by Song.class.toString().
		return open(new Intent(RuntimeEnvironment.getApplication(), PlayAct.class).putExtra(Song.class.toString(), name));
	}

	static String title(PlayAct play)
	{
		return ((TextView) play.findViewById(R.id.title_name)).getText().toString();
	}

	static java.util.List<Notification> notifications()
	{
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	static int background(View v)
	{
		// Returns the drawable resource the background was created from, which is how the state of
		// the play and mode buttons is read.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void playsTheCellsSongWithControlsAndLock() throws Exception
	{
		PlayAct play = openFromCell("two");
		MediaPlayer player = AudioPlayer.getInstance().getPlayer();
		assertEquals("two", title(play));
		assertTrue(player.isPlaying());
		Notification ongoing = notifications().get(0);
		// While playing, PlayAct keeps an ongoing notification whose text is the song title;
		// pausing removes it and resuming brings it back.
		assertEquals(Notification.FLAG_ONGOING_EVENT, ongoing.flags & Notification.FLAG_ONGOING_EVENT);
		assertEquals("two", ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		ImageView cover = (ImageView) play.findViewById(R.id.icon);
		waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
		assertEquals(4, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());

		View playButton = play.findViewById(R.id.play_button);
		playButton.performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.widget_playing_button_selector, background(playButton));
		assertEquals(0, notifications().size());

		SeekBar bar = (SeekBar) play.findViewById(R.id.mProgress);
		TextView remain = (TextView) play.findViewById(R.id.remainTime);
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		// The bar runs from 0 to 1000: 600 on the 125500 ms track is 125500 × 0.6 = 75300 ms,
		// which leaves 50200 ms, shown as 00:50.
		bar.setProgress(600);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// A zero-length idle runs the work posted by the stop-tracking callback without moving the
		// clock.
		idle(0);
		assertEquals(75300, player.getCurrentPosition());
		assertEquals("00:50", remain.getText().toString());

		playButton.performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.widget_pause_button_selector, background(playButton));
		assertEquals(1, notifications().size());
		// Ten more seconds of play move the bar past 600 and leave a little over 40 s, shown as
		// 00:40.
		idle(10000);
		assertEquals(677, bar.getProgress());
		assertEquals("00:40", remain.getText().toString());

		play.findViewById(R.id.next_button).performClick();
		assertEquals("three", title(play));
		play.findViewById(R.id.pre_button).performClick();
		assertEquals("two", title(play));

		View mode = play.findViewById(R.id.playmode_button);
		// Each tap cycles the stored mode 0, 1, 2 and back to 0, and swaps the button's drawable.
		mode.performClick();
		assertEquals(1, com.belvilio.mmutils.AppConfig.instancePrefs.getInt("playmode", 0));
		assertEquals(R.drawable.playmode_repeate_random_selector, background(mode));
		mode.performClick();
		assertEquals(2, com.belvilio.mmutils.AppConfig.instancePrefs.getInt("playmode", 0));
		// 126000 ms passes the 125500 ms end, so completion runs: mode 2 restarts the same song,
		// and mode 0 below moves from two to three.
		idle(126000);
		assertEquals("two", title(play));
		assertTrue(AudioPlayer.getInstance().getPlayer().isPlaying());
		mode.performClick();
		assertEquals(0, com.belvilio.mmutils.AppConfig.instancePrefs.getInt("playmode", 0));
		idle(126000);
		assertEquals("three", title(play));

		// This container toggles a lock. While the lock is on, every control, a seek drag and back
		// answer only with the unlock hint, and the title, the playback and the activity stay as
		// they were.
		play.findViewById(R.id.action_right_two_container).performClick();
		assertEquals(play.getString(R.string.action_locked), ShadowToast.getTextOfLatestToast());
		String hint = play.getString(R.string.action_unlock_tip);
		for (int id : new int[] { R.id.next_button, R.id.pre_button, R.id.play_button, R.id.playmode_button, R.id.action_left_container, R.id.action_right_container })
		{
			play.findViewById(id).performClick();
			assertEquals(hint, ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		assertFalse(play.dragging);
		// Back is consumed and returns true instead of closing the screen.
		assertTrue(play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		assertEquals("three", title(play));
		assertTrue(AudioPlayer.getInstance().getPlayer().isPlaying());
		assertFalse(play.isFinishing());

		play.findViewById(R.id.action_right_two_container).performClick();
		// Once unlocked, back finishes PlayAct and explicitly starts MainActivity.
		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(play.isFinishing());
		Intent back = shadowOf(play).getNextStartedActivity();
		assertNotNull(back);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void playlistPickReturnsASongThatPlays() throws Exception
	{
		PlayAct play = open("one");
		// The left container asks HomeAct for a pick, with request code 1591.
		play.findViewById(R.id.action_left_container).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(play).getNextStartedActivityForResult();
		assertEquals(HomeAct.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(1591, pick.requestCode);

		HomeAct home = Robolectric.buildActivity(HomeAct.class, pick.intent).setup().get();
		View root = home.getWindow().getDecorView();
		// The pick list is titled with R.string.playlist and holds only completed songs: "two" is
		// there, the 50% "part" is not.
		tapCell(root, "three");
		assertEquals(home.getString(R.string.playlist), ((TextView) home.findViewById(R.id.title_name)).getText().toString());
		assertNotNull(find(root, "two"));
		assertEquals(null, find(root, "part"));
		assertTrue(home.isFinishing());
		// HomeAct finishes with the request code as its result code rather than RESULT_OK.
		assertEquals(1591, shadowOf(home).getResultCode());

		// Feeding the result back makes PlayAct play three from downloadDir/three.mp3.
		shadowOf(play).receiveResult(pick.intent, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
		assertEquals("three", title(play));
		assertEquals(AppConfig.downloadDir + File.separator + "three.mp3", AudioPlayer.currentPath);
		assertTrue(AudioPlayer.getInstance().getPlayer().isPlaying());
		// Opening PlayAct again for the song that is already playing shows the pause drawable
		// rather than the play one.
		assertEquals(R.drawable.widget_pause_button_selector, background(open("three").findViewById(R.id.play_button)));
	}

	@Test
	public void formatTimeGivesMinutesOrHours() throws Exception
	{
		PlayAct play = open("one");
		// formatTime is private, so it is reached by reflection.
		java.lang.reflect.Method format = PlayAct.class.getDeclaredMethod("formatTime", int.class);
		format.setAccessible(true);
		// Milliseconds are cut to whole seconds. 125000 is 125 s, which is 2 min 5 s, giving
		// "02:05". 3725999 is 3725 s, which is 1 h 2 min 5 s and gains an hour field, giving
		// "1:02:05". 999 is under one second and gives "00:00".
		assertEquals("02:05", format.invoke(play, 125000));
		assertEquals("1:02:05", format.invoke(play, 3725999));
		assertEquals("00:00", format.invoke(play, 999));
	}

	@Test
	public void nextAndPreviousFollowThePlayMode() throws Exception
	{
		PlayAct play = open("one");
		View next = play.findViewById(R.id.next_button), previous = play.findViewById(R.id.pre_button);
		// In mode 0, previous from the first song wraps to the last, and next from the last wraps
		// back to the first.
		previous.performClick();
		assertEquals("three", title(play));
		next.performClick();
		assertEquals("one", title(play));

		// Mode 2 repeats a song only on completion; a manual next still moves on, from one to two.
		com.belvilio.mmutils.AppConfig.instanceEditor.putInt("playmode", 2).commit();
		next.performClick();
		assertEquals("two", title(play));

		com.belvilio.mmutils.AppConfig.instanceEditor.putInt("playmode", 1).commit();
		// In random mode none of these five steps may land on the song that was current.
		for (View button : new View[] { next, previous, next, previous, next })
		{
			String before = title(play);
			button.performClick();
			assertFalse(before.equals(title(play)));
		}
	}

	@Test
	public void completionInRandomModePlaysAnotherSong() throws Exception
	{
		com.belvilio.mmutils.AppConfig.instanceEditor.putInt("playmode", 1).commit();
		PlayAct play = open("two");
		assertEquals(R.drawable.playmode_repeate_random_selector, background(play.findViewById(R.id.playmode_button)));
		// 126000 ms passes the 125500 ms end; in random mode, completion starts a different song,
		// which is playing.
		idle(126000);
		assertFalse("two".equals(title(play)));
		assertTrue(AudioPlayer.getInstance().getPlayer().isPlaying());
	}
}
