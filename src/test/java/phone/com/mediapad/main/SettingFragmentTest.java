/*
 * Drives the settings screen in two places: the settings slot of MainActivity and SettingAct on
 * its own. Each test starts with a fake package cache of 1536 bytes registered with the shadow
 * package manager. The first test checks that the clean cell shows that size and that confirming
 * the clear empties cookies, the jsoncache table and the image, web and cache directories. The
 * second checks the intents the other cells start. formatSize is checked on its own, unit by unit.
 */
package phone.com.mediapad.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;

import com.belvilio.mmutils.PackageSizeQuery;
import com.king.songsbaidu.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import phone.com.mediapad.act.AboutUsAct;
import phone.com.mediapad.act.FeedbackInputAct;
import phone.com.mediapad.act.MainActivity;
import phone.com.mediapad.act.SettingAct;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.DatabaseHelper;
import phone.com.mediapad.merge.CommonCell;

/** The settings screen, from MainActivity's settings slot and from SettingAct alone. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest
{
	private Application app;

	@Before
	public void setUp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.GET_PACKAGE_SIZE");
		// 1536 bytes is shown as 1.50KB, since 1536 / 1024 = 1.5.
		cacheSize(1536);
	}

	private void cacheSize(long size) throws Exception
	{
		PackageManager pm = app.getPackageManager();
		PackageStats stats = new PackageStats(app.getPackageName());
		stats.cacheSize = size;
		// The shadow package manager reports these PackageStats when package sizes are queried;
		// registering again replaces them, which the clearing test uses to make the size read 0
		// afterwards.
		shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), 0), stats);
	}

	private static void idle()
	{
		// Runs main-looper work due within the next 1.1 s of simulated time, so work posted with
		// delays up to that long has run before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	private static CommonCell cell(android.app.Activity activity, int id)
	{
		return (CommonCell) activity.findViewById(id);
	}

	private static void tap(CommonCell cell)
	{
		cell.findViewById(R.id.container).performClick();
	}

	private static File fileIn(String dir) throws Exception
	{
		// The directories may not exist in a fresh sandbox; the empty file only has to exist so
		// its removal can be checked.
		new File(dir).mkdirs();
		File file = new File(dir, "x.tmp");
		file.createNewFile();
		return file;
	}

	@Test
	public void showsCacheSizeAndClearsTheCache() throws Exception
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// action_five opens the settings slot; idling first and after lets the screen attach and
		// fill in its cells.
		main.findViewById(R.id.action_five).performClick();
		idle();
		CommonCell clean = cell(main, R.id.clean_rl);
		assertEquals("1.50KB", clean.getRightText());
		assertEquals("V1.0", cell(main, R.id.version_rl).getRightText());

		// Seeds every kind of cache the clear should remove: a cookie, a jsoncache row, and a file
		// in each of the three directories.
		CookieManager.getInstance().setCookie("http://127.0.0.1/", "a=b");
		ContentValues row = new ContentValues();
		row.put("j_url", "u");
		DatabaseHelper db = new DatabaseHelper(app);
		db.getWritableDatabase().insert("jsoncache", null, row);
		File[] files = { fileIn(AppConfig.imageDir), fileIn(AppConfig.webDir), fileIn(app.getCacheDir().getPath()) };
		// The next size query now reports 0, so the cell can read 0B after clearing.
		cacheSize(0);

		tap(clean);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Clearing does not finish on the main looper alone, so this polls up to 100 times, about
		// 2 s of real time, and idles the looper each round until a toast appears.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++)
		{
			Thread.sleep(20);
			idle();
		}
		idle();
		assertEquals(app.getString(R.string.message_toast_cache_cleared), ShadowToast.getTextOfLatestToast());
		assertEquals("0B", clean.getRightText());
		assertFalse(CookieManager.getInstance().hasCookies());
		assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "jsoncache"));
		db.close();
		for (File file : files)
			assertFalse(file.getPath(), file.exists());
	}

	@Test
	public void cellsOpenStoreShareFeedbackAndAbout() throws Exception
	{
		SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
		idle();
		assertEquals("1.50KB", cell(act, R.id.clean_rl).getRightText());

		tap(cell(act, R.id.assess_rl));
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// With no app registered for market links, the chooser wraps the web store page for the
		// package.
		assertEquals("http://play.google.com/store/apps/details?id=com.king.songsbaidu", web.getDataString());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.king.songsbaidu"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		// Once something resolves the market intent, the next tap wraps that market uri in the
		// chooser instead of the web page.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
		tap(cell(act, R.id.assess_rl));
		chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(market.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

		tap(cell(act, R.id.recommend_rl));
		Intent share = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Only the start of the share text is checked, against the recommend prefix string.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.setting_recommend_pre)));

		tap(cell(act, R.id.feedback_rl));
		assertEquals(FeedbackInputAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		tap(cell(act, R.id.version_rl));
		assertEquals(AboutUsAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void formatSizeTruncatesToTwoDecimalsInEachUnit()
	{
		// Below 1024 the count stays in bytes with no decimals. From 1024 up it is divided into
		// the largest fitting unit and cut, not rounded, to two decimals: 2047 / 1024 = 1.999
		// shows 1.99KB, 1572864 is 1.5 x 1048576 (1.50MB), and 2147483648 is 2 x 1024^3 (2.00GB).
		assertEquals("500B", PackageSizeQuery.formatSize(500));
		assertEquals("1023B", PackageSizeQuery.formatSize(1023));
		assertEquals("1.00KB", PackageSizeQuery.formatSize(1024));
		assertEquals("1.99KB", PackageSizeQuery.formatSize(2047));
		assertEquals("1.50MB", PackageSizeQuery.formatSize(1572864));
		assertEquals("2.00GB", PackageSizeQuery.formatSize(2147483648L));
	}
}
