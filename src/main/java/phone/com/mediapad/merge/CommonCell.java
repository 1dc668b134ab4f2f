/*
 * A custom settings row that inflates a fixed layout with a left title, an optional icon and one
 * right-side control chosen by a style number: arrow, switch, text or edit box. The constructor
 * reads the title and style from XML attributes, finds every child view and registers itself as
 * click handler for the whole row and for the switch. Row taps go to CellClickListener. Switch
 * taps flip the state kept in switchOn, swap the drawable and notify SwitchListener.
 * applyLayoutSizes is a separate call that resizes the children through ScaleUtil and Config
 * values.
 */
package phone.com.mediapad.merge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;

import phone.com.mediapad.config.Config;
import phone.com.mediapad.view.MyEditText;
import phone.com.mediapad.view.MyTextView;

/**
 * 公共列表单元，可统一设置样式<br>
 */
public class CommonCell extends RelativeLayout implements View.OnClickListener
{
  private MyTextView title;// 左侧标题
  private View container;// 整体的子包容器
  private RelativeLayout imageContainer;// 右侧图片容器
  private ImageView arrow;// 右侧箭头
  private ImageView switchView;// 右侧开关
  private MyTextView rightText;// 右侧文字
  private MyEditText rightEdit;// 右侧文字编辑框
  public CellClickListener callback;
  private int rightStyle = 1;// 右侧样式1：箭头（默认）2：开关3：文字4：编辑框
  private View topDivider;// 上方分割线
  private View bottomDivider;// 下方分割线
  private SwitchListener switchListener;
  private boolean switchOn = false;
  private ImageView icon;

