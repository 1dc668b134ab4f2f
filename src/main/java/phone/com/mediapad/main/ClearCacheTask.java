package phone.com.mediapad.main;

/**
 * Clears the cache on a worker thread. The completion runnable is posted to handler4 only after
 * clearCache returns.
 */
class ClearCacheTask implements Runnable {
    final ClearCacheConfirmListener owner;

    @Override
    public void run() {
        owner.owner.owner.clearCache();
        owner.owner.owner.handler4.post(new ClearCacheDoneRunnable(this));
    }

    ClearCacheTask(ClearCacheConfirmListener clearcacheconfirmlistener) {
        owner = clearcacheconfirmlistener;
    }
}
