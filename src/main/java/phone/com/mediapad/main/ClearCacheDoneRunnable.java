package phone.com.mediapad.main;

import phone.com.mediapad.view.MessageToast;

/**
 * Runs on handler4 after clearing. It shows a MessageToast and then calls checkForUpdate on the
 * settings fragment.
 */
class ClearCacheDoneRunnable implements Runnable {
    final ClearCacheTask owner;

    @Override
    public void run() {
        (new MessageToast(owner.owner.owner.owner.context2, 1)).show();
        owner.owner.owner.owner.checkForUpdate();
    }

    ClearCacheDoneRunnable(ClearCacheTask cleardonetask) {
        owner = cleardonetask;
    }
}
