/*
 * Background service that polls the push server on a timer. onCreate registers a connectivity
 * receiver and the notification receiver, then posts message 0 at once; PushHandler polls and
 * re-posts message 0 every pushIntervalMs. Each poll runs as a PushPollTask on a single-thread
 * executor, so polls run one at a time and off the handler's thread. schedulePoll restarts the
 * timer with an immediate poll.
 */
package com.belvilio.mmutils.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.belvilio.mmutils.AppConfig;
import com.belvilio.mmutils.NetworkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送服务，轮询地址 PushConstants.pushUrl 可由外部客户端更改
 */
public class PushService extends Service {

    /**
     * Five minutes in milliseconds (300000); onCreate lowers it to one minute in debug builds, and
     * because the field is static the change applies to every reader.
     */
    static long pushIntervalMs = 1000 * 60 * 5;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler = new PushHandler(this);
    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver notificationReceiver;

    final void pollPush() {
        if (!NetworkUtils.isNetworkAvailable(AppConfig.getContext())) {
            return;
        }
        // After onDestroy's shutdownNow has completed, isTerminated is true and a new executor
        // replaces the old one.
        if (executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new PushPollTask(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (AppConfig.debug) {
            pushIntervalMs = 1000 * 60;
        }
        connectivityReceiver = new ConnectivityReceiver(this);
        notificationReceiver = new NotificationReceiver();
        registerConnectivityReceiver();
        registerNotificationReceiver();
        // A zero delay makes the first poll happen as soon as the handler's looper processes the
        // message.
        handler.sendEmptyMessageDelayed(0, 0);
        super.onCreate();
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PushConstants.ACTION_SHOW_NOTIFICATION);
        filter.addAction(PushConstants.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(PushConstants.ACTION_NOTIFICATION_CLEARED);
        registerReceiver(notificationReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(notificationReceiver);
        handler.removeMessages(0);
        executor.shutdownNow();
        super.onDestroy();
    }

    public void schedulePoll() {
        // Removing message 0 first keeps a single pending timer, so the polling cycle does not
        // double up.
        handler.removeMessages(0);
        pollPush();
        handler.sendEmptyMessageDelayed(0, PushService.pushIntervalMs);
    }
}
