/*
 * Handles a click on a settings cell by sending one analytics event through the application-wide
 * context held in AppConfig, with no dialog, navigation or transition.
 */
package phone.com.mediapad.main;

import com.stats.agent.Analytics;

import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.CellClickListener;

/**
 * This cell only logs "recommend_clicked" and opens no screen.
 */
class RecommendLogAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {
        Analytics.onEvent(AppConfig.appContext, "recommend_clicked");
    }

    RecommendLogAction(SettingFragment fragment) {
        owner = fragment;
    }
}
