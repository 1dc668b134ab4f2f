/*
 * Holds every scaled layout size as a mutable static int that views read directly. init fills them
 * all in one pass through ScaleUtil.scaleSize, each from its design-pixel length. Calling init
 * again recomputes the same values, so it only needs repeating if the screen size it relies on
 * changes.
 */
package phone.com.mediapad.config;

import com.belvilio.mmutils.ScaleUtil;

/**
 * Layout sizes in pixels, scaled from the 720x1280 design. They stay 0 until init runs, which
 * must come after com.belvilio.mmutils.AppConfig.init has read the screen size.
 */
public class Config {
	// Title bar
	public static int titleBarHeight;
	public static int titleTextSize;
	public static int titleShadowHeight;
	public static int titleImageWidth;
	public static int titleImageHeight;
	public static int leftPadding;
	public static int rightPadding;
	public static int smallIconWidth;
	public static int smallIconHeight;
	public static int mediumIconWidth;
	public static int mediumIconHeight;
	public static int largeIconWidth;
	public static int largeIconHeight;
	public static int bigRightIconWidth;
	public static int bigRightIconHeight;

	// Setting cells
	public static int switchWidth;
	public static int switchHeight;
	public static int rightTextWidth;
	public static int rightTextMarginRight;

	// Input forms
	public static int textSize;
	public static int textPadding;
	public static int normalTextSize;
	public static int editPadding;
	public static int inputTextSize;
	public static int inputHeight;
	public static int inputPadding;
	public static int contentTopMargin;

	// Sliding menu
	public static int behindOffset;

	// Pull-to-refresh header
	public static int headerPaddingTop;
	public static int headerPaddingBottom;
	public static int headerIconSize;
	public static int tipsMarginTop;
	public static int tipsMarginBottom;
	public static int tipsTextSize;
	public static int lastUpdatedTextSize;

	/**
	 * The order of the assignments doesn't matter, because each value depends only on its own
	 * design size. Before init runs every field reads 0, and a view using it would get a zero
	 * size.
	 */
	public static void init() {
		titleBarHeight = ScaleUtil.scaleSize(96);
		titleTextSize = ScaleUtil.scaleSize(36);
		titleShadowHeight = ScaleUtil.scaleSize(6);
		titleImageWidth = ScaleUtil.scaleSize(240);
		titleImageHeight = ScaleUtil.scaleSize(64);
		// Left and right padding come from the same design size, so they always match.
		leftPadding = ScaleUtil.scaleSize(24);
		rightPadding = ScaleUtil.scaleSize(24);
		// Each width and height pair is scaled from one design size, so these icons come out
		// square on every screen.
		smallIconWidth = ScaleUtil.scaleSize(40);
		smallIconHeight = ScaleUtil.scaleSize(40);
		mediumIconWidth = ScaleUtil.scaleSize(46);
		mediumIconHeight = ScaleUtil.scaleSize(46);
		largeIconWidth = ScaleUtil.scaleSize(50);
		largeIconHeight = ScaleUtil.scaleSize(50);
		bigRightIconWidth = ScaleUtil.scaleSize(60);
		bigRightIconHeight = ScaleUtil.scaleSize(60);

		switchWidth = ScaleUtil.scaleSize(96);
		switchHeight = ScaleUtil.scaleSize(56);
		rightTextWidth = ScaleUtil.scaleSize(300);
		rightTextMarginRight = ScaleUtil.scaleSize(24);

		// textSize, normalTextSize and inputTextSize share one design size and so always come out
		// equal, yet each can be changed on its own here.
		textSize = ScaleUtil.scaleSize(32);
		textPadding = ScaleUtil.scaleSize(24);
		normalTextSize = ScaleUtil.scaleSize(32);
		editPadding = ScaleUtil.scaleSize(24);
		inputTextSize = ScaleUtil.scaleSize(32);
		inputHeight = ScaleUtil.scaleSize(100);
		inputPadding = ScaleUtil.scaleSize(24);
		contentTopMargin = ScaleUtil.scaleSize(148);

		behindOffset = ScaleUtil.scaleSize(240);

		headerPaddingTop = ScaleUtil.scaleSize(20);
		headerPaddingBottom = ScaleUtil.scaleSize(20);
		headerIconSize = ScaleUtil.scaleSize(48);
		tipsMarginTop = ScaleUtil.scaleSize(4);
		tipsMarginBottom = ScaleUtil.scaleSize(4);
		tipsTextSize = ScaleUtil.scaleSize(28);
		lastUpdatedTextSize = ScaleUtil.scaleSize(22);
	}
}
