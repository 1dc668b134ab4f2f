/*
 * Creates and upgrades the SQLite schema of the songs database, which has four tables: JSON cache,
 * content cache, songs and per-thread download progress. On a version change, onUpgrade renames
 * each existing table with a "_tmp_<oldVersion>" suffix, recreates the schema through onCreate,
 * copies the columns both versions share, and then drops the renamed copies. The order matters:
 * migration finds old data only in the renamed copies, and the new tables have to exist before
 * rows are inserted into them.
 */
package phone.com.mediapad.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases.
        super(context, DbConfig.dbName, null, 2014062001);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only contentcache uses IF NOT EXISTS; the other creates fail if the table is present,
        // and onUpgrade avoids that by renaming the tables first.
        db.execSQL("create table " + JsonCacheDao.TB_JSONCACHE + " (j_url text primary key,j_content text,j_date date)");
        db.execSQL("create table IF NOT EXISTS contentcache (j_pageid text primary key,j_thumburl text, j_smallurl text,j_largeurl text,j_code text, j_status integer,j_json text)");
        db.execSQL("create table " + SongDao.TB_SONG + " (j_objectId text primary key,j_mp3_file_name text,j_mp3_file_url text,j_time_length text,j_size text,j_type text,j_image_1_url text,j_image_2_url text,j_image_3_url text,j_downloadPercent float)");
        // There is no uniqueness on thread_id and url, so the same pair can appear in several
        // rows.
        db.execSQL("create table " + DownloadDao.TB_DOWNLOAD_INFO + "(_id integer PRIMARY KEY AUTOINCREMENT,thread_id integer,start_pos integer,end_pos integer,compelete_size integer,url char)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, upgrading from version 1 renames song to song_tmp_1.
        String postfix = "_tmp_" + oldVersion;

        // 先导出所有的表数据，重建对应的表，再将数据导入表

        // 1.修改旧表名
        renameTables(db, postfix);
        // 2.新建表
        onCreate(db);
        // 3.迁移旧数据
        migrateTables(db, postfix);
    }

    private void migrateTables(SQLiteDatabase db, String postfix) {
        migrateTable(db, postfix, JsonCacheDao.TB_JSONCACHE);
        migrateTable(db, postfix, "contentcache");
        migrateTable(db, postfix, SongDao.TB_SONG);
        migrateTable(db, postfix, DownloadDao.TB_DOWNLOAD_INFO);
    }

    private void migrateTable(SQLiteDatabase db, String postfix, String tablename) {

        // 如果旧表存在则迁移相同的列并删除旧表
        if (tableExists(db, tablename + postfix)) {

            // If no column names are shared, nothing is copied and the old rows are lost when the
            // copy is dropped. Columns that exist only in the new table get NULL.
            String columns = getCommonColumns(db, tablename, tablename + postfix);

            if (columns != null && !"".equals(columns)) {
                // Copies rows column by column by name, including primary key values.
                db.execSQL("insert into " + tablename + "(" + columns + ") select " + columns + " from " + tablename + postfix);
            }

            db.execSQL("DROP TABLE IF EXISTS " + tablename + postfix);
        }
    }

    private void renameTables(SQLiteDatabase db, String postfix) {
        renameTable(db, postfix, JsonCacheDao.TB_JSONCACHE);
        renameTable(db, postfix, "contentcache");
        renameTable(db, postfix, SongDao.TB_SONG);
        renameTable(db, postfix, DownloadDao.TB_DOWNLOAD_INFO);
    }

    private void renameTable(SQLiteDatabase db, String postfix, String tablename) {
        // Tables missing from the old schema are skipped, so migrateTable later finds no copy for
        // them and does nothing.
        if (tableExists(db, tablename)) {
            db.execSQL("alter table " + tablename + " rename to " + tablename + postfix);
        }
    }

    /**
     * 获取相同的字段
     */
    private String getCommonColumns(SQLiteDatabase db, String newTable, String originTable) {
        String projection = "";
        String[] fromColumns = null;
        String[] toColumns = null;
        Cursor c = null;
        try {
            // "limit 1" is enough because column names come from the statement, not from rows, so
            // an empty table still yields them.
            c = db.rawQuery("select * from " + originTable + " limit 1", null);
            if (c != null) {
                fromColumns = c.getColumnNames();
            }

        } catch (Exception e) {
        } finally {
            c.close();
        }

        c = null;
        try {
            c = db.rawQuery("select * from " + newTable + " limit 1", null);
            if (c != null) {
                toColumns = c.getColumnNames();
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }

        if (fromColumns != null && toColumns != null) {

            int f_len = fromColumns.length;
            int t_len = toColumns.length;

            // Keeps the old table's column order, and the break adds each name at most once. For
            // example, old (a,b,c) and new (b,c,d) give "b,c".
            for (int i = 0; i < f_len; i++) {
                for (int j = 0; j < t_len; j++) {
                    if (fromColumns[i].equals(toColumns[j])) {
                        if (!"".equals(projection)) {
                            projection += ",";
                        }
                        projection += fromColumns[i];
                        break;
                    }
                }
            }
        }
        return projection;
    }

    /**
     * Looks the name up in sqlite_master after trimming it into the SQL text. It returns false for
     * a null name or on any exception.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {

        Cursor cursor = null;
        boolean result = false;

        if (tableName == null) {
            return false;
        } else {
            try {
                String sql = "select count(*) from Sqlite_master  where type ='table' and name ='" + tableName.trim() + "' ";
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        cursor.close();
                        result = true;
                    }
                }
            } catch (Exception ex) {

            }
        }

        cursor.close();

        return result;
    }

}
