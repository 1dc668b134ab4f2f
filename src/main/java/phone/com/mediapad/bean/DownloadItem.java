/*
 * Immutable summary handed to DownloadCallback.onPrepared; of its fields only url has a getter.
 */
package phone.com.mediapad.bean;

/**
 * A prepared download: its total size, the bytes already saved and its url.
 */
public class DownloadItem {
	private int total;
	private int completed;
	private String url;

	public DownloadItem(int total, int completed, String url) {
		this.total = total;
		this.completed = completed;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
