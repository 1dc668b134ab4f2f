/*
 * Runs DownloadPlanner for a url the download database has not seen, served 1000 bytes by a local
 * TestServer. Planning splits the file into one range per thread and stores those ranges. It also
 * creates the target file at the full size before any bytes arrive. The ranges are compared as
 * compact index:start-end+downloaded text, both on the task and as read back through DownloadDao.
 */
package phone.com.mediapad.download;

import static org.junit.Assert.*;

import android.app.Application;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.com.mediapad.TestServer;
import phone.com.mediapad.bean.DownloadInfo;
import phone.com.mediapad.bean.DownloadItem;
import phone.com.mediapad.database.DownloadDao;

/** DownloadPlanner: a new url is split into stored ranges. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlannerTest
{
	private final byte[] body = new byte[1000];
	private Application app;
	private TestServer server;
	private String url;
	private File file;

	@Before
	public void setUp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		// A fixed seed gives the same body on every run.
		new Random(3).nextBytes(body);
		server = new TestServer();
		server.files.put("/s.mp3", body);
		url = server.url("/s.mp3");
		file = new File(app.getFilesDir(), "s.mp3");
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	private DownloadTask plan(int threads)
	{
		DownloadTask task = new DownloadTask(url, file.getPath(), app, "s.mp3");
		task.threadCount = threads;
		final DownloadItem[] ready = new DownloadItem[1];
		// run() is called on this thread, so planning is done before it returns; the one-slot
		// array lets the lambda hand back the item it is given.
		new DownloadPlanner(task, item -> ready[0] = item).run();
		assertEquals(url, ready[0].getUrl());
		return task;
	}

	private List<DownloadInfo> stored()
	{
		// A separate DAO reads the rows back, so the check covers what was stored and not only the
		// task's in-memory list.
		DownloadDao dao = new DownloadDao(app, true);
		List<DownloadInfo> infos = dao.getDownloadInfos(url);
		dao.close();
		return infos;
	}

	private static String ranges(List<DownloadInfo> infos)
	{
		String text = "";
		for (DownloadInfo info : infos)
			text += " " + info.getIndex() + ":" + info.getStart() + "-" + info.getEnd() + "+" + info.getDownloaded();
		return text.trim();
	}

	@Test
	public void newUrlIsSplitIntoStoredRangesAndAFileOfItsSize()
	{
		DownloadTask task = plan(3);
		// 1000 / 3 gives 333 bytes a range: 0-332 and 333-665. The last range runs to the end,
		// 666-999, taking the leftover byte, and none has downloaded anything yet.
		assertEquals("0:0-332+0 1:333-665+0 2:666-999+0", ranges(task.downloadInfos));
		assertEquals(ranges(task.downloadInfos), ranges(stored()));
		// The file already has all 1000 bytes so that each range can later be written at its own
		// offset.
		assertEquals(1000, file.length());
	}
}
