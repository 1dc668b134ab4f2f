/*
 * Keeps swipes inside this ViewPager from being taken by its ancestors: dispatchTouchEvent walks
 * up the parent chain, asking ListViews and the first enclosing SlidingMenu, ViewPager or
 * ScrollView not to intercept, then always passes the event on to the normal pager dispatch. Moves
 * that turn out steep let ListViews intercept again, and ACTION_UP releases ListViews and the
 * SlidingMenu. While autoAnim is on, attaching to a window schedules autoAnimRunnable after five
 * seconds and detaching cancels it, with attached recording the latest of the two.
 */
package phone.com.mediapad.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belvilio.mmutils.Logger;

public class MyViewPager extends ViewPager {

	/**
	 * Read only in the attach and detach callbacks, so a change through setAutoAnim applies from
	 * the next attach or detach.
	 */
	private boolean				autoAnim		= true;

	boolean						attached		= true;

	int							count			= 0;

	private TouchEventCallback	touchCallback;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Runnable	autoAnimRunnable	= new AutoAnimRunnable(this);
	private Handler		handler				= new AutoAnimHandler(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Raw screen coordinates of the gesture start; -1 in both means no start is known, which
	 * ACTION_UP restores.
	 */
	int	downX	= -1;
	int	downY	= -1;
	int	rawX;
	int	rawY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View v;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN: x:" + ev.getRawX() + " y:" + ev.getRawY());
			v = this;
			// 4.遍历自己的爹,只要不为空,并且是viewgroup,一直循环
			while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
				// 5.如果父控件是侧拉菜单,或者父控件是viewpager,让父控件的父控件不要拦截我的事件
				if (v.getParent() instanceof SlidingMenu || v.getParent() instanceof ViewPager || v.getParent() instanceof ScrollView) {
					Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN SlidingView requestDisallowInterceptTouchEvent true");
					// ViewGroup passes this request on to its own parents, so stopping at the
					// first SlidingMenu, ViewPager or ScrollView still covers every container
					// above it.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				}
				if (v.getParent() instanceof ListView) {
					Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN ListView requestDisallowInterceptTouchEvent true");
					// The walk continues past a ListView, since an outer container may still sit
					// above it.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					v = (View) v.getParent();
					continue;
				}
				// 6.准备遍历父控件的父控件
				v = (View) v.getParent();
			}
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			rawX = (int) ev.getRawX();
			rawY = (int) ev.getRawY();
			// 已有起点时按滑动角度判断方向,否则以当前位置为起点
			if (downX != -1 || downY != -1) {
				// Angle of the line from the start point; above 45 degrees counts as vertical.
				// E.g. dy 30 and dx 10 give atan(3) ≈ 1.25 > 0.785, vertical; dx 0 gives an
				// infinite ratio and π/2, vertical; dx and dy both 0 give NaN, which fails the
				// test. Horizontal moves leave the flags as ACTION_DOWN set them.
				double atan = Math.atan((double) (rawY - downY) / (rawX - downX));
				System.out.println("atan: " + atan);
				if(Math.abs(atan) > Math.PI / 4) {
					// 竖直方向
					v = this;
					while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
						// 5.如果父控件是侧拉菜单,或者父控件是viewpager,让父控件的父控件不要拦截我的事件
						if (v.getParent() instanceof SlidingMenu || v.getParent() instanceof ViewPager || v.getParent() instanceof ScrollView) {
							Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN SlidingView requestDisallowInterceptTouchEvent true");
							v.getParent().requestDisallowInterceptTouchEvent(true);
							break;
						}
						if (v.getParent() instanceof ListView) {
							Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN ListView requestDisallowInterceptTouchEvent false");
							// On a vertical move ListViews may intercept again so the list can
							// scroll, while the outer container still gets the disallow request.
							v.getParent().requestDisallowInterceptTouchEvent(false);
							v = (View) v.getParent();
							continue;
						}
						// 6.准备遍历父控件的父控件
						v = (View) v.getParent();
					}
				}
			} else {
				// A move with no recorded start takes the current point as the start and repeats
				// the ACTION_DOWN requests.
				downX = rawX;
				downY = rawY;
				// 4.遍历自己的爹,只要不为空,并且是viewgroup,一直循环
				v = this;
				while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
					// 5.如果父控件是侧拉菜单,或者父控件是viewpager,让父控件的父控件不要拦截我的事件
					if (v.getParent() instanceof SlidingMenu || v.getParent() instanceof ViewPager || v.getParent() instanceof ScrollView) {
						Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN SlidingView requestDisallowInterceptTouchEvent true");
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					}
					if (v.getParent() instanceof ListView) {
						Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN ListView requestDisallowInterceptTouchEvent true");
						v.getParent().requestDisallowInterceptTouchEvent(true);
						v = (View) v.getParent();
						continue;
					}
					// 6.准备遍历父控件的父控件
					v = (View) v.getParent();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			Logger.debug("MyViewPager dispatchTouchEvent ACTION_UP: x:" + ev.getRawX() + " y:" + ev.getRawY());
			v = this;
			// 4.遍历自己的爹,只要不为空,并且是viewgroup,一直循环
			while ((v.getParent() != null && v.getParent() instanceof ViewGroup) || v.getParent() instanceof ViewPager || v.getParent() instanceof ScrollView) {
				// 5.如果父控件是侧拉菜单,允许其重新拦截事件
				if (v.getParent() instanceof SlidingMenu) {
					// On release only ListViews and the first SlidingMenu are told they may
					// intercept again; the walk passes any ViewPager or ScrollView without a
					// request.
					Logger.debug("MyViewPager dispatchTouchEvent ACTION_UP SlidingView requestDisallowInterceptTouchEvent false");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				if (v.getParent() instanceof ListView) {
					Logger.debug("MyViewPager dispatchTouchEvent ACTION_DOWN ListView requestDisallowInterceptTouchEvent false");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					v = (View) v.getParent();
					continue;
				}
				// 6.准备遍历父控件的父控件
				v = (View) v.getParent();
			}
			downX = -1;
			downY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		if(autoAnim) {
			handler.removeCallbacks(autoAnimRunnable);
			// Removing first keeps a repeat attach from queuing a second run; the run comes 5 *
			// 1000 = 5000 ms after attaching.
			handler.postDelayed(autoAnimRunnable, 5 * 1000);
			attached = true;
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		if(autoAnim) {
			attached = false;
			handler.removeCallbacks(autoAnimRunnable);
		}
		super.onDetachedFromWindow();
	}

	public void setAutoAnim(boolean autoAnim) {
		this.autoAnim = autoAnim;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTouchEventCallback(TouchEventCallback touchCallback) {
		this.touchCallback = touchCallback;
	}

}
