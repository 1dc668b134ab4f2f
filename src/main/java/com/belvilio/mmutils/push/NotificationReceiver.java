/*
 * Receives the push show, clicked and cleared broadcasts and hands each intent to a PushIntentTask
 * on a new thread, off the main thread onReceive runs on.
 */
package com.belvilio.mmutils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.Logger;

/**
 * 接受推送信息的 BroadcastReceiver
 */
public final class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("接受到推送信息");
		new Thread(new PushIntentTask(this, intent, context)).start();
	}
}
