/*
 * Runs the LogoActivity splash and checks three effects: songs saved in the local database reach
 * AppConfig.songs, MainActivity is started, and a launcher shortcut broadcast is sent only on the
 * first run.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bmob.v3.TestRows;

import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.SongDao;

/** The splash loads the local songs, makes the shortcut once and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	private Application app;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		// Cleared so the poll in the test can tell when the splash has loaded the list.
		AppConfig.songs = null;
	}

	private Intent runSplash()
	{
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		Intent next = null;
		// Steps virtual time in 100 ms slices, up to 5 s in all, until the splash starts an
		// activity; returns null if it never does.
		for (int i = 0; i < 50 && next == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(logo).getNextStartedActivity();
		}
		return next;
	}

	private int shortcutBroadcasts()
	{
		int count = 0;
		// Counts only the install-shortcut action among all the broadcasts the app sent.
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()))
				count++;
		return count;
	}

	@Test
	public void splashLoadsSongsMakesShortcutOnceAndOpensMain() throws Exception
	{
		Song song = TestRows.of(new Song(), "{mp3_url: {filename: 'star.mp3', url: 'http://127.0.0.1/star.mp3'}}");
		SongDao dao = new SongDao(app, false);
		dao.saveSong(song);
		dao.close();

		Intent next = runSplash();
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The list is filled off the main thread, so the test sleeps in real time, up to 50 × 20
		// ms, until it appears.
		for (int i = 0; i < 50 && AppConfig.songs == null; i++)
			Thread.sleep(20);
		assertEquals(1, AppConfig.songs.size());
		assertEquals("star.mp3", AppConfig.songs.get(0).getMp3_file_name());
		assertEquals(1, shortcutBroadcasts());

		runSplash();
		// The second run still counts one broadcast, so the shortcut is not requested again.
		assertEquals(1, shortcutBroadcasts());
	}
}
