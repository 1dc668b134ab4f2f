/*
 * Tests PushPollTask against a TestServer that answers the push url with a fixed JSON list.
 * Results are read from the broadcasts the task sends and from the last id kept through
 * KeyValueDao. Each test calls run() directly on the test thread, so no waiting is needed. The
 * exception is the offline case, where the service's own poll and scheduling get 300 ms to send
 * nothing.
 */
package com.belvilio.mmutils.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvilio.mmutils.AppConfig;
import com.belvilio.mmutils.cache.KeyValueDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.com.mediapad.TestServer;

/** PushPollTask's parsing, last-id keeping and switches. */
@RunWith(RobolectricTestRunner.class)
public class PushPollTaskTest
{
	private Application app;
	private TestServer server;
	private PushService service;

	@Before
	public void setUp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		server = new TestServer();
		// The list holds ids and types as numbers and as strings, then one item with no id and one
		// with no type. Only the first two should become notifications, and the loose JSON syntax
		// (unquoted keys, single quotes) has to parse.
		serve("[{id: 7, action_type: 1, message: 'Hi'},"
				+ "{id: '6', action_type: '2', message: {issueID: 'i6', title: 'New', json_url: 'http://127.0.0.1/6.json'}},"
				+ "{action_type: 1, message: 'no id'}, {id: 8, message: 'no type'}]");
		// The server matches on path alone, so the query part only shows up in the recorded
		// request line.
		PushConstants.pushUrl = server.url("/push.php?q=query");
		// MODE_DISABLED lets action_type 2 items through, which the first test counts on.
		// MODE_ENABLED in the second test drops them.
		PushConstants.pushMode = PushConstants.MODE_DISABLED;
		service = Robolectric.buildService(PushService.class).get();
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	private void serve(String json) throws Exception
	{
		server.files.put("/push.php", json.getBytes("UTF-8"));
	}

	/**
	 * Writes one value through a fresh KeyValueDao and closes it before the task under test reads
	 * the store.
	 */
	private static void put(String key, String value)
	{
		KeyValueDao dao = new KeyValueDao(AppConfig.getContext(), false);
		dao.putValue(key, value);
		dao.close();
	}

	/**
	 * Keeps only the ACTION_SHOW_NOTIFICATION broadcasts, in send order, out of everything the
	 * application has broadcast during this test.
	 */
	private List<Intent> shown()
	{
		List<Intent> list = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if (PushConstants.ACTION_SHOW_NOTIFICATION.equals(intent.getAction()))
				list.add(intent);
		return list;
	}

	@Test
	public void itemsWithIdAndTypeAreBroadcastAndTheHighestIdIsKept()
	{
		put("KEY_SP_Push_lastid", "4");
		new PushPollTask(service).run();
		// The stored last id is sent as the lastid query parameter.
		assertTrue(server.requests.get(0).contains("&lastid=4&"));
		List<Intent> shown = shown();
		assertEquals(2, shown.size());
		assertEquals("Hi", shown.get(0).getStringExtra("message"));
		Intent issue = shown.get(1);
		assertEquals("2", issue.getStringExtra("action_type"));
		assertEquals("New", issue.getStringExtra("message"));
		assertEquals("i6", issue.getStringExtra("issueID"));
		assertEquals("http://127.0.0.1/6.json", issue.getStringExtra("json_url"));
		// 7 is kept although item 6 comes after it: the kept id is the highest one seen, not the
		// last one.
		assertEquals("7", PushServiceTest.lastId());
	}

	@Test
	public void pushModeEnabledSkipsIssueItems()
	{
		PushConstants.pushMode = PushConstants.MODE_ENABLED;
		new PushPollTask(service).run();
		assertEquals(1, shown().size());
		assertEquals("1", shown().get(0).getStringExtra("action_type"));
	}

	@Test
	public void lowerIdsAndBadAnswersKeepTheLastId() throws Exception
	{
		put("KEY_SP_Push_lastid", "9");
		new PushPollTask(service).run();
		// Both served ids, 7 and 6, are below 9, so 9 stays. An answer that is not JSON leaves it
		// as well, yet both polls still reached the server.
		assertEquals("9", PushServiceTest.lastId());
		serve("not json");
		new PushPollTask(service).run();
		assertEquals("9", PushServiceTest.lastId());
		assertEquals(2, server.requests.size());
	}

	@Test
	public void noRequestWhenSwitchedOffOrOffline() throws Exception
	{
		// NO switches polling off entirely; the lowercase yes below turns it back on.
		put("Is_Push_Open", "NO");
		new PushPollTask(service).run();
		assertEquals(0, server.requests.size());
		put("Is_Push_Open", "yes");
		new PushPollTask(service).run();
		assertEquals(1, server.requests.size());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, neither an immediate poll nor a scheduled one sends a request
		// during the 300 ms wait.
		shadowOf(cm).setActiveNetworkInfo(null);
		service.pollPush();
		service.schedulePoll();
		Thread.sleep(300);
		assertEquals(1, server.requests.size());
	}
}
