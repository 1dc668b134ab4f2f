/*
 * Opens InnerWebViewActivity on an ad page served by a local TestServer. It checks that the page
 * url is loaded and that the loading view stays up until the page finishes. It also checks that
 * the back control still finishes the activity after a stop and restart.
 */
package phone.com.mediapad.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.king.songsbaidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import phone.com.mediapad.TestServer;

/** An ad page with its loading view, and back closing it. */
@RunWith(RobolectricTestRunner.class)
public class InnerWebViewActivityTest
{
	private TestServer server;

	@Before
	public void setUp() throws Exception
	{
		server = new TestServer();
		server.files.put("/ad.html", "<p>ad</p>".getBytes("UTF-8"));
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	@Test
	public void adPageLoadsAndCloses()
	{
		String url = server.url("/ad.html");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerWebViewActivity.class)
				.putExtra("url", url).putExtra("type", "AD").putExtra("udid", "ad7");
		// setup() takes the activity through create, start and resume, so the first load has been
		// requested.
		ActivityController<InnerWebViewActivity> controller = Robolectric.buildActivity(InnerWebViewActivity.class, intent).setup();
		InnerWebViewActivity act = controller.get();
		WebView web = act.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		View loading = act.findViewById(R.id.loading);
		assertEquals(View.VISIBLE, loading.getVisibility());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Robolectric's WebView loads no real page, so the client callbacks are called by hand, in
		// the order a real load would call them.
		client.onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		client.onPageFinished(web, url);
		assertEquals(View.GONE, loading.getVisibility());

		// Stopping and restarting first shows the back control still works after the activity
		// comes back.
		controller.pause().stop();
		controller.start().resume();
		act.findViewById(R.id.action_left_container).performClick();
		assertTrue(act.isFinishing());
	}
}
