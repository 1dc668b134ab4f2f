/*
 * Eagerly created singleton: the one instance exists from class load, and getInstance always
 * returns it.
 */
package phone.com.mediapad.download;

import android.content.Context;

/**
 * The process-wide download manager; MyApp calls init at start.
 */
public class DownloadManager
{
	private static final DownloadManager instance = new DownloadManager();

	public static DownloadManager getInstance()
	{
		return instance;
	}

	public void init(Context context)
	{
	}
}
