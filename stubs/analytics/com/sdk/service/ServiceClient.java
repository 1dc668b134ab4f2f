// Stand-in for the SDK service client com.sdk.service.ServiceClient (not served by the registry).
// Only the member the app calls; it starts nothing.
package com.sdk.service;

import android.content.Context;
import android.os.Handler;

public class ServiceClient
{
	public static void start(Context context, Handler handler, String keyA, String keyB)
	{
	}
}
