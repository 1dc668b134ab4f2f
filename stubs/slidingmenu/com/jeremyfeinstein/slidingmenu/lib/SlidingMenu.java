// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (not served by
// the registry). Only the members the app calls. The app never opens the menu (touch mode NONE, and it
// calls only showContent), so the behind view stays hidden under the content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout
{
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener
	{
		void onOpen();
	}

	public interface OnOpenedListener
	{
		void onOpened();
	}

	public interface OnCloseListener
	{
		void onClose();
	}

	public interface OnClosedListener
	{
		void onClosed();
	}

	private View menu;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context)
	{
		super(context);
	}

	/** Puts the behind view under the content, hidden while the content is shown. */
	public void setMenu(View view)
	{
		if (menu != null)
		{
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(View.INVISIBLE);
		addView(menu, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Puts the content above the behind view. */
	public void setContent(View view)
	{
		// A second call adds another view above the first, unlike the library, which replaces the
		// old content.
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Closes the menu: the content covers the screen and the behind view is hidden. */
	public void showContent()
	{
		if (menu != null)
		{
			menu.setVisibility(View.INVISIBLE);
		}
	}

	// The menu is never opened, so its look is not kept.
	public void setShadowWidthRes(int resId)
	{
	}

	public void setShadowDrawable(int resId)
	{
	}

	public void setBehindOffset(int offset)
	{
	}

	public void setFadeDegree(float degree)
	{
	}

	public void setTouchModeAbove(int mode)
	{
	}

	// The menu is never opened, so these listeners are kept but never called.
	public void setOnOpenListener(OnOpenListener listener)
	{
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener)
	{
		openedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener)
	{
		closeListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener)
	{
		closedListener = listener;
	}
}
