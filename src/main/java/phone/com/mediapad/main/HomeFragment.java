/*
 * Fragment that shows songs from the local database: the full list held in AppConfig.songs, or,
 * when playlistMode is set, only completed songs in select mode. Each onStart starts a thread that
 * runs fetchSongs, and pull-to-refresh runs it again through FetchSongsTask. fetchSongs reads the
 * database under the shared lock and posts runnables to uiHandler that show loading, set or update
 * the adapter and toggle the no-data view. A DownloadReceiver registered from onCreateView to
 * onDestroyView keeps rows in step with download broadcasts.
 */
package phone.com.mediapad.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ads.banner.AdLoader;
import com.stats.agent.Analytics;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.NetworkUtils;

import java.util.ArrayList;

import phone.com.mediapad.act.MainActivity;
import phone.com.mediapad.adapter.SongAdapter;
import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.SongDao;
import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.view.MyTextView;
import phone.com.mediapad.view.PullToRefreshListView;

/**
 * 本地歌曲列表,也可作为播放列表显示
 */
public class HomeFragment extends BaseFragment {
	SongAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * Bound to the thread that constructs the fragment; every view change from fetchSongs is
	 * posted here.
	 */
	Handler uiHandler = new Handler();
	MyTextView noDataView;
	LinearLayout loadingView;
	boolean loaded = false;
	/**
	 * Chooses completed songs over the full list; read by initViews, fetchSongs, the analytics
	 * page name and the title bar's back action, so it must be set before initViews to affect the
	 * title.
	 */
	public boolean playlistMode = false;

	private TitleBar titleBar;

	BroadcastReceiver downloadReceiver = new DownloadReceiver(HomeFragment.this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = this.getActivity();
		rootView = inflater.inflate(R.layout.fragment_home, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_download");
		filter.addAction("action_refresh_list");
		filter.addAction("action_download_error");
		filter.addAction("action_delete_item");
		// Registered on the activity context here and unregistered in onDestroyView, so the
		// receiver follows the view's lifetime.
		context.registerReceiver(downloadReceiver, filter);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		context.unregisterReceiver(downloadReceiver);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name depends on the mode, and onResume makes the same choice so each page start
		// has a matching end.
		if (playlistMode)
			Analytics.onPageEnd("HomeAct");
		else
			Analytics.onPageEnd("HomeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (playlistMode)
			Analytics.onPageStart("HomeAct");
		else
			Analytics.onPageStart("HomeFragment");
	}

	@Override
	public void onStart() {
		// Runs before super.onStart, so a load thread starts on every start of the fragment.
		loadSongs();
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleBar=(TitleBar) rootView.findViewById(R.id.title);
		titleBar.applyBarLayout();
		titleBar.setCallback(new TitleBarCallback(this));
		if (playlistMode) {
			titleBar.setTitle(AppConfig.appContext.getString(R.string.playlist));
			titleBar.showBackIcon();
		} else
			titleBar.setTitle(AppConfig.appContext.getString(R.string.more_songs));

		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.setDividerHeight(0);
		listView.reinitHeader();
		noDataView = (MyTextView) rootView.findViewById(R.id.nodata);
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading);

		LinearLayout adContainer = (LinearLayout) rootView
				.findViewById(R.id.ad_container); // 广告位容器
		// The ad container is shown and filled only when the network is up; the child count check
		// keeps a second initViews from adding another ad.
		if (NetworkUtils.isNetworkAvailable(context)) {
			adContainer.setVisibility(View.VISIBLE);

			if (adContainer.getChildCount() == 0) { // 如果容器是空的才添加广告
				AdLoader.loadAd(getActivity(), adContainer,
						MainActivity.analyticsKeyA,
						MainActivity.analyticsKeyB);
			}

		} else {
			adContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
	}

	@Override
	protected void initListeners() {
		listView.setOnRefreshListener(new SongListRefreshListener(this));
	}

	@Override
	protected void loadSongs() {
		super.loadSongs();
		// The database read runs on a new thread. fetchSongs touches views only through uiHandler,
		// which belongs to the thread that constructed the fragment.
		new Thread(new FetchSongsRunnable(this)).start();
	}

	/**
	 * 从本地数据库读取歌曲并刷新列表
	 */
	final void fetchSongs() {
		// Runs off the main thread, either from loadSongs' thread or from FetchSongsTask, and
		// posts every view change through uiHandler. All database access holds the shared AppConfig
		// lock, so it never overlaps other holders of that lock.
		uiHandler.post(new ShowLoadingRunnable(this));

		if (playlistMode) {
			ArrayList<Song> songs = null;
			synchronized (com.belvilio.mmutils.AppConfig.lock) {
				SongDao dao = new SongDao(context, true);
				songs = dao.getCompletedSongs();
				dao.close();
			}
			if (songs != null) {
				// Playlist mode builds a fresh adapter on every fetch and puts it in select mode;
				// home mode reuses its adapter in UpdateListRunnable.
				adapter = new SongAdapter(songs, context, uiHandler, listView);
				adapter.setSelectMode(true);
				uiHandler.post(new SetAdapterRunnable(this));
			}

			// A null or empty result shows the no-data view; e.g. zero completed songs still gets
			// an empty adapter attached first.
			if (songs == null || songs.isEmpty()) {
				uiHandler.post(new ShowNoDataOnEmptyRunnable(this));
			} else {
				uiHandler.post(new HideNoDataOnLoadRunnable(this));
			}
		} else {
			synchronized (com.belvilio.mmutils.AppConfig.lock) {
				SongDao dao = new SongDao(context, true);
				// The full list is published in AppConfig.songs, which DownloadReceiver reads to
				// match download broadcasts.
				AppConfig.songs = dao.getAllSongs();
				dao.close();
			}
			if (AppConfig.songs != null) {
				uiHandler.post(new UpdateListRunnable(this));
			}

			if (AppConfig.songs == null || AppConfig.songs.isEmpty()) {
				uiHandler.post(new ShowNoDataRunnable(this));
			} else {
				uiHandler.post(new HideNoDataRunnable(this));
			}
		}
	}

}
