/*
 * Closes the activity when the user makes a quick left-to-right swipe, by inspecting each touch in
 * dispatchTouchEvent before the views get it, and also finishes on the back key. Subclasses can
 * change enterAnim and exitAnim or turn swiping off with setSwipeEnabled. Every event is still
 * passed to super.dispatchTouchEvent, so views below see the whole gesture, including the one that
 * closed the page. A right-to-left swipe of the same kind calls onSwipeForward, which does nothing
 * unless a subclass overrides it.
 */
package phone.com.mediapad.act;

import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;

/**
 * 这个类里面主要处理的是 从屏幕左边向右滑动，关闭当前页面的操作
 * 
 * 
 */
public class CommonAct extends BaseAct {
	private boolean swipeEnabled = true;
	private boolean finishOnBack = true;
	private boolean multiTouchMode = false;

	private ProgressCallback gestureListener;
	/**
	 * activity 摧毁时动画
	 */
	protected int enterAnim = R.anim.stand;
	/**
	 * activity 摧毁时动画
	 */
	protected int exitAnim = R.anim.push_right_out;
	/**
	 * activity 内容刷新接口
	 */
	private Reloadable listener;
	/**
	 * These hold the raw screen coordinates and times of the last down and up events. The swipe
	 * test compares the pair from one gesture, so they only belong together between an ACTION_DOWN
	 * and the ACTION_UP that follows it.
	 */
	private float upX = 0;
	private float upY = 0;
	private float downX = 0;
	private float downY = 0;
	private long downTime;
	private long upTime;
	private boolean hasBackCallback = false;
	public final int TOUCH_NONE = 0;
	public final int TOUCH_SINGLE = 1;
	public final int TOUCH_MULTI = 2;

	private int direction = 0; // 1放大，2缩小
	private int touchMode = TOUCH_NONE;
	private float lastDistance;
	private float currentDistance;

	private float distance(MotionEvent event) {
		float distanceX = event.getX(0) - event.getX(1);
		float distanceY = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(distanceX * distanceX + distanceY * distanceY);
	}

	/**
	 * When off, events skip the swipe check and go straight to super.dispatchTouchEvent.
	 * EntryHrefAct turns it off so drags inside its page don't close the screen.
	 */
	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}


	protected void onSwipeBack() {

	}

	protected void onSwipeForward() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		/**
		 * 自定义一些手势操作
		 */

		if (multiTouchMode) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				direction = 0;
				touchMode = TOUCH_SINGLE;
				downX = ev.getRawX();
				downY = ev.getRawY();
				downTime = System.currentTimeMillis();
				if (ev.getPointerCount() == 2) {
					lastDistance = distance(ev);
					downTime = 0;
				}
				if (gestureListener != null) {
					gestureListener.onStart();
				}
				break;
			case MotionEvent.ACTION_UP:
				touchMode = TOUCH_NONE;
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = TOUCH_NONE;
				if (ev.getPointerCount() == 1 && gestureListener != null) {
					gestureListener.onProgress(direction);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == TOUCH_MULTI) {
					if (distance(ev) > 10f) {
						currentDistance = distance(ev);
						float diff = currentDistance - lastDistance;
						if (diff != 0.0f && Math.abs(diff) > 5.0f) {
							if (diff > 0.0f) {
								direction = 1;
							} else {
								direction = 2;
							}
							lastDistance = currentDistance;
							if (gestureListener != null) {
								gestureListener.onFinish();
							}
						}
					}

				} else if (touchMode == TOUCH_SINGLE) {
					upX = ev.getRawX();
					upY = ev.getRawY();

					upTime = System.currentTimeMillis();

					if ((upTime - downTime < 400)) {
						double angle = Math.atan((upY - downY) / (upX - downX));
						if ((downX + ScaleUtil.scaleSize(150)) < upX
								&& (Math.abs(angle) < Math.PI / 4)) {
							if (listener != null) {
								listener.refresh();
							}
							finish();
							overridePendingTransition(enterAnim, exitAnim);
						} else if ((downX - ScaleUtil.scaleSize(150)) > upX
								&& (Math.abs(angle) < Math.PI / 4)) {
							onSwipeForward();
						}
					}

				}

				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (distance(ev) > 10f) {
					touchMode = TOUCH_MULTI;
					lastDistance = distance(ev);
				}
				break;
			}
			return super.dispatchTouchEvent(ev);
		}

		if (!swipeEnabled) {
			return super.dispatchTouchEvent(ev);
		}

		// getAction() is compared without masking, so a second finger's pointer events carry index
		// bits and match neither case.
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:

			upX = ev.getRawX();
			upY = ev.getRawY();

			upTime = System.currentTimeMillis();
			// A swipe must end within 400 ms of the press, travel more than scaleSize(150) pixels
			// sideways and stay within 45 degrees of horizontal. Example, if scaleSize(150) is
			// 150: down at (100, 500), up at (400, 560) after 300 ms gives atan(60/300) ≈ 0.20
			// rad, which is below π/4 ≈ 0.785, and 400 > 250, so the page closes.
			if ((upTime - downTime < 400)) {
				// When upX equals downX the float division yields an infinity, so atan returns
				// ±π/2 and the angle test fails. A tap in place gives 0/0, which is NaN, and every
				// comparison with it is false.
				double angle = Math.atan((upY - downY) / (upX - downX));
				if ((downX + ScaleUtil.scaleSize(150)) < upX
						&& (Math.abs(angle) < Math.PI / 4)) {
					if (listener != null) {
						listener.refresh();
					}
					if (hasBackCallback) {
						onSwipeBack();
					} else {
						finish();
						overridePendingTransition(enterAnim, exitAnim);
					}
				} else if ((downX - ScaleUtil.scaleSize(150)) > upX
						&& (Math.abs(angle) < Math.PI / 4)) {
					onSwipeForward();

				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (finishOnBack) {
				if (listener != null) {
					listener.refresh();
				}
				finish();
				overridePendingTransition(enterAnim, exitAnim);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
