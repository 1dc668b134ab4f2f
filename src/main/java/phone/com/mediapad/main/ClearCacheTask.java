package phone.com.mediapad.main;

/**
 * Clears the cache on a worker thread. The completion runnable is posted to uiHandler only after
 * clearCache returns.
 */
class ClearCacheTask implements Runnable {
    final ClearCacheConfirmListener owner;

    @Override
    public void run() {
        owner.owner.owner.clearCache();
        owner.owner.owner.uiHandler.post(new ClearCacheDoneRunnable(this));
    }

    ClearCacheTask(ClearCacheConfirmListener listener) {
        owner = listener;
    }
}
