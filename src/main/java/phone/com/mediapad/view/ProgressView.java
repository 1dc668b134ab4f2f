/*
 * Shades the unfinished part of the view: a black fill at alpha 100 of 255 covers from the
 * progress point to the right edge.
 */
package phone.com.mediapad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

	public ProgressView(Context context) {
		super(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	Paint paint;

	@Override
	protected void onDraw(Canvas canvas) {
		if (paint == null) {
			paint = new Paint();
			paint.setARGB(100, 0, 0, 0);
			paint.setStyle(Paint.Style.FILL);
		}
		super.onDraw(canvas);
		// progress is a percentage: 40 on a 300 px view gives left = 120, shading 120 to 300.
		// setProgress does not redraw, so callers must invalidate.
		int left = getWidth() * progress / 100;
		canvas.drawRect(left, 0, getWidth(), getHeight(), paint);
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	int progress;

}
