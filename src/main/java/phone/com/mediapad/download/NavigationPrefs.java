package phone.com.mediapad.download;

import com.belvilio.mmutils.AppConfig;

/**
 * This class stores the navigation switches and their count.
 */
public class NavigationPrefs
{
	/**
	 * Marks navigation as initialized.
	 */
	public static void markNavigationInited()
	{
		// commit writes synchronously. Every setter in this class commits at once.
		AppConfig.instanceEditor.putBoolean(
				"SP_Navigation_Inited", true).commit();
	}

	/**
	 * Adjusts the navigation count when a navigation switch changes.
	 * 
	 * @param oldState
	 *            A boolean representing the old state of the switch.
	 * @param newState
	 *            A boolean representing the new state of the switch.
	 */
	private static void updateNavigationCount(boolean oldState,
			boolean newState)
	{
		// Update the navigation count as needed
		int navigationCount = getNavigationCount();
		// The count changes only on a real transition, so setting the same state twice leaves it
		// unchanged.
		if (newState && !oldState)
		{
			// The switch was just turned on
			AppConfig.instanceEditor.putInt(
					"SP_Navigation_Count",
					navigationCount + 1).commit();
		}
		else if (!newState && oldState)
		{
			// The switch was just turned off
			AppConfig.instanceEditor.putInt(
					"SP_Navigation_Count",
					navigationCount - 1).commit();
		}
	}

	/**
	 * Sets the home navigation switch.
	 * 
	 * @param navigationOn
	 *            A boolean representing the new state of the navigation.
	 * @param listener
	 *            A NavigationCallback notified when the limit is reached.
	 * @return true if the state was stored, false if the limit was reached
	 */
	public static boolean setHomeNavigationOn(
			boolean navigationOn, NavigationCallback listener)
	{
		// The limit is checked only when turning a switch on. Once the count is 3 or more, any on
		// request is refused, even for a switch that is already on. Turning a switch off is always
		// allowed.
		if (navigationOn && isNavigationLimitReached())
		{
			if (listener != null)
			{
				listener.onLimitReached();
			}
			return false;
		}

		// The old state must be read before the write so that the transition can be detected.
		boolean oldState = isHomeNavigationOn();
		AppConfig.instanceEditor.putBoolean(
				"SP_Navigation_Home_on", navigationOn)
				.commit();
		updateNavigationCount(oldState, navigationOn);
		return true;
	}

	/**
	 * @return true if the navigation count is 3 or more. false otherwise.
	 */
	public static boolean isNavigationLimitReached()
	{
		// A missing key counts as 0, so the limit is never reached on first use.
		return AppConfig.instancePrefs.getInt(
				"SP_Navigation_Count", 0) >= 3;
	}

	/**
	 * Sets the "more songs" navigation switch.
	 * 
	 * @param navigationOn
	 *            A boolean representing the new state of the navigation.
	 * @param listener
	 *            A NavigationCallback notified when the limit is reached.
	 * @return true if the state was stored, false if the limit was reached
	 */
	public static boolean setMoreSongsNavigationOn(
			boolean navigationOn, NavigationCallback listener)
	{
		if (navigationOn && isNavigationLimitReached())
		{
			if (listener != null)
			{
				listener.onLimitReached();
			}
			return false;
		}

		boolean oldState = isMoreSongsNavigationOn();
		AppConfig.instanceEditor.putBoolean(
				"SP_Navigation_More_Songs_on", navigationOn)
				.commit();
		updateNavigationCount(oldState, navigationOn);
		return true;
	}

	/**
	 * @return The navigation count
	 */
	public static int getNavigationCount()
	{
		return AppConfig.instancePrefs.getInt(
				"SP_Navigation_Count", 0);
	}

	/**
	 * @return true if the state is on. false if the state is off.
	 */
	public static boolean isHomeNavigationOn()
	{
		return AppConfig.instancePrefs.getBoolean(
				"SP_Navigation_Home_on", false);
	}

	/**
	 * @return true if the state is on. false if the state is off.
	 */
	public static boolean isMoreSongsNavigationOn()
	{
		return AppConfig.instancePrefs.getBoolean(
				"SP_Navigation_More_Songs_on", false);
	}
}
