/*
 * Posts a system notification for a push message; tapping it opens
 * PushConstants.notificationActivity with the same push fields as extras. The icon and target
 * class come from static fields read at call time.
 */
package com.belvilio.mmutils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.Logger;

import java.util.Random;

/**
 * 推送通知
 */
public class PushNotifier {
	/**
	 * Seeded with the current time; it supplies both the PendingIntent request codes and the
	 * notification ids.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private Context context;

	public PushNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private NotificationManager notificationManager;

	public void showNotification(String id, String action_type,
			String message, String issueID, String title, String json_url) {
		Logger.debug("notify()...");
		Notification notification = new Notification();
		notification.icon = PushConstants.icon;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();

		/*
		 * 消息提示显示
		 */
		notification.tickerText = message;

		/*
		 * 打开通知时启动指定的 Activity
		 */
		Intent activityIntent = new Intent(context,
				PushConstants.notificationActivity);
		
		activityIntent.putExtra("id", id);
		activityIntent.putExtra("action_type", action_type);
		activityIntent.putExtra("message", message);
		activityIntent.putExtra("issueID", issueID);
		activityIntent.putExtra("title", title);
		activityIntent.putExtra("json_url", json_url);
		
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// A random request code gives each notification its own PendingIntent. With one shared
		// code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications with this
		// message's fields.
		PendingIntent intent = PendingIntent.getActivity(context,
				random.nextInt(), activityIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, title, message, intent);
		// A fresh random id makes each push a separate entry instead of replacing the previous
		// notification.
		notificationManager.notify(random.nextInt(), notification);
	}
}
