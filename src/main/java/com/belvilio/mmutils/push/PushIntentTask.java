/*
 * Turns a received push broadcast into a notification off the main thread. It reads the six push
 * fields that PushPollTask puts on the broadcast and, for ACTION_SHOW_NOTIFICATION, passes them to
 * a new PushNotifier.
 */
package com.belvilio.mmutils.push;

import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.Logger;

class PushIntentTask implements Runnable {
    final NotificationReceiver receiver;
    private final Context context;
    private final Intent intent;
    PushIntentTask(NotificationReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }
    @Override
    public void run() {
        String id = intent.getStringExtra("id");
        String action_type = intent.getStringExtra("action_type");
        String message = intent.getStringExtra("message");
        String issueID = intent.getStringExtra("issueID");
        String title = intent.getStringExtra("title");
        String json_url = intent.getStringExtra("json_url");

        final String action = intent.getAction();
        Logger.debug("action=" + action);

        // Calling equals on the constant handles an intent with no action without a
        // NullPointerException.
        if (PushConstants.ACTION_SHOW_NOTIFICATION.equals(action)) {
            new PushNotifier(context).showNotification(id, action_type, message, issueID, title, json_url);
        } else if (PushConstants.ACTION_NOTIFICATION_CLICKED.equals(action)) {

        } else if (PushConstants.ACTION_NOTIFICATION_CLEARED.equals(action)) {

        }
    }
}
