package phone.com.mediapad.view;

/**
 * Callback that MyViewPager stores through setTouchEventCallback; it is never called.
 */
public interface TouchEventCallback {
}
