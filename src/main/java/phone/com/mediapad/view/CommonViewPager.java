/*
 * A ViewPager whose swiping can be switched off in two ways: an attached TouchInterceptor that
 * reports blocked touches makes dispatch refuse the event, and the lock flag stops the pager
 * intercepting touches from its children. Exceptions thrown by the base ViewPager in either path
 * are swallowed and the event is reported as handled.
 */
package phone.com.mediapad.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定滑动的自定义ViewPager
 */
public class CommonViewPager extends ViewPager {
	// 锁定时不拦截触摸事件
	private boolean	locked	= false;

	public CommonViewPager(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			if((touchInterceptor != null) && touchInterceptor.isTouchBlocked()) {
				// Returning false for a down event means this pager receives none of the rest of
				// that gesture.
				return false;
			} else {
				return super.dispatchTouchEvent(ev);
			}
		} catch (Exception e) {
			return true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(locked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			return true;

		}
	}

	private TouchInterceptor	touchInterceptor;

	public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
		this.touchInterceptor = touchInterceptor;
	}

	public void setViewPagerLock(boolean locked) {
		this.locked = locked;
	}
}
