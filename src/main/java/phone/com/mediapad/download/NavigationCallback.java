package phone.com.mediapad.download;

/**
 * This interface should handle navigation events.
 */
public interface NavigationCallback
{
	/**
	 * Callback for when the navigation limit is reached.
	 */
	public void onLimitReached();
}
