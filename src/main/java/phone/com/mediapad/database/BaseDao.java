/*
 * Base for the DAOs: each instance opens its own DatabaseHelper and holds a readable or writable
 * database chosen at construction, and close releases the helper.
 */
package phone.com.mediapad.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {

    protected DatabaseHelper helper;
    protected SQLiteDatabase db;

    public BaseDao(Context context,boolean isRead) {
        helper = new DatabaseHelper(context);
        if (isRead) {
            db = helper.getReadableDatabase();
        } else {
            db = helper.getWritableDatabase();
        }

    }

    public void close() {
        if (helper != null) helper.close();
    }

}
