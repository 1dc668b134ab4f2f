/*
 * A custom title bar that inflates a fixed layout with a left button, a title shown as text or
 * image, two right buttons and right-side text. The constructor copies text, drawables and size
 * flags from XML attributes and registers this class as click handler for each button container
 * whose clickable attribute is true or absent. The size flags only take effect when applyBarLayout
 * or the apply*Size methods run, and those must run after the bar has layout params from its
 * parent. onClick sends container taps to the TitleBarListener held in callback.
 */
package phone.com.mediapad.merge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;

import phone.com.mediapad.config.Config;
import phone.com.mediapad.view.MyTextView;

/**
 * 标题栏：左侧按钮、中间标题（文字或图片）、右侧两个按钮及右侧文字<br>
 * 
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {
  public TitleBarListener callback;
  private View container; //titlebar的整体布局
  private ImageView leftAction;
  private View leftContainer;
  private View rightContainer;
  private ImageView rightAction;
  private View rightTwoContainer;
  private ImageView rightTwoAction;
  private MyTextView title; //title使用文字
  private ImageView titleImage; //title使用图片
  private MyTextView rightText;
  /**
   * The three left-size flags are read from attributes, and showBackIcon also sets them;
   * applyLeftIconSize turns them into Config sizes.
   */
  private boolean smallIcon = false; //左侧是否小图标
  private boolean mediumIcon = false; //左侧是否中图标
  private boolean largeIcon = false; //左侧是否大图标
  private boolean bigRightIcon = false;// 右侧按钮是否使用最大尺寸
  private boolean rightIconMedium = false;
  private boolean rightTwoIconLarge = false;
  private boolean rightIconSmall = false;
  private boolean rightIconLarge = false;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
    container = findViewById(R.id.container);
    title = (MyTextView) findViewById(R.id.title_name);
    leftContainer = findViewById(R.id.action_left_container);
    leftAction = (ImageView) findViewById(R.id.title_action_left);
    rightContainer = findViewById(R.id.action_right_container);
    rightAction = (ImageView) findViewById(R.id.title_action_right);
    titleImage = (ImageView) findViewById(R.id.title_image);
    rightTwoContainer = findViewById(R.id.action_right_two_container);
    rightTwoAction = (ImageView) findViewById(R.id.title_action_right_two);
    rightText = (MyTextView) findViewById(R.id.action_right_text);
    // 读取自定义属性
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
    // 获得配置
    String titleString = ta.getString(R.styleable.TitleBar_titleText);
    if (titleString != null) {
      title.setText(titleString);
    }
    String rightTextString = ta.getString(R.styleable.TitleBar_rightText);
    if (rightTextString != null) {
      rightText.setText(rightTextString);
    }
    // 左侧图标
    Drawable d = ta.getDrawable(R.styleable.TitleBar_leftIcon);
    if (d != null) {
      leftAction.setImageDrawable(d);
    }

    // When leftClickable is false no listener is attached, so left taps never reach the callback;
    // the same rule holds for both right containers below.
    if (ta.getBoolean(R.styleable.TitleBar_leftClickable, true)) {
      leftContainer.setOnClickListener(this);
    }
    bigRightIcon = ta.getBoolean(R.styleable.TitleBar_rightIconBig, false);
    rightIconMedium = ta.getBoolean(R.styleable.TitleBar_rightIconMedium, false);
    rightIconSmall = ta.getBoolean(R.styleable.TitleBar_rightIconSmall, false);
    mediumIcon = ta.getBoolean(R.styleable.TitleBar_leftIconMedium, false);
    smallIcon = ta.getBoolean(R.styleable.TitleBar_leftIconSmall, false);
    largeIcon = ta.getBoolean(R.styleable.TitleBar_leftIconLarge, false);
    rightTwoIconLarge = ta.getBoolean(R.styleable.TitleBar_rightTwoIconLarge, false);
    rightIconLarge = ta.getBoolean(R.styleable.TitleBar_rightIconLarge, false);
    // 右侧按钮图标
    d = ta.getDrawable(R.styleable.TitleBar_rightIcon);
    if (d != null) {
      rightAction.setImageDrawable(d);
    }

    if (ta.getBoolean(R.styleable.TitleBar_rightClickable, true)) {
      rightContainer.setOnClickListener(this);
    }
    // 右侧第二个图标
    d = ta.getDrawable(R.styleable.TitleBar_rightTwoIcon);
    if (d != null) {
      rightTwoAction.setImageDrawable(d);
    }
    if (ta.getBoolean(R.styleable.TitleBar_rightTwoClickable, true)) {
      rightTwoContainer.setOnClickListener(this);
    }
    // 顶部标题图片
    d = ta.getDrawable(R.styleable.TitleBar_titleImage);
    if (d != null) {
      titleImage.setImageDrawable(d);
    }
    ta.recycle();
  }

  /**
   * The first true flag wins, checked in the order big, medium, small, large. Big uses Config
   * sizes, while medium and large both give a scaled 50 by 50, small gives 43 by 43, and no flag
   * gives 40 by 40.
   */
  private void applyRightIconSize() {
    LayoutParams lp = (LayoutParams) rightAction.getLayoutParams();
    if (bigRightIcon) {
      lp.width = Config.bigRightIconWidth;
      lp.height = Config.bigRightIconHeight;
    } else if (rightIconMedium) {
      lp.width = ScaleUtil.scaleSize(50);
      lp.height = ScaleUtil.scaleSize(50);
    } else if (rightIconSmall) {
      lp.width = ScaleUtil.scaleSize(43);
      lp.height = ScaleUtil.scaleSize(43);
    } else if (rightIconLarge) {
      lp.width = ScaleUtil.scaleSize(50);
      lp.height = ScaleUtil.scaleSize(50);
    } else {
      lp.width = ScaleUtil.scaleSize(40);
      lp.height = ScaleUtil.scaleSize(40);
    }
  }

  /**
   * Gives a scaled 50 by 50 when rightTwoIconLarge is set, otherwise 40 by 40.
   */
  private void applyRightTwoIconSize() {
    LayoutParams lp = (LayoutParams) rightTwoAction.getLayoutParams();
    if (rightTwoIconLarge) {
      lp.width = ScaleUtil.scaleSize(50);
      lp.height = ScaleUtil.scaleSize(50);
    } else {
      lp.width = ScaleUtil.scaleSize(40);
      lp.height = ScaleUtil.scaleSize(40);
    }
  }

  /**
   * 动态适配：bar的高度、按钮之间的间隔、按钮尺寸、标题文字尺寸
   */
  public void applyBarLayout() {
    // The cast of the bar's layout params depends on the parent type, because RelativeLayout and
    // LinearLayout use different params classes. A parent of any other type, or no parent, leaves
    // the height unchanged, and setLayoutParams is called so the new height takes effect.
    ViewGroup pa = (ViewGroup) getParent();
    if (pa instanceof RelativeLayout) {
      LayoutParams params_bar = (LayoutParams) getLayoutParams();
      params_bar.height = Config.titleBarHeight;
      setLayoutParams(params_bar);
    } else if (pa instanceof LinearLayout) {
      LinearLayout.LayoutParams params_bar = (LinearLayout.LayoutParams) getLayoutParams();
      params_bar.height = Config.titleBarHeight;
      setLayoutParams(params_bar);
    }
    // Padding goes on the containers rather than the icons, which widens the tap area around each
    // button.
    leftContainer.setPadding(Config.leftPadding, 0, Config.leftPadding, 0);
    applyLeftIconSize();
    rightContainer.setPadding(Config.rightPadding, 0, Config.rightPadding, 0);
    applyRightIconSize();
    rightTwoContainer.setPadding(Config.rightPadding, 0, Config.rightPadding, 0);
    applyRightTwoIconSize();
    title.setTextSize(Config.titleTextSize);
    rightText.setTextSize(ScaleUtil.scaleSize(30));
  }

  /**
   * 标题栏左侧使用后退按钮
   */
  public void showBackIcon() {
    // Forces only the large flag, so applyLeftIconSize gives Config's large size whatever the XML
    // attributes chose.
    mediumIcon = false;
    largeIcon = true;
    smallIcon = false;
    applyLeftIconSize();
    // The back arrow is set as the background, so an image drawable set from attributes or
    // setActionLeftImage still draws on top of it.
    leftAction.setBackgroundResource(R.drawable.titlebar_back);
  }

  /**
   * 动态调整左侧图标
   */
  public void applyLeftIconSize() {
    // The checks do not stop at the first match, so when several flags are true the last one wins:
    // small over large over medium. With no flag set the params keep their layout values.
    LayoutParams lp = (LayoutParams) leftAction.getLayoutParams();
    if (mediumIcon) {
      lp.width = Config.mediumIconWidth;
      lp.height = Config.mediumIconHeight;
    }
    if (largeIcon) {
      lp.width = Config.largeIconWidth;
      lp.height = Config.largeIconHeight;
    }
    if (smallIcon) {
      lp.width = Config.smallIconWidth;
      lp.height = Config.smallIconHeight;
    }
  }

  /**
   * 在标题栏显示文字信息 
   */
  public void showRightTextOnly() {
    // Hides both right icons and shows the text; the right containers keep their click listeners.
    if (rightAction != null) {
      rightAction.setVisibility(View.GONE);
    }
    if (rightTwoAction != null) {
      rightTwoAction.setVisibility(View.GONE);
    }
    if (rightText != null) {
      rightText.setVisibility(View.VISIBLE);
    }
  }

  public ImageView getActionRight() {
    return rightAction;
  }

  public ImageView getActionRightTwo() {
    return rightTwoAction;
  }

  public MyTextView getAction_right_text() {
    return rightText;
  }

  public MyTextView getTitleView() {
    return title;
  }

  @Override
  public void onClick(View v) {
    // Taps are ignored until setCallback has been called; each container maps to exactly one
    // listener method.
    if (callback != null) {
      if (v == leftContainer) {
        callback.onLeftAction();
      } else if (v == rightContainer) {
        callback.onRightAction();
      } else if (v == rightTwoContainer) {
        callback.onRightTwoAction();
      }
    }
  }

  /**
   * 设置Bar左侧图标 
   */
  public void setActionLeftImage(int resId) {
    leftAction.setImageResource(resId);
  }

  /**
   * 设置Bar右侧图标 
   */
  public void setActionRightImage(int resId) {
    rightAction.setImageResource(resId);
  }

  /**
   * 设置Bar右侧第二个图标 
   */
  public void setActionRightTwoImage(int resId) {
    rightTwoAction.setImageResource(resId);
  }

  /**
   * 设置Bar的背景色
   */
  public void setBgColor(int color) {
    container.setBackgroundColor(color);
  }

  /**
   * 设置Bar的回调监听 
   */
  public void setCallback(TitleBarListener callback) {
    this.callback = callback;
  }

  /**
   * 设置右侧单独图标点击是否生效
   * 
   */
  public void setRightActionEnabled(boolean enabled) {
    if (rightContainer != null) {
      rightContainer.setEnabled(enabled);
    }
  }

  /**
   * Turning clickable off on a container with a listener stops its taps from reaching onClick,
   * while the enabled setters below change the view's enabled state.
   */
  public void setRightTwoActionClickabled(boolean clickable) {
    if (rightTwoContainer != null) {
      rightTwoContainer.setClickable(clickable);
    }
  }

  public void setRightTwoActionEnabled(boolean enabled) {
    if (rightTwoContainer != null) {
      rightTwoContainer.setEnabled(enabled);
    }
  }

  /**
   * 设置Bar中间标题
   */
  public void setTitle(String newTitle) {
    // A null title is ignored and the current text or image stays; a non-null title switches the
    // bar from image mode back to text mode.
    if (newTitle != null) {
      title.setText(newTitle);
      titleImage.setVisibility(View.GONE);
      title.setVisibility(View.VISIBLE);
    }
  }

  /** 使用图片作为TitleBar中间的标题 */
  public void setTitleImage(int resId) {
    // The image is set as the background and given Config's fixed title image size, then the text
    // title is hidden so only one title form shows.
    titleImage.setBackgroundResource(resId);
    LayoutParams lp = (LayoutParams) titleImage.getLayoutParams();
    lp.width = Config.titleImageWidth;
    lp.height = Config.titleImageHeight;
    titleImage.setLayoutParams(lp);
    titleImage.setVisibility(View.VISIBLE);
    title.setVisibility(View.GONE);
  }

  public void setTitleView(MyTextView titleView) {
    // Later calls such as setTitle, setTitleImage and applyBarLayout act on the view passed here
    // instead of the inflated one.
    this.title = titleView;
  }
}
