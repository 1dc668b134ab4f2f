/*
 * Callback that receives the new on/off state after a CommonCell switch is tapped and toggled.
 */
package phone.com.mediapad.merge;

/**
 * 开关状态变化回调
 */
public interface SwitchListener {
  public void onSwitchChanged(boolean switchOn);
}
