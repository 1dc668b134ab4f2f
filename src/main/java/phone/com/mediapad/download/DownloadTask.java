/*
 * Holds one download of url into filePath, and the planner and its workers share it through
 * package-private fields. download starts a DownloadPlanner thread that fills downloadInfos and
 * totalLength. Only after that does startDownloads do anything: it starts one DownloadWorker per
 * stored range. state is volatile because workers read it from their own threads. pause and reset
 * change it only, and each worker notices the change after its current buffer.
 */
package phone.com.mediapad.download;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.belvilio.mmutils.AppConfig;

import phone.com.mediapad.bean.DownloadInfo;
import phone.com.mediapad.database.DownloadDao;

public class DownloadTask
{
	int threadCount = 1; // 开启的线程数默认情况下是1（单线程）
	String url;
	String filePath; // 保存时的文件路径
	int totalLength; // 下载的文件的总大小
	/**
	 * The values used are 1 (idle, set by reset), 2 (downloading) and 3 (paused, set by pause or
	 * by a failing worker).
	 */
	volatile int state = 1; // 记录下载任务的状态信息
	ArrayList<DownloadInfo> downloadInfos; // 下载任务的详细信息
	Context context;
	String taskId;

	public DownloadTask(String url, String filePath,
			Context context, String taskId)
	{
		this.url = url;
		this.filePath = filePath;
		this.context = context;
		this.taskId = taskId;
	}

	// 判断是不是新任务
	final boolean isNewTask(String url)
	{
		// DAO work is serialized on the shared AppConfig.lock, the same lock the planner and
		// workers use for their writes.
		synchronized (AppConfig.lock)
		{
			DownloadDao dao = new DownloadDao(context, true);
			boolean isNew = dao.isNewUrl(url);
			dao.close();
			return isNew;
		}
	}

	/**
	 * 链接网络获取要下载的文件的大小 获取总大小 & 创建本地文件
	 */
	final void prepareFile()
	{
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		try
		{
			URL loadUrl = new URL(url);
			conn = (HttpURLConnection) loadUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			// 获取的是下载的文件的总大小
			totalLength = conn.getContentLength();

			// 创建本地文件，大小和服务器端文件大小一致
			File file = new File(filePath);
			File parentFile = file.getParentFile();
			// mkdir creates only the last directory level, so a deeper missing path leaves the
			// file uncreated and the exception below is logged.
			if (!parentFile.exists())
			{ // 如果文件存放的路径不存在
				parentFile.mkdir(); // 创建路径
			}
			if (!file.exists())
			{ // 如果文件不存在，创建文件
				file.createNewFile();
			}

			// 在本地创建出来的文件的大小应该是跟服务器端下载的文件大小
			// 是一样大的.
			raf = new RandomAccessFile(file, "rwd");
			// The file is sized up front so each worker can seek to its own range and write there
			// independently.
			raf.setLength(totalLength); // 通过这个方法可以指定创建一个多大的文件

		}
		catch (Exception e)
		{
			// Failures are only logged. The planner then checks the totalLength held at that
			// point.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (raf != null)
				{
					raf.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}

	}

	/**
	 * Removes the stored ranges for url under the same lock as the other DAO calls.
	 */
	public void deleteRecord(String url)
	{
		synchronized (AppConfig.lock)
		{
			DownloadDao dao = new DownloadDao(context,
					false);
			dao.deleteDownloadInfo(url);
			dao.close();
		}
	}

	/**
	 * 在后台线程中准备下载信息。
	 */
	public void download(DownloadCallback dCallback)
	{
		// Returns at once; the callback's onPrepared runs on the new thread, not the caller's.
		new Thread(new DownloadPlanner(this, dCallback)).start();
	}

	/**
	 * @return is it downloading or not
	 */
	public boolean isDownloading()
	{
		return state == 2;
	}

	/**
	 * Starts worker threads to download the files.
	 */
	public void startDownloads()
	{
		// downloadInfos stays null until the planner has run, and a state of 2 keeps a second call
		// from starting a duplicate set of workers.
		if (downloadInfos == null
				|| state == 2)
		{
			return;
		}

		// Set before any worker starts, so each worker's first state check sees 2 and keeps going.
		state = 2;

		for (DownloadInfo downloadInfo : downloadInfos)
		{
			DownloadWorker worker = new DownloadWorker(this, downloadInfo.getIndex(), 
					downloadInfo.getStart(), downloadInfo.getEnd(), downloadInfo.getDownloaded(), 
					downloadInfo.getUrl());
			worker.start();
		}
	}

	/**
	 * Marks the download task as "paused".
	 */
	public void pause()
	{
		this.state = 3;
	}

	/**
	 * Marks the download task as "idle".
	 */
	public void reset()
	{
		this.state = 1;
	}
}
