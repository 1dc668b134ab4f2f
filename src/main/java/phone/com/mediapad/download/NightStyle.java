/*
 * Reads the stored night-style flag, which is false when it was never set.
 */
package phone.com.mediapad.download;

import com.belvilio.mmutils.AppConfig;

public class NightStyle
{
	public static boolean isNightStyle()
	{
		return AppConfig.instancePrefs.getBoolean(
				"Is_Night_Style", false);
	}
}
