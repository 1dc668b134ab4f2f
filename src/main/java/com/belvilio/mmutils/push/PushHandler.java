/*
 * Drives periodic polling: each message starts a poll and queues the next one pushIntervalMs
 * later, so a single delivered message keeps the cycle running.
 */
package com.belvilio.mmutils.push;

import android.os.Handler;
import android.os.Message;

class PushHandler extends Handler {
    final PushService service;
    PushHandler(PushService service) {
        this.service = service;
    }
    @Override
    public void handleMessage(Message msg) {
        service.pollPush();
        sendEmptyMessageDelayed(0, PushService.pushIntervalMs);
        super.handleMessage(msg);
    }
}
