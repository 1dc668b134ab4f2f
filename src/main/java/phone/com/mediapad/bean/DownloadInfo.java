/*
 * Immutable value built once per thread range, with no setters, so a changed downloaded count
 * needs a new instance.
 */
package phone.com.mediapad.bean;

/**
 * One thread's byte range of a download, as stored in the download_info table: start and end are
 * inclusive offsets, downloaded is the number of bytes of the range already saved.
 */
public class DownloadInfo {
	/**
	 * Identifies which thread's range of the download at url this row is.
	 */
	private int index;
	private int start;
	private int end;
	private int downloaded;
	private String url;

	public DownloadInfo(int index, int start, int end, int downloaded, String url) {
		this.index = index;
		this.start = start;
		this.end = end;
		this.downloaded = downloaded;
		this.url = url;
	}

	public int getIndex() {
		return index;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public String getUrl() {
		return url;
	}
}
