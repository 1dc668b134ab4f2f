package phone.com.mediapad.main;

import android.os.AsyncTask;

import com.belvilio.mmutils.NetworkUtils;

import phone.com.mediapad.config.AppConfig;

/**
 * Calls refreshOnNetwork off the UI thread when online, then ends the list's refresh state on the
 * UI thread.
 */
class CacheClearTask extends AsyncTask<Void, Void, String[]> {
    final MoreSongsFragment fragment;

    CacheClearTask(MoreSongsFragment paramMoreSongsFragment) {
        this.fragment = paramMoreSongsFragment;
    }

    protected void onResult(String[] paramArrayOfString) {
        // Reached from onPostExecute, so the refresh state ends whether or not a refresh ran.
        this.fragment.listView.onRefreshComplete();
        super.onPostExecute(paramArrayOfString);
    }

    protected String[] clearCacheData(Void... paramArrayOfVoid) {
        if (NetworkUtils.isNetworkAvailable(AppConfig.appContext))
            this.fragment.refreshOnNetwork();
        // The result is always null; nothing is passed to onResult.
        return null;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return clearCacheData(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        onResult(result);
    }
}
