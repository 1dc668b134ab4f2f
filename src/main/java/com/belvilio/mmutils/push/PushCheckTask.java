/*
 * Runnable that restarts the push timer by calling schedulePoll on the receiver's service.
 */
package com.belvilio.mmutils.push;

class PushCheckTask implements Runnable {
    final ConnectivityReceiver receiver;
    PushCheckTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void run() {
        receiver.service.schedulePoll();
    }
}
