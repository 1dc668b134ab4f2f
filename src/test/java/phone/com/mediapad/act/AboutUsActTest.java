/*
 * Builds AboutUsAct twice: once to check the version line and close it with the title bar's right
 * button, once to close it with the back key.
 */
package phone.com.mediapad.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.king.songsbaidu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen shows the version and closes from its title bar and the back key. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActTest
{
	@Test
	public void showsVersionAndClosesFromTitleBarAndBack()
	{
		AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
		// The expected line is the aboutus_version_pre string followed directly by 1.0.
		assertEquals(about.getString(R.string.aboutus_version_pre) + "1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
		about.findViewById(R.id.action_right_container).performClick();
		assertTrue(about.isFinishing());

		about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
		// Only a key-down event is sent, and that alone has to finish the activity.
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
	}
}
