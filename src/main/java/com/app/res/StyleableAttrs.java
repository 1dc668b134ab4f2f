package com.app.res;

import com.king.songsbaidu.R;

/**
 * The attribute arrays TitleBar and CommonCell read by index; the indices follow the order of
 * their declare-styleable in res/values/attrs.xml.
 */
public final class StyleableAttrs {
	public static final int[] TitleBar = R.styleable.TitleBar;
	public static final int[] CommonCell = R.styleable.CommonCell;
}
