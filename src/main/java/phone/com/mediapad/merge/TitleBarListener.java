/*
 * Implementers must supply all three methods, even for slots a screen leaves empty.
 */
package phone.com.mediapad.merge;

/**
 * Called by TitleBar when one of its three action slots is clicked: the left slot (where
 * showBackIcon puts the back icon), the right slot and the second right slot.
 */
public interface TitleBarListener {

	void onLeftAction();

	void onRightAction();

	void onRightTwoAction();
}
