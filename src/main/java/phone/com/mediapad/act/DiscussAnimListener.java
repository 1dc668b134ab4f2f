/*
 * When an animation ends, hides the owning DiscussAct's input container layout and shows its input
 * button instead; start and repeat events do nothing.
 */
package phone.com.mediapad.act;

import android.view.View;
import android.view.animation.Animation;

class DiscussAnimListener implements Animation.AnimationListener {

	final DiscussAct discussAct;

	DiscussAnimListener(DiscussAct discussAct) {
		this.discussAct = discussAct;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// These visibility changes wait until the animation has finished.
		this.discussAct.inputContainerLayout.setVisibility(View.GONE);
		this.discussAct.inputButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
