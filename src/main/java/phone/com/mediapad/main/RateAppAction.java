/*
 * Settings cell action that sends the user to the app's store page for rating, built from the
 * package name. It first asks the package manager whether any activity handles the market scheme
 * intent. If one does, it shows a chooser from the fragment with a transition and an analytics
 * event; otherwise it falls back to the store's web page.
 */
package phone.com.mediapad.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.stats.agent.Analytics;
import com.king.songsbaidu.R;

import java.util.List;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.CellClickListener;

class RateAppAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse((new StringBuilder("market://details?id=")).append(owner.context.getPackageName()).toString()));
        List<ResolveInfo> resolves = owner.context.getPackageManager().queryIntentActivities(intent, 0);
        // queryIntentActivities with flags 0 lists every handler; an empty list, e.g. on a device
        // with no store app, means the market intent has no target, so the web fallback is used.
        boolean found = resolves.size() > 0;
        // The fallback opens the web page through a chooser started from context. It uses no
        // transition and logs no event.
        if(!found) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse((new StringBuilder("http://play.google.com/store/apps/details?id=")).append(owner.context.getPackageName()).toString()));
            Intent webChooser = Intent.createChooser(webIntent, AppConfig.appContext.getString(R.string.setting_market_to_score));
            owner.context.startActivity(webChooser);
        } else {
            Intent marketChooser = Intent.createChooser(intent, AppConfig.appContext.getString(R.string.setting_please_choose_market_to_score));
            owner.startActivity(marketChooser);
            owner.getActivity().overridePendingTransition(R.anim.down_plus, R.anim.stand);
            Analytics.onEvent(AppConfig.appContext, "disscuss_clicked");
        }
    }

    RateAppAction(SettingFragment fragment) {
        owner = fragment;
    }
}
