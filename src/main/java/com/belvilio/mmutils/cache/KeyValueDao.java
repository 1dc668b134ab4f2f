/*
 * Stores string values by key in the spcache table. putValue first counts the rows for the key,
 * then updates or inserts, so the primary key on j_key keeps one row per key. getValue reads one
 * value back, and each write also stamps the current date.
 */
package com.belvilio.mmutils.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.sql.Date;

/**
 * 简单的数据访问对象，用于操作本地缓存。
 *
 */
public class KeyValueDao extends CacheDaoBase {

    public KeyValueDao(Context context, boolean isReadOnly) {
        super(context, isReadOnly);
    }

    private long insertValue(String key, String value, Date date) {
        ContentValues values = new ContentValues();
        values.put("j_key", key);
        values.put("j_value", value);
        // java.sql.Date.toString gives a yyyy-mm-dd form, so only the day is stored, not the time
        // of day.
        values.put("j_date", date.toString());
        return database.insert("spcache", null, values);
    }

    private int updateValue(String key, String value, Date date) {
        String where = "j_key=?";
        String[] whereValue = { key };
        ContentValues values = new ContentValues();
        values.put("j_value", value);
        values.put("j_date", date.toString());
        return database.update("spcache", values, where, whereValue);
    }

    /**
     * Returns null when no row matches. Errors while closing the cursor are swallowed, so they
     * cannot replace the query's result.
     */
    public String getValue(String key) {
        String result = null;

        String[] param = { key };
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select j_value from spcache where j_key=?", param);
            if (cursor != null && cursor.moveToFirst())
                result = cursor.getString(0);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
            }
        }

        return result;
    }

    public void putValue(String key, String value) {
        Date date = new Date(System.currentTimeMillis());

        String[] param = { key };
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select count(*) from spcache where j_key= ?", param);
            if (cursor != null && cursor.moveToFirst())
                count = cursor.getInt(0);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
            }
        }

        // The count and the write are separate statements, which push polling serializes by
        // holding CacheConfig.LOCK around the whole DAO use.
        if (count > 0) {
            updateValue(key, value, date);
        } else {
            insertValue(key, value, date);
        }

    }

}
