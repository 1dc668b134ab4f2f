/*
 * Names the file that DatabaseHelper opens as the database.
 */
package phone.com.mediapad.database;

/**
 * 数据库相关配置
 * 
 */
public class DbConfig {
    public static String dbName = "songs.db";
}
