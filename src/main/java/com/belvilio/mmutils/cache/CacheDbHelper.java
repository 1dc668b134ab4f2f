/*
 * Creates the single spcache table, which holds one row per j_key because that column is the
 * primary key. Raising the version number passed to super triggers onUpgrade, which drops the
 * table and recreates it empty, losing every cached value.
 */
package com.belvilio.mmutils.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

    public CacheDbHelper(Context context) {
        super(context, CacheConfig.DB_NAME, null, 20131031);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table spcache (j_key text primary key,j_value text,j_date date)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS spcache");
        onCreate(db);
    }

}
