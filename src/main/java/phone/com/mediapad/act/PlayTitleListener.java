/*
 * Title-bar actions for the player screen, all controlled by the activity's locked flag. While
 * locked, the left and right actions only show an unlock hint. When unlocked, the left action
 * opens HomeAct for a result and the right action calls returnToMain. The second right action
 * toggles the lock, swapping its icon and showing a toast.
 */
package phone.com.mediapad.act;

import android.content.Intent;

import com.king.songsbaidu.R;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.TitleBarListener;
import phone.com.mediapad.view.MessageToast;

/**
 * 播放界面标题栏按钮监听
 */
class PlayTitleListener implements TitleBarListener {

	final PlayAct playAct;

	PlayTitleListener(PlayAct playAct) {
		this.playAct = playAct;
	}

	@Override
	public void onLeftAction() {
		if (this.playAct.locked) {
			MessageToast messageToast = new MessageToast(AppConfig.appContext,
					4);
			messageToast.setText(AppConfig.appContext
					.getString(R.string.action_unlock_tip));
			messageToast.show();
		} else {
			Intent intent = new Intent(this.playAct, HomeAct.class);
			// 1591 is the request code that comes back in the activity's onActivityResult when
			// HomeAct returns.
			this.playAct.startActivityForResult(intent,
					1591);
			this.playAct.overridePendingTransition(R.anim.push_left_in,
					R.anim.stand);
		}
	}

	@Override
	public void onRightAction() {
		if (this.playAct.locked) {
			MessageToast messageToast = new MessageToast(AppConfig.appContext,
					4);
			messageToast.setText(AppConfig.appContext
					.getString(R.string.action_unlock_tip));
			messageToast.show();
		} else {
			this.playAct.returnToMain();
		}

	}

	@Override
	public void onRightTwoAction() {
		if (this.playAct.locked) {
			this.playAct.titleBar
					.setActionRightTwoImage(R.drawable.title_unlock);
			MessageToast messageToast = new MessageToast(AppConfig.appContext,
					4);
			messageToast.setText(AppConfig.appContext
					.getString(R.string.action_unlocked));
			messageToast.show();
			// Example: when locked is true, a press sets the title_unlock icon and locked becomes
			// false; the next press sets title_lock and locked becomes true again.
			this.playAct.locked = false;
		} else {
			this.playAct.titleBar.setActionRightTwoImage(R.drawable.title_lock);
			MessageToast messageToast = new MessageToast(AppConfig.appContext,
					4);
			messageToast.setText(AppConfig.appContext
					.getString(R.string.action_locked));
			messageToast.show();
			this.playAct.locked = true;
		}
	}

}
