package com.belvilio.mmutils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.belvilio.mmutils.NetworkUtils;

/**
 * PushService's connectivity listener: when the network is back it polls at once, through
 * PushCheckTask on the service's thread.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final PushService service;
	private final Handler handler = new Handler();

	ConnectivityReceiver(PushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			handler.post(new PushCheckTask(this));
		}
	}
}
