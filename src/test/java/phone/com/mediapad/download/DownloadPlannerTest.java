package phone.com.mediapad.download;

import static org.junit.Assert.*;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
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

/** DownloadPlanner: a new url is split into stored ranges; stored ranges resume from their progress. */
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
		new DownloadPlanner(task, item -> ready[0] = item).run();
		assertEquals(url, ready[0].getUrl());
		return task;
	}

	private List<DownloadInfo> stored()
	{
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
		assertEquals("0:0-332+0 1:333-665+0 2:666-999+0", ranges(task.downloadInfos));
		assertEquals(ranges(task.downloadInfos), ranges(stored()));
		assertEquals(1000, file.length());
	}

	@Test
	public void storedRangesResumeFromTheirProgressAndComplete() throws Exception
	{
		DownloadDao dao = new DownloadDao(app, false);
		dao.insertDownloadInfos(Arrays.asList(new DownloadInfo(0, 0, 499, 200, url), new DownloadInfo(1, 500, 999, 100, url)));
		dao.close();
		byte[] part = body.clone();
		Arrays.fill(part, 200, 500, (byte) 0);
		Arrays.fill(part, 600, 1000, (byte) 0);
		Files.write(file.toPath(), part);

		DownloadTask task = plan(1);
		assertEquals(1000, task.totalLength);
		assertFalse(server.requests.contains("/s.mp3"));
		task.startDownloads();
		for (int i = 0; i < 500 && !ranges(stored()).equals("0:0-499+500 1:500-999+500"); i++)
			Thread.sleep(10);
		assertEquals("0:0-499+500 1:500-999+500", ranges(stored()));
		assertTrue(server.requests.containsAll(Arrays.asList("/s.mp3 bytes=200-499", "/s.mp3 bytes=600-999")));
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
	}
}
