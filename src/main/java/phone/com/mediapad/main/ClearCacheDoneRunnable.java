package phone.com.mediapad.main;

import phone.com.mediapad.view.MessageToast;

/**
 * Runs on uiHandler after clearing. It shows a MessageToast and then calls refreshCacheSize on the
 * settings fragment.
 */
class ClearCacheDoneRunnable implements Runnable {
    final ClearCacheTask owner;

    @Override
    public void run() {
        (new MessageToast(owner.owner.owner.owner.context, 1)).show();
        owner.owner.owner.owner.refreshCacheSize();
    }

    ClearCacheDoneRunnable(ClearCacheTask task) {
        owner = task;
    }
}
