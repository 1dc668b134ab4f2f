/*
 * Builds an old-version database file by hand, with tables that differ from the current schema,
 * then opens it through a DAO so the app's upgrade runs, and reads the data back through the DAOs.
 * The first test gives song fewer columns and download_info one extra, and expects the values in
 * the shared columns to survive. The second leaves most tables out and expects all four to exist
 * afterwards, with no object whose name contains tmp.
 */
package phone.com.mediapad.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.com.mediapad.bean.DownloadInfo;
import phone.com.mediapad.bean.Song;

/** An older database is upgraded keeping the columns old and new tables share. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private SQLiteDatabase oldDatabase(int version)
	{
		// Uses the same path the DAOs open, so they see this file as an existing database.
		File file = app.getDatabasePath(DbConfig.dbName);
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// The stored version is older than the app's own, so the next open through a DAO upgrades
		// the file.
		db.setVersion(version);
		return db;
	}

	private static int count(SQLiteDatabase db, String sql)
	{
		Cursor cursor = db.rawQuery(sql, null);
		// count(*) always yields one row, so moving to the first row succeeds here.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void upgradeKeepsTheSharedColumnsOfAColumnFewerOrMore()
	{
		SQLiteDatabase db = oldDatabase(2014010101);
		// Columns carry a j_ prefix; only objectId, mp3 file name and size exist in this old song
		// table.
		db.execSQL("create table song (j_objectId text primary key,j_mp3_file_name text,j_size text)");
		db.execSQL("insert into song values (?,?,?)", new Object[] { "s1", "star.mp3", "3" });
		// old_state is the extra column here; the other six are shared with the current table.
		db.execSQL("create table download_info (_id integer PRIMARY KEY AUTOINCREMENT,thread_id integer,start_pos integer,end_pos integer,compelete_size integer,url char,old_state text)");
		db.execSQL("insert into download_info (thread_id,start_pos,end_pos,compelete_size,url,old_state) values (?,?,?,?,?,?)",
				new Object[] { 1, 0, 99, 50, "http://127.0.0.1/star.mp3", "x" });
		// Closed so the DAO can open the file itself.
		db.close();

		SongDao songs = new SongDao(app, true);
		List<Song> list = songs.getAllSongs();
		songs.close();
		assertEquals(1, list.size());
		assertEquals("star.mp3", list.get(0).getMp3_file_name());
		assertEquals("3", list.get(0).getSize());
		DownloadDao downloads = new DownloadDao(app, false);
		List<DownloadInfo> infos = downloads.getDownloadInfos("http://127.0.0.1/star.mp3");
		downloads.close();
		assertEquals(1, infos.size());
		// end_pos comes back as getEnd and compelete_size as getDownloaded.
		assertEquals(99, infos.get(0).getEnd());
		assertEquals(50, infos.get(0).getDownloaded());
	}

	@Test
	public void tablesMissingOrEmptyInTheOldDatabaseAreCreatedAndNoOldCopiesRemain()
	{
		SQLiteDatabase db = oldDatabase(2014010101);
		db.execSQL("create table jsoncache (j_url text primary key,j_content text)");
		db.close();

		// Opening and closing a single DAO is enough to upgrade every table in the file.
		new JsonCacheDao(app, false).close();
		db = SQLiteDatabase.openDatabase(app.getDatabasePath(DbConfig.dbName).getPath(), null, 0);
		assertEquals(4, count(db, "select count(*) from sqlite_master where type='table' and name in ('jsoncache','contentcache','song','download_info')"));
		// The pattern matches any schema object, so no table, index or trigger with tmp in its
		// name may remain.
		assertEquals(0, count(db, "select count(*) from sqlite_master where name like '%tmp%'"));
		db.close();
	}
}
