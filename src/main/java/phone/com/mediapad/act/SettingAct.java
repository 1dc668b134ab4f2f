/*
 * Hosts a SettingFragment in the frame_content layout, placing it into content_frame on creation
 * and calling refreshLater(600) on it. The back key closes the screen with the
 * stand/push_right_out transition.
 */
package phone.com.mediapad.act;

import android.os.Bundle;
import android.view.KeyEvent;

import com.king.songsbaidu.R;

import phone.com.mediapad.main.SettingFragment;

public class SettingAct extends CommonAct{

	private SettingFragment settingsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_content);
		settingsFragment = new SettingFragment();
		getSupportFragmentManager()
				.beginTransaction()//开始一个会话事务
				.replace(R.id.content_frame, settingsFragment)
				.commit();//提交事务
		// commit() only schedules the transaction, so the fragment is not yet attached when this
		// call is made.
		settingsFragment.refreshLater(600);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.stand, R.anim.push_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
