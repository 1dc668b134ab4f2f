/*
 * Settings cell action that sends a plain-text share intent whose subject wraps the app name and
 * whose text is the recommend string, a newline and a fixed share address, then logs an analytics
 * event.
 */
package phone.com.mediapad.main;

import android.content.Intent;

import com.stats.agent.Analytics;
import com.king.songsbaidu.R;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.CellClickListener;

class ShareAppAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String subject = (new StringBuilder("\u6765\u81EA")).append(AppConfig.appContext.getString(R.string.app_name)).append("\u7684\u5206\u4EAB").toString();
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String text = String.valueOf(AppConfig.appContext.getString(R.string.setting_recommend_pre)) + ("\n") + ("http://music-share.example/");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // The intent goes straight to startActivity with no chooser, unlike the rate action.
        owner.context.startActivity(intent);
        Analytics.onEvent(AppConfig.appContext, "recommend_to_friend_clicked");
    }

    ShareAppAction(SettingFragment fragment) {
        owner = fragment;
    }
}
