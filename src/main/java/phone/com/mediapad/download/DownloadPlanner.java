/*
 * Runs on the background thread started by DownloadTask.download and decides which byte ranges the
 * workers will fetch. For a URL with no stored record, it has the task size the local file, splits
 * totalLength into threadCount ranges, saves them through DownloadDao and reports an item with
 * nothing downloaded. For a known URL, it reloads the saved ranges and adds up their progress.
 * Either way onPrepared gets a DownloadItem, and by then task.downloadInfos is filled, which
 * startDownloads needs. Database access holds AppConfig.lock.
 */
package phone.com.mediapad.download;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import com.belvilio.mmutils.AppConfig;

import phone.com.mediapad.bean.DownloadInfo;
import phone.com.mediapad.bean.DownloadItem;
import phone.com.mediapad.database.DownloadDao;

class DownloadPlanner implements Runnable
{
	final DownloadTask task;
	private final DownloadCallback listener;

	DownloadPlanner(DownloadTask task, 
			DownloadCallback callback)
	{
		this.task = task;
		this.listener = callback;
	}

	@Override
	public void run()
	{
		// 首先判断这是否是一个新任务
		if (task.isNewTask(task.url))
		{ // 右侧访问数据库
			// 如果是一个新任务那么进行文件的创建
			task.prepareFile();
			// Without a length (no answer or no Content-Length) nothing is planned or stored.
			if (task.totalLength <= 0)
			{
				task.context.sendBroadcast(new Intent("action_download_error"));
				return;
			}
			// Integer division: with totalLength 1000 and threadCount 3, range is 333, so the loop
			// makes ranges 0-332 and 333-665.
			int range = task.totalLength / task.threadCount; // 按照线程数目进行的文件分割
			task.downloadInfos = new ArrayList<DownloadInfo>();
			int i = 0;
			for (; i < task.threadCount - 1; i++)
			{
				DownloadInfo downloadInfo = new DownloadInfo(
						i, i * range, (i + 1) * range - 1, 0, task.url);
				task.downloadInfos.add(downloadInfo);
			}

			// The last range ends at totalLength - 1 so it absorbs the remainder of the division;
			// in the example above it is 666-999, which is 334 bytes.
			DownloadInfo downloadInfo = new DownloadInfo(
					i, i * range, task.totalLength - 1, 0, task.url);

			task.downloadInfos.add(downloadInfo);

			// 将获取的下载详细信息写到数据库中
			synchronized (AppConfig.lock)
			{
				DownloadDao dao = new DownloadDao(task.context,
						false);
				dao.insertDownloadInfos(task.downloadInfos);
				dao.close();
			}

			DownloadItem item = new DownloadItem(
					task.totalLength, 0, task.url);
			listener.onPrepared(item);

		}
		else
		{
			// 不是一个新任务，获取数据库中对应的下载信息
			synchronized (AppConfig.lock)
			{
				DownloadDao dao = new DownloadDao(task.context,
						true);
				task.downloadInfos = dao
						.getDownloadInfos(task.url);
				dao.close();
			}

			int completed = 0;
			int total = 0;
			Iterator<DownloadInfo> iterator = task.downloadInfos.iterator();
			while (iterator.hasNext())
			{
				DownloadInfo downloadInfo = iterator.next();

				completed += downloadInfo.getDownloaded();
				// Ranges are inclusive at both ends, so a range of 0-332 counts as 333 bytes
				// toward the total.
				total += (downloadInfo.getEnd()
						- downloadInfo.getStart() + 1);
			}

			// A task made after a restart never ran prepareFile; the workers' progress needs this.
			task.totalLength = total;
			DownloadItem item = new DownloadItem(total,
					completed, task.url);
			listener.onPrepared(item);
		}

	}
}
