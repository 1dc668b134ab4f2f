/*
 * Polled on each touch event, so answers should be cheap and may change between events.
 */
package phone.com.mediapad.view;

/**
 * Asked by CommonViewPager before every touch; while it reports a block, the pager refuses the
 * touch.
 */
public interface TouchInterceptor {

	boolean isTouchBlocked();
}
