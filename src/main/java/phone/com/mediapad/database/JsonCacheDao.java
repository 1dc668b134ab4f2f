/*
 * Manages the jsoncache table; clearJsonCache deletes all rows and leaves the table in place.
 */
package phone.com.mediapad.database;

import android.content.Context;

public class JsonCacheDao extends BaseDao {

    public final static String TB_JSONCACHE = "jsoncache";

    public JsonCacheDao(Context context,boolean isRead) {
        super(context,isRead);
    }

    public void clearJsonCache() {
      
        db.delete(TB_JSONCACHE, null, null);
       
    }

}
