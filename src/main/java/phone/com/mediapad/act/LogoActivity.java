/*
 * Splash screen that sets up analytics, sizes two logo views and a progress bar, and then starts
 * progress updates through LogoProgressHandler and background work through LogoDataLoader on a new
 * thread. Both helpers are handed this activity. The home-screen shortcut is created only on a
 * launch where a stored preference flag is not yet set. onDestroy raises the destroyed flag, and
 * resume and pause report page analytics.
 */
package phone.com.mediapad.act;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.analytics.core.Analytics;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;
import com.belvilio.mmutils.AppConfig;
import com.belvilio.mmutils.ShortcutUtil;

import phone.com.mediapad.AppFlags;

public class LogoActivity extends Activity {
    private Handler handler = new LogoProgressHandler(this);
    View jingView;
    View dianView;
    ProgressBar progressBar;
    int splashDelay = 2000;
    int progress = 0;
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager manager = this.getPackageManager();
        try {
            manager.getPackageInfo(this.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Enablement comes from the AppFlags switch and is set before init.
        Analytics.setEnabled(AppFlags.enabled);
        Analytics.init(this);


        setContentView(R.layout.logo);

        jingView = findViewById(R.id.jing);
        RelativeLayout.LayoutParams jingLp = (RelativeLayout.LayoutParams) jingView.getLayoutParams();
        jingLp.width = ScaleUtil.scaleSize(220);
        jingLp.height = ScaleUtil.scaleSize(220);

        dianView = findViewById(R.id.dian);
        RelativeLayout.LayoutParams dianLp = (RelativeLayout.LayoutParams) dianView.getLayoutParams();
        dianLp.width = ScaleUtil.scaleSize(220);
        dianLp.height = ScaleUtil.scaleSize(220);
        dianLp.leftMargin = ScaleUtil.scaleSize(50);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        RelativeLayout.LayoutParams progLp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progLp.height = ScaleUtil.scaleSize(7);
        // The bar runs from 0 to 100. progress starts at 0 and is advanced through the handler.
        progressBar.setMax(100);
        // Message 0 is queued with no delay; it is handled after onCreate returns, on the looper
        // the handler is bound to.
        handler.sendEmptyMessageDelayed(0, 0);

        // Set up the home-screen shortcut only once
        if (!AppConfig.instancePrefs.getBoolean("shortcut_flag", false)) {
            // The flag is committed before the shortcut calls, so a failure in them does not cause
            // a retry on the next launch; removing first keeps a leftover shortcut from being
            // duplicated.
            AppConfig.instanceEditor.putBoolean("shortcut_flag", true).commit();
            ShortcutUtil.removeShortcut(this, R.string.app_name, LogoActivity.class);
            ShortcutUtil.createShortcut(this, R.drawable.app_icon, R.string.app_name, LogoActivity.class);
        }
        // The loader gets this activity and runs off the main thread, alongside the handler's
        // progress updates.
        new Thread(new LogoDataLoader(this)).start();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy; the field is package-visible, so the handler and loader that
        // hold this activity can check it once the screen is gone.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("LogoActivity");
        Analytics.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("LogoActivity");
        Analytics.onResume(this);
    }
}
