/*
 * Listens for connectivity changes on behalf of an activity and, after skipping the first
 * broadcast that follows each register, calls the SyncCallback's onConnected whenever the active
 * network is connected.
 */
package phone.com.mediapad.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvilio.mmutils.Logger;

/**
 * 网络连接广播接收器
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	private Activity activity;

	public ConnectivityReceiver(Activity activity) {
		this.activity = activity;
	}

	public void register() {
		// Reset on every register, because Android delivers a sticky connectivity broadcast with
		// the current state right after registration, and that broadcast should not count as a
		// change.
		ignoreFirst = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		activity.registerReceiver(this, filter);
	}

	// 注册后收到的第一条广播忽略
	boolean ignoreFirst = true;
	private SyncCallback listener;

	public void setListener(SyncCallback listener) {
		this.listener = listener;
	}

	public void unregister() {
		// Android throws IllegalArgumentException if this receiver is not registered, so each call
		// must follow a register.
		activity.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ignoreFirst) {
			ignoreFirst = false;
			return;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return;
		}
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (activeNetInfo.isConnected()) {
				Logger.info("Network connected");
				if (listener != null) {
					listener.onConnected();
				}
			}
		} else {
			// 网络不可用
			Logger.error("Network unavailable");
		}
	}

}
