/*
 * Runs PushService through a ServiceController against a TestServer holding two push items and
 * follows one poll end to end. The poll yields two notifications and a stored last id of 5, and
 * the notification's PendingIntent opens DefaultPushAct. A connectivity broadcast brings a second
 * poll, and destroy stops any further one. Polling does its work off the test thread, so checks go
 * through await, which keeps idling the main looper until its condition holds. PushPollTaskTest
 * reuses lastId.
 */
package com.belvilio.mmutils.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import app.resids.ViewIds;

import com.belvilio.mmutils.AppConfig;
import com.belvilio.mmutils.cache.KeyValueDao;
import com.king.songsbaidu.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import phone.com.mediapad.TestServer;

/** The started service polls the push URL; each item becomes a notification opening DefaultPushAct. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest
{
	private Application app;
	private TestServer server;

	@Before
	public void setUp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		server = new TestServer();
		server.files.put("/push.php", ("[{id: 3, action_type: 1, message: 'Hello'},"
				+ "{id: 5, action_type: 2, message: {issueID: 'i5', title: 'New songs', json_url: 'http://127.0.0.1/5.json'}}]").getBytes("UTF-8"));
		PushConstants.pushUrl = server.url("/push.php?q=query");
		PushConstants.pushMode = PushConstants.MODE_DISABLED;
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	/**
	 * Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s in all. The final
	 * assert fails the test if the condition never came true.
	 */
	static void await(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static String lastId()
	{
		// Opens its own KeyValueDao for each read and closes it afterwards, so it can be called
		// repeatedly from await.
		KeyValueDao dao = new KeyValueDao(AppConfig.getContext(), true);
		String value = dao.getValue("KEY_SP_Push_lastid");
		dao.close();
		return value;
	}

	@Test
	public void startedServicePollsAndNotifiesAndTheNotificationOpensTheMessage() throws Exception
	{
		// the app's start prepares PushNotifier and starts the service
		assertEquals(R.drawable.app_icon, PushConstants.icon);
		assertEquals(DefaultPushAct.class, PushConstants.notificationActivity);
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// startCommand(0, 1) passes flags 0 and start id 1, and this start alone leads to the
		// first request.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(manager).getAllNotifications().size() == 2 && "5".equals(lastId()));
		// Nothing was stored before, so the first request carries lastid=0.
		assertTrue(server.requests.get(0).contains("&lastid=0&"));

		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		// The two notifications are not assumed to come in item order; the Hello one is picked by
		// its ticker text.
		Notification hello = "Hello".contentEquals(notifications.get(0).tickerText) ? notifications.get(0) : notifications.get(1);
		assertEquals(R.drawable.app_icon, hello.icon);
		Intent open = shadowOf(hello.contentIntent).getSavedIntent();
		assertEquals(DefaultPushAct.class.getName(), open.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		// Masking checks that all three flags are set while allowing any other flags.
		assertEquals(flags, open.getFlags() & flags);

		// The activity is built from the notification's saved intent, so it shows the message that
		// intent carried; p_clear_confirm then closes it.
		DefaultPushAct act = Robolectric.buildActivity(DefaultPushAct.class, open).setup().get();
		assertEquals("Hello", ((TextView) act.findViewById(ViewIds.push_text)).getText().toString());
		act.findViewById(ViewIds.p_clear_confirm).performClick();
		assertTrue(act.isFinishing());

		// the network coming back polls again with the kept id
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> server.requests.size() == 2);
		// The second poll sends the highest id from the first answer, 5.
		assertTrue(server.requests.get(1).contains("&lastid=5&"));

		// a stopped service polls no more
		service.destroy();
		// Advances the looper clock by two poll intervals, so any scheduled poll would be due. It
		// then sleeps 300 ms for a poll thread to reach the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PushService.pushIntervalMs * 2));
		Thread.sleep(300);
		assertEquals(2, server.requests.size());
	}
}
