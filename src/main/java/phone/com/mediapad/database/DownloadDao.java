/*
 * Records per-thread progress of downloads in download_info, grouped by URL. insertDownloadInfos
 * writes one row per thread, updateDownloadProgress replaces one thread's completed size,
 * getDownloadInfos reads a URL's rows back, and deleteDownloadInfo removes them. isNewUrl reports
 * whether no row exists yet for a URL.
 */
package phone.com.mediapad.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import phone.com.mediapad.bean.DownloadInfo;

public class DownloadDao extends BaseDao {

    public static final String TB_DOWNLOAD_INFO = "download_info";

    public DownloadDao(Context context,boolean isRead) {
        super(context,isRead);
    }

    /**
     * Runs one insert per element, with no transaction and no duplicate check. Calling it twice
     * for a URL leaves two rows per thread, and updateDownloadProgress then updates both.
     */
    public void insertDownloadInfos(List<DownloadInfo> downloadInfos) {
        for (DownloadInfo downloadInfo : downloadInfos) {
            db.execSQL("insert into " + TB_DOWNLOAD_INFO + "(thread_id,start_pos,end_pos,compelete_size,url) values (?,?,?,?,?)",
                    new Object[] { downloadInfo.getIndex(), downloadInfo.getStart(), downloadInfo.getEnd(), downloadInfo.getDownloaded(), downloadInfo.getUrl() });
        }
    }

    /**
     * Stores downloaded as compelete_size for the row matching both thread and url. It has no effect if
     * no row matches.
     */
    public void updateDownloadProgress(int threadId, int downloaded, String url) {
        db.execSQL("update " + TB_DOWNLOAD_INFO + " set compelete_size=? where thread_id=? and url=?", new Object[] { downloaded, threadId, url });
    }

    /**
     * Returns true only when the count is 0; for example, a URL with three thread rows gives 3 and
     * returns false.
     */
    public boolean isNewUrl(String url) {
        boolean result = true;
        int count = 0;
        Cursor cursor = db.rawQuery("select count(*)  from " + TB_DOWNLOAD_INFO + " where url=?", new String[] { url });
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();

        if (count == 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public ArrayList<DownloadInfo> getDownloadInfos(String url) {
        ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
        // The query has no ORDER BY, so rows are not guaranteed to come back in thread order.
        Cursor cursor = db.rawQuery("select thread_id,start_pos,end_pos,compelete_size,url from " + TB_DOWNLOAD_INFO + " where url=?",
                new String[] { url });
        while (cursor.moveToNext()) {
            list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4)));
        }
        cursor.close();
        return list;
    }

    public void deleteDownloadInfo(String url) {
       
        // Removes every thread row for the URL and does nothing if there are none.
        db.delete(TB_DOWNLOAD_INFO, "url=?", new String[] { url });
       
    }

}
