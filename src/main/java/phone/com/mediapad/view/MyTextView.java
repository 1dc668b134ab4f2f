/*
 * Inflated from layout XML through its single AttributeSet constructor. It takes
 * AppConfig.typeface as it stands at that moment; views already built keep the old face.
 */
package phone.com.mediapad.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import phone.com.mediapad.config.AppConfig;

/**
 * TextView that draws in AppConfig.typeface with the style from
 * android:textStyle, and takes setTextSize(float) in pixels, as MyEditText does.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads android:textStyle as an int flag, normal when absent, so XML bold or italic still
		// combines with the shared typeface.
		this.setTypeface(AppConfig.typeface, attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL));
	}

	/**
	 * Unlike in TextView, a plain size here is in pixels, not sp: 24 means 24 px.
	 */
	@Override
	public void setTextSize(float size) {
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
