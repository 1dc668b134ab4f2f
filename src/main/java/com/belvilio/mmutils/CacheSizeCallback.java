/*
 * One-method callback that hands a computed cache size, in bytes, to its listener.
 */
package com.belvilio.mmutils;

/**
 * Receives the cache size, in bytes, that PackageSizeQuery asked for.
 */
public interface CacheSizeCallback {
	void onCacheSizeLoaded(long size);
}
