/*
 * AsyncTask whose framework hooks each forward to a named helper: doInBackground calls
 * fetchInBackground on a worker thread, and onPostExecute calls finishRefresh on the UI thread.
 * The fragment's listView and refreshOnNetwork are the only state it touches.
 */
package phone.com.mediapad.main;

import android.os.AsyncTask;

import com.belvilio.mmutils.NetworkUtils;

import phone.com.mediapad.config.AppConfig;

/**
 * Calls refreshOnNetwork off the UI thread when online, then ends the list's refresh state on the
 * UI thread.
 */
class RefreshSongsTask extends AsyncTask<Void, Void, String[]> {
    final MoreSongsFragment fragment;

    RefreshSongsTask(MoreSongsFragment fragment) {
        this.fragment = fragment;
    }

    protected void finishRefresh(String[] result) {
        // Reached from onPostExecute, so the refresh state ends whether or not a refresh ran.
        this.fragment.listView.onRefreshComplete();
        super.onPostExecute(result);
    }

    protected String[] fetchInBackground(Void... params) {
        // Offline, no fetch is tried, and the task goes straight on to ending the refresh.
        if (NetworkUtils.isNetworkAvailable(AppConfig.appContext))
            this.fragment.refreshOnNetwork();
        // The result is always null; nothing is passed to finishRefresh.
        return null;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        finishRefresh(result);
    }
}
