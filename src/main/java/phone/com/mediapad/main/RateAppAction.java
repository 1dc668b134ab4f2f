package phone.com.mediapad.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.stats.agent.Analytics;
import com.king.songsbaidu.R;

import java.util.List;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.CellClickListener;

/**
 * Opens the app's store page. It tries a market: URI first and falls back to a web store URL.
 */
class RateAppAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse((new StringBuilder("market://details?id=")).append(owner.context2.getPackageName()).toString()));
        // With flags 0, this lists every activity that can handle the market: URI. An empty list
        // means no store app is installed.
        List<ResolveInfo> resolves = owner.context2.getPackageManager().queryIntentActivities(intent, 0);
        boolean found = resolves.size() > 0;
        // The fallback opens the web page through a chooser started from context2. It uses no
        // transition and logs no event.
        if(!found) {
            Intent in = new Intent("android.intent.action.VIEW");
            in.setData(Uri.parse((new StringBuilder("http://play.google.com/store/apps/details?id=")).append(owner.context2.getPackageName()).toString()));
            Intent i = Intent.createChooser(in, AppConfig.appContext.getString(R.string.setting_market_to_score));
            owner.context2.startActivity(i);
        } else {
            // A chooser lets the user pick among several store apps. Only this path logs
            // "disscuss_clicked".
            Intent i2 = Intent.createChooser(intent, AppConfig.appContext.getString(R.string.setting_please_choose_market_to_score));
            owner.startActivity(i2);
            owner.getActivity().overridePendingTransition(R.anim.down_plus, R.anim.stand);
            Analytics.onEvent(AppConfig.appContext, "disscuss_clicked");
        }
    }

    RateAppAction(SettingFragment settingfragment) {
        owner = settingfragment;
    }
}
