// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity
// (not served by the registry): a support FragmentActivity whose window content is put above a behind
// view inside a SlidingMenu (the library's SLIDING_WINDOW mode). Only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity
{
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/** Moves the window's content into the SlidingMenu, above the behind view, and puts the menu in its place. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		// Nothing checks that setBehindContentView was called, unlike the library, which throws
		// IllegalStateException when no behind view was set.
		super.onPostCreate(savedInstanceState);
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		slidingMenu.setContent(decorChild);
		decor.addView(slidingMenu, 0);
	}

	public void setBehindContentView(int layoutResId)
	{
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResId, null));
	}

	public SlidingMenu getSlidingMenu()
	{
		return slidingMenu;
	}

	/** Also finds views of the behind view before the menu is attached to the window. */
	@Override
	public <T extends View> T findViewById(int id)
	{
		T view = super.findViewById(id);
		if (view != null)
		{
			return view;
		}
		return slidingMenu.findViewById(id);
	}
}
