/*
 * Launches EntryHrefAct on a TestServer url and drives its WebViewClient by hand. Robolectric's
 * WebView renders nothing, so history entries are pushed through ShadowWebView and page callbacks
 * are called directly. The test follows the title, image blocking during a load, the progress bar,
 * links kept in the view, reload, both kinds of back, and the install dialog shown on start.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import phone.com.mediapad.TestServer;
import phone.com.mediapad.merge.TitleBar;

/** A web page with progress, links kept in the view, back through history, reload and the Flash dialog. */
@RunWith(RobolectricTestRunner.class)
public class EntryHrefActTest
{
	private TestServer server;

	@Before
	public void setUp() throws Exception
	{
		server = new TestServer();
		// a.html links to b.html; these are the two urls the history steps between.
		server.files.put("/a.html", "<a href='/b.html'>b</a>".getBytes("UTF-8"));
		server.files.put("/b.html", "<p>b</p>".getBytes("UTF-8"));
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	private EntryHrefAct launch()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryHrefAct.class)
				.putExtra("url", server.url("/a.html")).putExtra("title", "儿歌乐园");
		return Robolectric.buildActivity(EntryHrefAct.class, intent).setup().get();
	}

	@Test
	public void pageLoadsStepsBackReloadsAndOffersFlash()
	{
		EntryHrefAct act = launch();
		assertEquals("儿歌乐园", ((TitleBar) act.findViewById(R.id.title)).getTitleView().getText().toString());
		WebView web = act.findViewById(R.id.entry_content);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(server.url("/a.html"), shadow.getLastLoadedUrl());
		// Network images stay blocked from the start of the load until onPageFinished.
		assertTrue(web.getSettings().getBlockNetworkImage());

		// Each launch shows the dialog at once. Its positive button dismisses it and starts a
		// market intent.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(act).getNextStartedActivity();
		assertEquals("market://details?id=com.adobe.flashplayer", market.getDataString());

		WebViewClient client = shadow.getWebViewClient();
		// Entries are pushed by hand so that back has a history to walk.
		shadow.pushEntryToHistory(server.url("/a.html"));
		client.onPageStarted(web, server.url("/a.html"), null);
		assertEquals(View.VISIBLE, act.progressBar.getVisibility());
		client.onPageFinished(web, server.url("/a.html"));
		assertEquals(View.GONE, act.progressBar.getVisibility());
		assertFalse(web.getSettings().getBlockNetworkImage());

		// A true result means the activity handles the link itself by loading it into the same
		// view.
		assertTrue(client.shouldOverrideUrlLoading(web, server.url("/b.html")));
		assertEquals(server.url("/b.html"), shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(server.url("/b.html"));

		act.findViewById(R.id.entry_refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		// With b on top, the back button steps to a and leaves the activity open.
		act.findViewById(R.id.entry_back).performClick();
		assertEquals(server.url("/a.html"), web.getOriginalUrl());
		assertFalse(act.isFinishing());
		shadow.pushEntryToHistory(server.url("/b.html"));
		// The back key also steps back while there is history; with a alone left, the next press
		// finishes the activity.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(server.url("/a.html"), web.getOriginalUrl());
		assertFalse(act.isFinishing());
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(act.isFinishing());

		EntryHrefAct again = launch();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the dialog, and no activity is started.
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(second.isShowing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
