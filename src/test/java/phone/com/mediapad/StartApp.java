/*
 * Drives the app's start on Robolectric and leaves a log and a PNG of the first real screen
 * instead of assertions. LogoActivity is built and the main looper's clock is stepped until it
 * starts another activity. That activity is built from the same intent and given time to settle
 * before its window is read.
 */
package phone.com.mediapad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.com.mediapad.act.LogoActivity;

/**
 * Starts the app in its host: does the host's part only (grants the manifest's permissions,
 * launches the launcher activity, runs the main looper, follows the started activity), then
 * prints the visible texts of the screen and saves target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp -Dbmob.dir=/path/to/backend
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// requestedPermissions lists every permission the manifest asks for; granting them all
		// means permission checks during start see them granted.
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		Activity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
		Intent next = null;
		// Up to 100 steps of 100 ms of looper time, 10 s in all, until LogoActivity has started
		// another activity.
		for (int i = 0; i < 100 && next == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(activity).getNextStartedActivity();
		}
		// The next class is loaded from the intent's component name and built with that intent, so
		// its extras reach it.
		activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// Twenty rounds of a real 50 ms sleep plus 100 ms of looper time let background threads
		// finish and their posted results run before the screen is read.
		for (int i = 0; i < 20; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		printTexts(root);
		// The w360dp-h640dp-xhdpi qualifier makes a 720 by 1280 pixel screen, scale 2. The NATIVE
		// graphics mode makes draw fill the bitmap with real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Depth-first walk of the view tree. A view that is not shown prunes its whole subtree. A
	 * TextView prints only with non-empty text and some part inside the visible area, indented by
	 * two spaces.
	 */
	private static void printTexts(View view)
	{
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& view.getGlobalVisibleRect(new Rect()))
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
