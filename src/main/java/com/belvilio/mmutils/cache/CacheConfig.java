/*
 * Holds the cache database file name and a lock object that push polling synchronizes on around
 * each DAO use.
 */
package com.belvilio.mmutils.cache;

public class CacheConfig {
    public static final byte[] LOCK = new byte[0];
    public static String DB_NAME = "mmutils.db";
}
