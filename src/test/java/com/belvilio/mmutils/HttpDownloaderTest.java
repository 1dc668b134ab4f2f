/*
 * Checks that HttpDownloader.downloadFile leaves the whole body on disk and marks the url complete
 * in DownloadStatus. The server is a TestServer serving 64 KiB of seeded random bytes. One test
 * sends the body without a Content-Length. The other holds an older download halfway with the
 * server's gate while a newer call for the same url runs to the end.
 */
package com.belvilio.mmutils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.com.mediapad.TestServer;

/** HttpDownloader.downloadFile, which fetches the covers: what it keeps of a finished download. */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest
{
	private final byte[] body = new byte[1 << 16];
	private TestServer server;
	private String url;
	private File file;

	@Before
	public void setUp() throws Exception
	{
		// Seed 5 gives the same 65536 bytes on every run, so a mismatch always points at the
		// download and not at the data.
		new Random(5).nextBytes(body);
		server = new TestServer();
		server.files.put("/c.png", body);
		url = server.url("/c.png");
		file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/c.png");
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	@Test
	public void aBodyWithoutContentLengthIsKept() throws Exception
	{
		// Chunked answers carry no Content-Length, so the downloader cannot know the size in
		// advance and has to read to the end of the stream.
		server.chunked = true;
		HttpDownloader.downloadFile(url, file.getPath());
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		assertTrue(DownloadStatus.isComplete(url));
	}

	@Test
	public void aStalledDownloadLeavesTheFileToTheNewerOne() throws Exception
	{
		CountDownLatch gate = new CountDownLatch(1);
		// The first request the server answers takes the gate and clears it. Only the older
		// thread's download is held after half the body; the newer call is served in full.
		server.gate = gate;
		Thread older = new Thread(() -> HttpDownloader.downloadFile(url, file.getPath()));
		older.start();
		// Waits up to 500 rounds of 10 ms for the downloader to record the url's _udid entry, so
		// the older download has really started before its time is reset.
		for (int i = 0; i < 500 && !AppConfig.imagePrefs.contains(url + "_udid"); i++)
			Thread.sleep(10);
		// two minutes on, the stalled download counts as expired and a newer one fetches the url
		AppConfig.imageEditor.putLong(url + "_time", 0).commit();
		HttpDownloader.downloadFile(url, file.getPath());
		gate.countDown();
		// The older download is let go only after the newer one has finished. The asserts require
		// the full body to still be in the file after that.
		older.join(5000);
		assertTrue(DownloadStatus.isComplete(url));
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
	}
}
