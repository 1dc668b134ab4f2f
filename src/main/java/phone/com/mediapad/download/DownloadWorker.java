/*
 * Downloads one inclusive byte range of the task's file on its own thread. It resumes at start +
 * downloaded through an HTTP Range header and writes at the same offset in the shared file. After
 * each buffer it stores the range's byte count and the song's percentage under AppConfig.lock,
 * broadcasts progress when it passes set thresholds, and stops when task.state is no longer 2. Any
 * exception pauses the whole task and broadcasts "action_download_error".
 */
package phone.com.mediapad.download;

import android.content.Intent;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import com.analytics.tracker.Analytics;
import com.belvilio.mmutils.AppConfig;

import phone.com.mediapad.act.PlayAct;
import phone.com.mediapad.database.DownloadDao;
import phone.com.mediapad.database.SongDao;

public class DownloadWorker extends Thread
{
	final DownloadTask task;
	private int index;
	private int start;
	private int end;
	private int downloaded;
	private String url;

	public DownloadWorker(DownloadTask task, int index,
			int start, int end, int downloaded,
			String url)
	{
		super();
		this.task = task;
		this.index = index;
		this.start = start;
		this.end = end;
		this.downloaded = downloaded;
		this.url = url;
	}

	@Override
	public void run()
	{
		InputStream is = null;
		RandomAccessFile raf = null;
		HttpURLConnection conn = null;
		try
		{
			URL downloadUrl = new URL(url);
			conn = (HttpURLConnection) downloadUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			// With start 333, downloaded 100 and end 665, this sends "bytes=433-665".
			conn.setRequestProperty("Range", "bytes="
					+ (start + downloaded) + "-" + end); // 分块的大小上下限
			raf = new RandomAccessFile(task.filePath, "rwd");
			raf.seek(start + downloaded);
			is = conn.getInputStream();
			// A server that ignores Range answers 200 with the whole file: the range starts over.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// The full body now arrives from byte 0 of the file, so the count and the write
				// position go back to the start of this range.
				downloaded = 0;
				raf.seek(start);
			}
			byte[] buffer = new byte[1024 * 4]; // 4KB
			int length = -1;
			Intent intent = null;
			float preProgress = 0;
			int i = 0;
			while ((length = is.read(buffer)) != -1)
			{
				raf.write(buffer, 0, length);
				downloaded += length;
				// Measured against the whole file: 500 bytes of a 1000-byte file gives 50.0.
				float progress = downloaded * 100f
						/ task.totalLength;

				// 跟新数据库中的值
				synchronized (AppConfig.lock)
				{
					DownloadDao dao = new DownloadDao(
							task.context, false);
					// The per-index count is what the planner reads back on a later run to resume
					// this range.
					dao.updateDownloadProgress(index,
							downloaded, url);
					dao.close();
					SongDao songDao = new SongDao(task.context,
							false);
					songDao.updateDownloadPercent(
							task.taskId, progress);
					songDao.close();
				}

				// The first buffer sets the baseline. After that a broadcast goes out on the first
				// buffer, at exactly 100, or once progress is 5 or more points above the last
				// broadcast value; from 12.0 the next one is at 17.0 or later.
				if (preProgress == 0)
				{
					preProgress = progress;
				}
				// 首次、完成或进度增加5%以上时发送广播刷新界面
				if (i == 0 || progress == 100
						|| progress - preProgress >= 5.0F)
				{
					intent = new Intent(
							"action_download");

					intent.putExtra("data_url", url);
					intent.putExtra("data_progress",
							progress);
					task.context.sendBroadcast(intent);
					
					preProgress = progress;
				}
				
				i++;

				if (progress == 100 && PlayAct.instance != null)
				{
					PlayAct.instance.reloadSongList();
				}

				// The check comes after the write and the database update, so a pause takes effect
				// after at most one more buffer. Returning here skips the finish event, but the
				// finally block still closes everything.
				if (task.state != 2)
				{
					return;
				}
			}
			// 完成下载
			Analytics.onEvent(task.context, "finish_download",
					task.taskId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Setting state to 3 also makes the other workers of this task stop at their next
			// check.
			task.pause();
			Intent intent = new Intent(
					"action_download_error");
			task.context.sendBroadcast(intent);
		}
		finally
		{
			try
			{
				if (is != null)
				{
					is.close();
				}
				if (raf != null)
				{
					raf.close();
				}
				if (conn != null)
				{
					conn.disconnect();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
