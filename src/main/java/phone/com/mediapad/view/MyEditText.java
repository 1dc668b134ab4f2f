/*
 * An EditText that always draws with the app-wide AppConfig.typeface, keeping the textStyle read
 * from layout XML, and whose setTextSize(float) takes raw pixels.
 */
package phone.com.mediapad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import phone.com.mediapad.config.AppConfig;

public class MyEditText extends EditText {

	private int textStyle = Typeface.NORMAL;

	public MyEditText(Context context) {
		super(context);
		this.setTypeface(AppConfig.typeface, textStyle);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// Reads android:textStyle from the framework namespace, e.g. bold or italic; without
			// the attribute the style stays NORMAL.
			textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
		}
		this.setTypeface(AppConfig.typeface, textStyle);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
		}
		this.setTypeface(AppConfig.typeface, textStyle);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return super.onCreateInputConnection(outAttrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reapplied before every draw, so a typeface assigned to AppConfig after construction
		// still takes effect on the next redraw.
		this.setTypeface(AppConfig.typeface, textStyle);
		super.onDraw(canvas);
	}

	@Override
	public void setTextSize(float size) {
		// Sizes are in pixels, not scaled by density or the user's font scale: setTextSize(14)
		// gives 14 px text.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private ComposingListener composingListener;

	public void setOnFinishComposingListener(ComposingListener listener) {
		composingListener = listener;
	}
}
