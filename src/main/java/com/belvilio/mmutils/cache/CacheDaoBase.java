/*
 * Base for cache DAOs. The constructor opens the database through a new CacheDbHelper, read-only
 * or writable, so subclasses can query database immediately.
 */
package com.belvilio.mmutils.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class CacheDaoBase {
    protected SQLiteDatabase database;
    protected CacheDbHelper dbHelper;

    public CacheDaoBase(Context context, boolean isReadOnly) {
        dbHelper = new CacheDbHelper(context);
        if (isReadOnly)
            database = dbHelper.getReadableDatabase();
        else
            database = dbHelper.getWritableDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.close();
    }

}
