/*
 * Carries one song in two shapes. Fetched from the backend, its BmobFile fields point at remote
 * files; as a local copy, the transient string fields hold the saved file name, URLs and download
 * progress. Equality and hash both rest on fileName, so a remote song and its local copy compare
 * equal in lists and sets. The localBean flag tells readers such as MoreSongsDownloadReceiver
 * which URL field to use.
 */
package phone.com.mediapad.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A song of the backend's Song table. The backend fills mp3_url and the image files; the
 * transient fields hold the local copy (the database row, the download progress) and are not
 * sent to the backend.
 */
public class Song extends BmobObject {
	private BmobFile mp3_url;
	private BmobFile image_1;
	private BmobFile image_2;
	private BmobFile image_3;
	private String time_length;
	private String size;
	private String type;
	// Read only by the backend's query (is_public, -top_value).
	private Boolean is_public;
	private Integer top_value;

	private transient String mp3_file_name;
	private transient String mp3_file_url;
	private transient String image_1_url;
	private transient String image_2_url;
	private transient String image_3_url;
	/**
	 * Percent from 0 to 100, as download broadcasts send it; 100 marks completion.
	 */
	private transient float downloadPercent;
	/** True when the file and image fields above are set, as for a song read from the database. */
	private transient boolean localBean;

	public Song() {
	}

	public Song(boolean localBean) {
		this.localBean = localBean;
	}

	public BmobFile getMp3_url() {
		return mp3_url;
	}

	public BmobFile getImage_1() {
		return image_1;
	}

	public BmobFile getImage_2() {
		return image_2;
	}

	public BmobFile getImage_3() {
		return image_3;
	}

	public String getTime_length() {
		return time_length;
	}

	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMp3_file_name() {
		return mp3_file_name;
	}

	public void setMp3_file_name(String mp3_file_name) {
		this.mp3_file_name = mp3_file_name;
	}

	public String getMp3_file_url() {
		return mp3_file_url;
	}

	public void setMp3_file_url(String mp3_file_url) {
		this.mp3_file_url = mp3_file_url;
	}

	public String getImage_1_url() {
		return image_1_url;
	}

	public void setImage_1_url(String image_1_url) {
		this.image_1_url = image_1_url;
	}

	public void setImage_2_url(String image_2_url) {
		this.image_2_url = image_2_url;
	}

	public void setImage_3_url(String image_3_url) {
		this.image_3_url = image_3_url;
	}

	public float getDownloadPercent() {
		return downloadPercent;
	}

	public void setDownloadPercent(float downloadPercent) {
		this.downloadPercent = downloadPercent;
	}

	public boolean isLocalBean() {
		return localBean;
	}

	public void setLocalBean(boolean localBean) {
		this.localBean = localBean;
	}

	/** The song file's name: the local one, else the backend file's (SongDao's key). */
	private String fileName() {
		// Prefers the local name: a row read back with mp3_file_name set is keyed by that name
		// even when mp3_url is also set. Returns null when neither is known.
		return mp3_file_name != null ? mp3_file_name : mp3_url != null ? mp3_url.getFilename() : null;
	}

	/** The same song file, as a catalogue song and the local list's copy of it are. */
	@Override
	public boolean equals(Object o) {
		// Two songs with no known file name are unequal unless they are the same object, so
		// name-less songs never merge in lists or sets.
		return o == this || o instanceof Song && fileName() != null && fileName().equals(((Song) o).fileName());
	}

	@Override
	public int hashCode() {
		// Matches equals: equal songs share a file name and so a hash, and every name-less song
		// hashes to 0.
		return fileName() == null ? 0 : fileName().hashCode();
	}
}
