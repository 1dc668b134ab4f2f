package phone.com.mediapad.download;

import android.content.Context;

/**
 * The process-wide download manager; MyApp gives it the application context at start.
 */
public class DownloadManager
{
	private static final DownloadManager instance = new DownloadManager();
	private Context context;

	public static DownloadManager getInstance()
	{
		return instance;
	}

	public void init(Context context)
	{
		this.context = context;
	}
}
