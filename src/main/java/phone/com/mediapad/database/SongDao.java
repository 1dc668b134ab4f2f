/*
 * Persists Song objects in the song table. The mp3 file name is the lookup key for updates,
 * deletes and saveSong's existence check, while j_objectId is the primary key. toContentValues
 * flattens a Song into columns and readSong maps a row back into a Song. saveSong counts rows with
 * the song's file name and then updates or inserts. getAllSongs and getCompletedSongs return null
 * instead of a list if reading throws.
 */
package phone.com.mediapad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import phone.com.mediapad.bean.Song;

public class SongDao extends BaseDao {

    public static final String TB_SONG = "song";

    public SongDao(Context context,boolean isRead) {
        super(context,isRead);
    }

   

    /**
     * Returns the new row id, or -1 when the insert fails, for example on a duplicate j_objectId.
     */
    public long insertSong(Song song) {
        long result = -1;

       
        ContentValues values = toContentValues(song);
        result = db.insert(TB_SONG, null, values);

       
        return result;
    }

 



    /**
     * Reads the current row by column name and stores the URLs as plain strings, while
     * toContentValues takes them from the song's file objects.
     */
    private void readSong(Song song, Cursor cursor) {
        song.setObjectId(cursor.getString(cursor.getColumnIndex("j_objectId")));
        song.setMp3_file_name(cursor.getString(cursor.getColumnIndex("j_mp3_file_name")));
        song.setMp3_file_url(cursor.getString(cursor.getColumnIndex("j_mp3_file_url")));
        song.setTime_length(cursor.getString(cursor.getColumnIndex("j_time_length")));
        song.setSize(cursor.getString(cursor.getColumnIndex("j_size")));
        song.setType(cursor.getString(cursor.getColumnIndex("j_type")));
        song.setImage_1_url(cursor.getString(cursor.getColumnIndex("j_image_1_url")));
        song.setImage_2_url(cursor.getString(cursor.getColumnIndex("j_image_2_url")));
        song.setImage_3_url(cursor.getString(cursor.getColumnIndex("j_image_3_url")));
        song.setDownloadPercent(cursor.getFloat(cursor.getColumnIndex("j_downloadPercent")));
    }

    private ContentValues toContentValues(Song song) {
     
        ContentValues values = new ContentValues();
        values.put("j_objectId", song.getObjectId());
        // getMp3_url() is dereferenced without a null check, unlike the image fields below.
        values.put("j_mp3_file_name", song.getMp3_url().getFilename());
        values.put("j_mp3_file_url", song.getMp3_url().getFileUrl());
        values.put("j_time_length", song.getTime_length());
        values.put("j_size", song.getSize());
        values.put("j_type", song.getType());
        // A null image leaves its column out, so an insert stores NULL and an update keeps the
        // existing value.
        if (song.getImage_1() != null) {
            values.put("j_image_1_url", song.getImage_1().getFileUrl());
        }
        if (song.getImage_2() != null) {
            values.put("j_image_2_url", song.getImage_2().getFileUrl());
        }
        if (song.getImage_3() != null) {
            values.put("j_image_3_url", song.getImage_3().getFileUrl());
        }
        values.put("j_downloadPercent", song.getDownloadPercent());
       
        return values;
    }

    /**
     * Updates every row with that file name and returns the number of rows changed, which is 0
     * when none match.
     */
    public int updateDownloadPercent(String mp3_file_name, float downloadPercent) {
      
        int result = -1;
        String where = "j_mp3_file_name=?";
        String[] whereValue = { mp3_file_name };
        ContentValues values = new ContentValues();
        values.put("j_downloadPercent", downloadPercent);
        result = db.update(TB_SONG, values, where, whereValue);
        
        return result;
    }

    public void saveSong(Song song) {
        int cnt = 0;

        Cursor cursor = null;
        try {
            // The literal "song" is the same table as TB_SONG.
            cursor = db.rawQuery("select count(*) from song where j_mp3_file_name= ?", new String[] { song.getMp3_url().getFilename() });
            if (cursor != null && cursor.moveToFirst()) {
                cnt = cursor.getInt(0);
            }
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Exception e) {
            }
        }

        // The count and the write are separate statements. If no row has this file name but the
        // objectId already exists, the insert returns -1 and the song is not stored.
        if (cnt > 0) {
            this.updateSong(song);
        } else {
            this.insertSong(song);
        }
    }

    public ArrayList<Song> getAllSongs() {
        ArrayList<Song> songs = new ArrayList<Song>();
        Cursor cursor = null;
        try {

            // Selects every column of every row, with no specified order.
            cursor = db.query(TB_SONG, null, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    Song tmpSong = new Song(true);
                    this.readSong(tmpSong, cursor);
                    songs.add(tmpSong);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            // Any failure while reading discards the partial list, so callers have to handle null.
            songs = null;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
          

        }
        return songs;
    }

    public int updateSong(Song song) {
       
        int result = -1;
        String where = "j_mp3_file_name=?";
        String[] whereValue = { song.getMp3_url().getFilename() };
        ContentValues values = toContentValues(song);
        result = db.update(TB_SONG, values, where, whereValue);
       
        return result;
    }

    public ArrayList<Song> getCompletedSongs() {
        ArrayList<Song> songs = new ArrayList<Song>();
        Cursor cursor = null;
        try {
            // SQLite applies the column's REAL affinity to the bound "100", so only rows whose
            // percent is exactly 100 match; 99.99 does not.
            cursor = db.rawQuery("select * from song where j_downloadPercent=?", new String[] { "100" });
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    Song tmpSong = new Song(true);
                    this.readSong(tmpSong, cursor);
                    songs.add(tmpSong);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            songs = null;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return songs;
    }



    /**
     * Returns the number of rows deleted.
     */
    public int deleteSong(Song downloadSong) {

        int result = -1;
        String where = "j_mp3_file_name=?";
        // Uses getMp3_file_name(), while saveSong and updateSong use getMp3_url().getFilename();
        // both have to give the same name for the row to be found.
        String[] whereValue = { downloadSong.getMp3_file_name() };
        result = db.delete(TB_SONG, where, whereValue);

        return result;
    }
}
