/*
 * AsyncTask behind pull-to-refresh: the background step reloads songs through fetchSongs when the
 * network is available, and the result step ends the list's refresh animation either way.
 */
package phone.com.mediapad.main;

import android.os.AsyncTask;

import com.belvilio.mmutils.NetworkUtils;

import phone.com.mediapad.config.AppConfig;

class FetchSongsTask extends AsyncTask<Void, Void, String[]> {
    final HomeFragment owner;

    @Override
    protected void onPostExecute(String[] result) {
        finishRefresh(result);
    }

    protected void finishRefresh(String result[]) {
        owner.listView.onRefreshComplete();
        super.onPostExecute(result);
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return fetchInBackground(params);
    }

    protected String[] fetchInBackground(Void params[]) {
        // fetchSongs runs on the AsyncTask worker thread and posts its view changes through
        // uiHandler.
        if (NetworkUtils.isNetworkAvailable(AppConfig.appContext))
            owner.fetchSongs();
        // The result is always null; the songs reach the list through uiHandler, not through
        // onPostExecute.
        return null;
    }

    FetchSongsTask(HomeFragment fragment) {
        owner = fragment;
    }
}