  /**
   * The layout is inflated with attachToRoot true, so every findViewById below searches the
   * inflated children; the TypedArray must be recycled once the attributes are read.
   */
  public CommonCell(Context context, AttributeSet attrs) {    
    super(context, attrs);        
    LayoutInflater.from(context).inflate(R.layout.common_cell, this, true);
    title = (MyTextView) findViewById(R.id.title);    
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonCell, 0, 0);
    String titleString = ta.getString(R.styleable.CommonCell_titleText);
    if (titleString!=null){
      title.setText(titleString);
    }       
    container= findViewById(R.id.container);
    imageContainer=(RelativeLayout) findViewById(R.id.image_container);
    arrow=(ImageView) findViewById(R.id.arrow);
    switchView=(ImageView)findViewById(R.id.switch_view);
    rightText=(MyTextView)findViewById(R.id.right_text);
    rightEdit=(MyEditText)findViewById(R.id.right_edit);
    topDivider=findViewById(R.id.top_divider);
    bottomDivider=findViewById(R.id.bottom_divider);
    icon=(ImageView) findViewById(R.id.icon);
    // Only the chosen right-side view is made visible and nothing is hidden, so this assumes the
    // layout starts with all four hidden; a value outside 1 to 4 shows none of them.
    switch (ta.getInteger(R.styleable.CommonCell_rightStyle, 1)) {
      case 1:
        arrow.setVisibility(View.VISIBLE);        
        break;
      case 2:
        switchView.setVisibility(View.VISIBLE);        
        break;
      case 3:
        rightText.setVisibility(View.VISIBLE);
        break;
      case 4:
        rightEdit.setVisibility(View.VISIBLE);
        break;
      default:        
        break;
    }       
    ta.recycle();    
    // Both the switch and the whole row send clicks to this class's onClick, which tells them
    // apart by reference.
    switchView.setOnClickListener(this);    
    container.setOnClickListener(this);
  }

  /**
   * Mutates the existing layout params of each child in place, so the views must already have
   * params from the inflated layout; fixed sizes such as 28 by 16 for the arrow go through
   * ScaleUtil.scaleSize, and the switch and right text sizes come from Config.
   */
  public void applyLayoutSizes() {
    LayoutParams arrow_lp=(LayoutParams) arrow.getLayoutParams();
    arrow_lp.height=ScaleUtil.scaleSize(28);
    arrow_lp.width=ScaleUtil.scaleSize(16);    
    LayoutParams switch_lp=(LayoutParams) switchView.getLayoutParams();
    switch_lp.height=Config.switchHeight;
    switch_lp.width=Config.switchWidth;
         
    LayoutParams image_container_lp=(LayoutParams) imageContainer.getLayoutParams();
    image_container_lp.setMargins(0, 0, ScaleUtil.scaleSize(24), 0);
    
    LayoutParams right_text_lp=(LayoutParams) rightText.getLayoutParams();
    right_text_lp.width=Config.rightTextWidth;
    right_text_lp.setMargins(0, 0, Config.rightTextMarginRight, 0);     
    rightText.setTextSize(ScaleUtil.scaleSize(32));
    
    LayoutParams right_edit_lp=(LayoutParams) rightEdit.getLayoutParams();
    right_edit_lp.width=Config.rightTextWidth;
    right_edit_lp.setMargins(0, 0, Config.rightTextMarginRight, 0);     
    rightEdit.setTextSize(ScaleUtil.scaleSize(32));
    
    ((LayoutParams) container.getLayoutParams()).height=ScaleUtil.scaleSize(100);
    
    LayoutParams title_lp=(LayoutParams) title.getLayoutParams();
    title_lp.leftMargin=ScaleUtil.scaleSize(48);
    title_lp.width=ScaleUtil.scaleSize(250);
    title.setTextSize(ScaleUtil.scaleSize(32));

  }

  public View getBottom_divider() {
    return bottomDivider;
  }

  public MyEditText getRightEdit() {
    return rightEdit;
  }

  /**
   * 获取右侧编辑框文字
   * 
   */
  public String getRightEditText() {
    // Returns the edit box text as a String, for example an empty edit box gives an empty string.
    return rightEdit.getText().toString()+"";
  }

  /**
   * 获取右侧文字
   * 
   */
  public String getRightText() {
    // Concatenating with an empty string turns the CharSequence into a String.
    return rightText.getText()+"";
  }
  
  public MyTextView getRightTextView() {
    return rightText;
  }
  public ImageView getSwitchView() {
    return switchView;
  }
  public MyTextView getTitleView() {
    return title;
  }

  public View getTop_divider() {
    return topDivider;
  }

  @Override
  public void onClick(View v)
  {
    if(v==switchView){
      // setActionEnabled controls this check through container.isEnabled().
      if(switchListener!=null&&container.isEnabled()){// 仅在可用时切换开关
        if(switchOn){
          switchOn=false;
          switchView.setBackgroundResource(R.drawable.setting_switch_gray);          
        }else{
          switchOn=true;
          switchView.setBackgroundResource(R.drawable.setting_switch_blue);
        }
        switchListener.onSwitchChanged(switchOn);
      }
    }else if(v==container&&callback!=null){
      callback.onClick();
    }
  }

  /**
   * 是否可点击
   * @param enabled true可点 false不可点
   */
  public void setActionEnabled(boolean enabled) {
    // Disabling the container also blocks its row clicks, and onClick checks the same flag before
    // flipping the switch.
    container.setEnabled(enabled);    
  }

  public void setCallback(CellClickListener callback) {
    this.callback = callback;
  }

  public void setNewRightTextSize(int newSize) {
    rightText.setTextSize(newSize);
  }

  public void setNewTitleText(String newText) {
    title.setText(newText);
  }

  public void setRightEditText(String text) {
    if(text!=null){
      rightEdit.setText(text);
    }    
  }

  /**
   * @param rightStyle 右侧样式1：箭头（默认）2：开关3：文字4：编辑框
   */
  public void setRightStyle(int rightStyle) {
    arrow.setVisibility(View.GONE);        
    switchView.setVisibility(View.GONE);              
    rightText.setVisibility(View.GONE);
    rightEdit.setVisibility(View.GONE);
    switch (rightStyle) {
      case 1:
        arrow.setVisibility(View.VISIBLE);       
        break;
      case 2:
        switchView.setVisibility(View.VISIBLE);                
        break;
      case 3:
        rightText.setVisibility(View.VISIBLE);
        break;
      case 4:
        rightEdit.setVisibility(View.VISIBLE);
        break;
      default:        
        break;
    }
    
  }
  
  public void setRightText(String text) {    
    if(text!=null){
      rightText.setText(text);
    }
  }
  
  public void setRightTextColor(int color) {    
    rightText.setTextColor(color);
  }
  
  public void setRightTextMaxLines(int maxLines) {    
    rightText.setMaxLines(maxLines);
  }
  
  public void setRightTextVisibility(int value) {    
    rightText.setVisibility(value);
  }

  public void setSwitchListener(SwitchListener switchListener) {
    this.switchListener = switchListener;
  }
  /**
   * Sets the state and drawable without calling the SwitchListener, so code can set the initial
   * state without triggering a change event; later taps toggle from this value.
   */
  public void setSwitchStatus(boolean status) {
    if(status){
      switchOn=true;
      switchView.setBackgroundResource(R.drawable.setting_switch_blue);          
    }else{
      switchOn=false;
      switchView.setBackgroundResource(R.drawable.setting_switch_gray);          
    }
  }

  /**
   * 设置左侧标题的宽度
   */
  public void setTitleViewWidth(int newWidth){
    // Only the width field of the existing params is changed.
    LayoutParams title_lp=(LayoutParams) title.getLayoutParams();    
    title_lp.width=newWidth;    
  }

}
