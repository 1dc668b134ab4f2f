/*
 * Drives the splash screen's progress bar. Each message adds one to LogoActivity.progress, clamps
 * it at 100 and, below 100, reposts itself after splashDelay/100, so the 100 steps span about one
 * splashDelay. Past 20 and 40 it reveals jingView and dianView. At 100 it opens MainActivity with
 * a zoom transition and finishes the splash screen, but only if the activity has not been
 * destroyed.
 */
package phone.com.mediapad.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.king.songsbaidu.R;

class LogoProgressHandler extends Handler {
    final LogoActivity activity;

    LogoProgressHandler(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progress++;

        // The clamp keeps a late extra message from pushing the value past 100.
        if (activity.progress >= 100)
            activity.progress = 100;
        if (activity.progress < 100) {
            if (activity.progress > 20)
                activity.jingView.setVisibility(View.VISIBLE);
            if (activity.progress > 40)
                activity.dianView.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(activity.progress);

            // For example, a splashDelay of 3000 gives a 30 per-step delay; no message is sent
            // once 100 is reached, which ends the loop.
            sendEmptyMessageDelayed(0,
                    activity.splashDelay / 100);
        } else
            // 加载完成;
            if (!activity.destroyed) {
                activity.progressBar.setProgress(activity.progress);
                Intent i = new Intent(activity, MainActivity.class);
                activity.startActivity(i);

                activity.overridePendingTransition(R.anim.zooin, R.anim.zoomout);
                activity.finish();
            }

        super.handleMessage(msg);
    }
}
