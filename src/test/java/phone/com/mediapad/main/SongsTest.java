/*
 * Exercises the song lists of MainActivity end to end against a local TestServer. The catalogue
 * slot shows public rows read from a Song.json file, and the local slot shows songs saved through
 * SongDao. Each test sets the network, the catalogue and any saved song or paused download record
 * before start builds the activity. It then taps cells and polls with waitFor until background
 * downloads or reloads show on screen. AppConfig.cacheMap, the static map of running DownloadTasks
 * by url, is cleared before each test and every task left in it is paused after.
 */
package phone.com.mediapad.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.king.songsbaidu.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.TestRows;

import phone.com.mediapad.TestServer;
import phone.com.mediapad.act.MainActivity;
import phone.com.mediapad.adapter.SongAdapter;
import phone.com.mediapad.bean.DownloadInfo;
import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.DownloadDao;
import phone.com.mediapad.database.SongDao;
import phone.com.mediapad.download.DownloadTask;

/** The catalogue, downloads, deletes and the local list, in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest
{
	/**
	 * 1 << 20 is 1048576 bytes, enough for a download to take many chunks so the pause test can
	 * stop it part way.
	 */
	private final byte[] body = new byte[1 << 20];
	private Application app;
	private TestServer server;
	private MainActivity activity;
	private String url;

	@Before
	public void setUp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		// cacheMap and songs are static and outlive a test, so both are reset before the activity
		// reads them.
		AppConfig.cacheMap.clear();
		AppConfig.songs = new ArrayList<Song>();
		new Random(7).nextBytes(body);
		server = new TestServer();
		server.files.put("/b.mp3", body);
		server.files.put("/a.png", Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
		url = server.url("/b.mp3");
		network(ConnectivityManager.TYPE_WIFI);
		// Three public rows with top values 10, 30 and 20, plus a non-public row whose higher top
		// value must still keep it off the list.
		catalogue(row("a", 10) + "," + row("b", 30) + "," + row("d", 20) + ",{is_public:false,top_value:50}");
	}

	@After
	public void tearDown()
	{
		// Pausing every tracked task stops its worker before the server goes away.
		for (DownloadTask task : AppConfig.cacheMap.values())
			task.pause();
		server.stop();
	}

	private String row(String name, int top)
	{
		// Every row has size 3, so the cell shows 3MB. Its mp3 and image urls point at the test
		// server, but only /b.mp3 and /a.png are served there.
		return "{objectId:'" + name + "',is_public:true,top_value:" + top + ",size:'3',mp3_url:{filename:'" + name
				+ ".mp3',url:'" + server.url("/" + name + ".mp3") + "'},image_1:{filename:'c.png',url:'" + server.url("/" + name + ".png") + "'}}";
	}

	private void catalogue(String rows) throws Exception
	{
		new File(app.getFilesDir(), "bmob").mkdirs();
		// The catalogue is read from this file, so rewriting it between refreshes changes what the
		// next reload shows.
		Files.write(new File(app.getFilesDir(), "bmob/Song.json").toPath(), ("[" + rows + "]").getBytes("UTF-8"));
	}

	private void network(int type)
	{
		// A negative type means no active network at all; otherwise a connected network of that
		// type.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Saves the catalogue row as a local song and loads the local songs as the splash does. */
	private void saveLocal(String name, float percent) throws Exception
	{
		Song song = TestRows.of(new Song(), row(name, 0));
		song.setDownloadPercent(percent);
		SongDao dao = new SongDao(app, false);
		dao.saveSong(song);
		AppConfig.songs = dao.getAllSongs();
		dao.close();
	}

	/** The stored record and file a paused download of b leaves. */
	private void pausedAt(int downloaded) throws Exception
	{
		DownloadDao dao = new DownloadDao(app, false);
		// One range covering the whole body, with the given number of bytes already downloaded.
		dao.insertDownloadInfos(Arrays.asList(new DownloadInfo(0, 0, body.length - 1, downloaded, url)));
		dao.close();
		file().getParentFile().mkdirs();
		// The partial file holds exactly those first bytes, as a real pause would have written
		// them.
		Files.write(file().toPath(), Arrays.copyOf(body, downloaded));
	}

	private File file()
	{
		return new File(AppConfig.downloadDir, "b.mp3");
	}

	private ArrayList<Song> saved(boolean completed)
	{
		SongDao dao = new SongDao(app, true);
		ArrayList<Song> songs = completed ? dao.getCompletedSongs() : dao.getAllSongs();
		dao.close();
		return songs;
	}

	private int stored()
	{
		DownloadDao dao = new DownloadDao(app, true);
		// -1 means no record remains for the url, as after a finished, failed or deleted download.
		int stored = dao.isNewUrl(url) ? -1 : dao.getDownloadInfos(url).get(0).getDownloaded();
		dao.close();
		return stored;
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Up to 1500 rounds of 10 ms plus idling, about 15 s; the final assertTrue turns a timeout
		// into a failure.
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private ListView start() throws Exception
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return open(R.id.action_two);
	}

	/** Taps a menu slot; the list it shows, once filled. */
	private ListView open(int slot) throws Exception
	{
		activity.findViewById(slot).performClick();
		idle();
		// Slots keep their fragments in content_frame, so the shown child is the one just opened.
		ViewGroup frame = activity.findViewById(R.id.content_frame);
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i).isShown())
			{
				final ListView list = frame.getChildAt(i).findViewById(R.id.listview);
				// The adapter is set once the first load finishes, so waiting here means the list
				// is filled.
				waitFor(() -> list.getAdapter() != null);
				return list;
			}
		throw new AssertionError();
	}

	private static ArrayList<Song> songs(ListView list)
	{
		// The list has header views, so its adapter wraps the SongAdapter, which is unwrapped to
		// reach the songs.
		return ((SongAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getSongs();
	}

	private static View cell(ListView list, String title)
	{
		// Each list row holds a left and a right song cell. Only laid-out, shown cells are
		// searched, so a song scrolled away or removed gives null.
		for (int i = 0; i < list.getChildCount(); i++)
			for (int side : new int[] { R.id.left_container, R.id.right_container })
			{
				View cell = list.getChildAt(i).findViewById(side);
				if (cell != null && cell.isShown() && title.equals(text(cell, "title")))
					return cell;
			}
		return null;
	}

	private static View part(View cell, String name)
	{
		String side = cell.getId() == R.id.left_container ? "left_" : "right_";
		// Part ids are named with the side as a prefix, such as left_title or right_title, and are
		// looked up by name.
		return cell.findViewById(cell.getResources().getIdentifier(side + name, "id", cell.getContext().getPackageName()));
	}

	private static String text(View cell, String name)
	{
		return ((TextView) part(cell, name)).getText().toString();
	}

	private static int action(View cell)
	{
		// Compared with drawable resource ids such as download_action_play to tell the cell's
		// download state.
		return shadowOf(((ImageView) part(cell, "action")).getDrawable()).getCreatedFromResId();
	}

	private static void pull(ListView list)
	{
		// A press at y 10 dragged down in 50 px steps to 1010, a 1000 px pull meant to start the
		// list's refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 1010; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010, 0));
	}

	private static void confirm(int message)
	{
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Checks that the dialog shows the expected message before accepting it, then idles so the
		// accepted action runs.
		assertEquals(dialog.getContext().getString(message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void catalogueListsPublicSongsTwoARowAndRefreshes() throws Exception
	{
		saveLocal("d", 40);
		// A sticky connectivity broadcast is already pending when the activity registers its
		// receiver.
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		final ListView list = start();
		assertEquals(3, list.getAdapter().getCount());
		// Ordered by top value, highest first: b (30) and d (20) share the first row and a (10)
		// starts the next.
		assertEquals(R.id.left_container, cell(list, "b").getId());
		assertEquals(R.id.right_container, cell(list, "d").getId());
		// d has a local copy, so its cell shows the delete mark; a has none.
		assertTrue(part(cell(list, "d"), "delete").isShown());
		final View a = cell(list, "a");
		assertEquals(R.id.left_container, a.getId());
		assertTrue(list.indexOfChild((View) a.getParent()) > list.indexOfChild((View) cell(list, "b").getParent()));
		assertEquals("3MB", text(a, "size"));
		assertFalse(part(a, "delete").isShown());
		// Only a's image url, /a.png, is served, so a is the cell whose image arrives.
		waitFor(() -> part(a, "image").getBackground() != null);

		catalogue(row("a", 10));
		pull(list);
		waitFor(() -> cell(list, "b") == null && cell(list, "a") != null);
		catalogue(row("a", 10) + "," + row("b", 30));
		// A connectivity broadcast alone reloads the catalogue, with no pull needed.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> cell(list, "b") != null);
		// Text that does not parse as rows makes the reload report the busy message.
		catalogue("{broken");
		pull(list);
		waitFor(() -> app.getString(R.string.current_is_service_is_busy).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wifiTapDownloadsTheWholeFileIntoBothLists() throws Exception
	{
		final ListView list = start();
		// Opening the local slot first creates its list, so it can be checked after the download
		// ends.
		ListView local = open(R.id.action_three);
		open(R.id.action_two);
		cell(list, "b").performClick();
		// On Wi-Fi the tap downloads with no confirmation; the task leaves cacheMap when it ends.
		waitFor(() -> AppConfig.cacheMap.isEmpty() && action(cell(list, "b")) == R.drawable.download_action_play);
		assertEquals("", text(cell(list, "b"), "size"));
		assertEquals(0, part(cell(list, "b"), "size").getWidth());
		assertArrayEquals(body, Files.readAllBytes(file().toPath()));
		assertEquals("b.mp3", saved(true).get(0).getMp3_file_name());
		// The finished download leaves no stored range record.
		assertEquals(-1, stored());
		open(R.id.action_three);
		assertEquals(R.drawable.download_action_play, action(cell(local, "b")));
	}

	@Test
	public void tapFollowsTheNetworkAndReportsAServerFailure() throws Exception
	{
		ListView list = start();
		// With no network the tap only shows net_error and starts nothing.
		network(-1);
		cell(list, "b").performClick();
		assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		network(ConnectivityManager.TYPE_MOBILE);
		server.status = 500;
		cell(list, "b").performClick();
		// On a mobile network nothing starts until the confirm dialog is accepted.
		assertTrue(AppConfig.cacheMap.isEmpty());
		confirm(R.string.comfirm_to_download_without_wifi);
		assertNotNull(AppConfig.cacheMap.get(url));
		// The 500 status fails the download; the failure toast's text begins with the prefix
		// checked here.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败"));
		assertEquals(-1, stored());
	}

	@Test
	public void pauseThenTapAgainResumesWithARange() throws Exception
	{
		final ListView list = start();
		Object lock = com.belvilio.mmutils.AppConfig.lock;
		synchronized (lock)
		{
			// The worker takes this lock after each chunk: held, it runs a few chunks per wait.
			cell(list, "b").performClick();
			// lock.wait(1) releases the lock for up to 1 ms, letting the worker run a chunk or so,
			// and idling shows the progress. The loop stops once the pause icon means the download
			// is running.
			for (int i = 0; i < 2000 && action(cell(list, "b")) != R.drawable.download_action_pause; i++)
			{
				lock.wait(1);
				idle();
			}
			// The second tap pauses while the lock is still held, so the worker cannot finish the
			// file first.
			cell(list, "b").performClick();
		}
		// Gives the worker time to stop and store its progress after the lock is released.
		Thread.sleep(200);
		idle();
		assertEquals(R.drawable.download_action_download, action(cell(list, "b")));
		final int stored = stored();
		assertTrue(stored > 0 && stored < body.length);

		cell(list, "b").performClick();
		waitFor(() -> action(cell(list, "b")) == R.drawable.download_action_play);
		// Resuming asks only for the rest, from the stored count to the last byte, 1048575.
		assertTrue(server.requests.contains("/b.mp3 bytes=" + stored + "-" + (body.length - 1)));
		assertArrayEquals(body, Files.readAllBytes(file().toPath()));
	}

	@Test
	public void afterARestartTheTapResumesFromTheStoredRecord() throws Exception
	{
		saveLocal("b", 28);
		// 300000 of 1048576 bytes is about 28.6 percent, matching the 28 saved with the song.
		pausedAt(300000);
		final ListView list = start();
		ListView local = open(R.id.action_three);
		open(R.id.action_two);
		cell(list, "b").performClick();
		waitFor(() -> action(cell(list, "b")) == R.drawable.download_action_play);
		assertTrue(server.requests.contains("/b.mp3 bytes=300000-" + (body.length - 1)));
		// No request went out without a range, so nothing was downloaded from the start.
		assertFalse(server.requests.contains("/b.mp3"));
		assertArrayEquals(body, Files.readAllBytes(file().toPath()));
		// The local list still holds one song, not a second copy added by the finished download.
		assertEquals(1, songs(local).size());
	}

	@Test
	public void aServerIgnoringTheRangeGetsTheWholeFileWrittenAgain() throws Exception
	{
		saveLocal("b", 28);
		pausedAt(300000);
		// The server then sends all bytes with no range applied. The file still has to match the
		// body, so they must be written from offset 0 and not after the 300000 already on disk.
		server.ignoreRange = true;
		final ListView list = start();
		cell(list, "b").performClick();
		waitFor(() -> action(cell(list, "b")) == R.drawable.download_action_play);
		assertArrayEquals(body, Files.readAllBytes(file().toPath()));
	}

	@Test
	public void deleteMarkAsksThenRemovesFileRowAndRecord() throws Exception
	{
		saveLocal("b", 50);
		pausedAt(1000);
		ListView list = start();
		ListView local = open(R.id.action_three);
		part(cell(local, "b"), "delete").performClick();
		// Accepting removes the file, the song row and the range record, and empties the local
		// list.
		confirm(R.string.comfirm_to_delete_song);
		assertFalse(file().exists());
		assertTrue(saved(false).isEmpty());
		assertEquals(-1, stored());
		assertTrue(songs(local).isEmpty());
		assertTrue(activity.findViewById(R.id.nodata).isShown());

		open(R.id.action_two);
		View b = cell(list, "b");
		// Back in the catalogue, b shows as not downloaded again, with its size and no delete
		// mark.
		assertFalse(part(b, "delete").isShown());
		assertEquals(R.drawable.download_action_download, action(b));
		assertEquals("3MB", text(b, "size"));
	}

	@Test
	public void playlistSlotListsLocalSongsAndReloadsOnPull() throws Exception
	{
		start();
		final ListView local = open(R.id.action_three);
		final View noData = activity.findViewById(R.id.nodata);
		// With nothing saved, the local slot shows the nodata view.
		waitFor(() -> noData.isShown());
		saveLocal("a", 60);
		// The song is saved after the list loaded, so only the pull reload can bring it in.
		pull(local);
		waitFor(() -> cell(local, "a") != null);
		assertFalse(noData.isShown());
		assertEquals(60f, songs(local).get(0).getDownloadPercent(), 0);
		assertEquals("3MB", text(cell(local, "a"), "size"));

		// two reloads that overlap hand the same list to the adapter twice
		HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		home.fetchSongs();
		home.fetchSongs();
		idle();
		assertEquals(1, songs(local).size());
	}

	@Test
	public void receiversApplyProgressOfTrackedTasksByUrl() throws Exception
	{
		saveLocal("b", 10);
		// remote is b, the top catalogue row; mine is the saved b in the local list.
		Song remote = songs(start()).get(0);
		Song mine = songs(open(R.id.action_three)).get(0);
		// The url has no task in cacheMap yet, so this progress should be ignored.
		progress(url, 50);
		AppConfig.cacheMap.put(url, new DownloadTask(url, file().getPath(), app, "b.mp3"));
		progress(server.url("/a.mp3"), 60);
		// Twenty is what the two songs held before these broadcasts: neither the untracked b
		// progress nor the one for a, which has no task, was applied.
		assertEquals(20f, remote.getDownloadPercent() + mine.getDownloadPercent(), 0);
		// Now that a task for b is tracked, its progress reaches both lists' copies of the song.
		progress(url, 70);
		assertEquals(70f, mine.getDownloadPercent(), 0);
		assertEquals(70f, remote.getDownloadPercent(), 0);
	}

	private void progress(String url, float percent)
	{
		// The receivers read the url and a float progress from these extras.
		app.sendBroadcast(new Intent("action_download").putExtra("data_url", url).putExtra("data_progress", percent));
		idle();
	}
}
