/*
 * Base activity over FragmentActivity that holds an optional title shadow view, which subclasses
 * assign and then resize to the configured shadow height.
 */
package phone.com.mediapad.act;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import phone.com.mediapad.config.Config;

public class BaseAct extends FragmentActivity {
	protected View titleShadow;

	/**
	 * Sets the shadow height to Config.titleShadowHeight. Subclasses must assign titleShadow first.
	 */
	protected void adjustTitleShadow() {
		if (titleShadow != null) {
			ViewGroup.LayoutParams layoutParams = titleShadow.getLayoutParams();
			layoutParams.height = Config.titleShadowHeight;
			// Setting the params again makes the view lay out anew, so the changed height shows on
			// screen.
			titleShadow.setLayoutParams(layoutParams);
		}
	}

}
