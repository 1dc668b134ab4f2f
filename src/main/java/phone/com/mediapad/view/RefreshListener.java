/*
 * No-argument hook, so the listener alone decides what a refresh reloads.
 */
package phone.com.mediapad.view;

/**
 * Called by PullToRefreshListView when the user releases a pull far enough to refresh.
 */
public interface RefreshListener {

	void onRefresh();
}
