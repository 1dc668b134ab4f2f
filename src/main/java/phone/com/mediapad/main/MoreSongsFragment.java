/*
 * Fragment that lists public songs from the remote backend, ordered by descending top_value.
 * onStart creates the ConnectivityReceiver once and registers it with a listener, and onStop
 * unregisters it, so the watch runs only while the fragment is started. refreshOnNetwork either
 * dismisses the progress when offline or shows it and runs the query through loadSongs. Download
 * broadcasts go to a receiver registered from onCreateView to onDestroyView.
 */
package phone.com.mediapad.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bmob.v3.BmobQuery;

import com.stats.agent.Analytics;
import com.king.songsbaidu.R;
import com.belvilio.mmutils.NetworkUtils;
import com.ads.banner.AdLoader;

import java.util.ArrayList;

import phone.com.mediapad.act.MainActivity;
import phone.com.mediapad.adapter.SongAdapter;
import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.receiver.ConnectivityReceiver;
import phone.com.mediapad.view.PullToRefreshListView;

/**
 * 查看全站公开的音乐
 * 
 */
public class MoreSongsFragment extends BaseFragment {
	SongAdapter adapter;
	PullToRefreshListView listView;
	ArrayList<Song> songs;
	/**
	 * Bound to the constructing thread; refreshOnNetwork posts its progress changes here.
	 */
	Handler uiHandler = new Handler();
	LinearLayout loadingView;
	boolean loaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = this.getActivity();
		rootView = inflater.inflate(R.layout.fragment_more_songs, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_download");
		filter.addAction("action_refresh_list");
		filter.addAction("action_download_error");
		filter.addAction("action_delete_item");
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
		Analytics.onPageEnd("MoreSongsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("MoreSongsFragment");
	}

	@Override
	public void onStart() {
		// Created once and reused across starts, since onStop only unregisters it.
		if (connectivityReceiver == null) {
			connectivityReceiver = new ConnectivityReceiver(getActivity());
		}
		startConnectivityWatch();
		super.onStart();
	}

	@Override
	public void onStop() {
		connectivityReceiver.unregister();
		super.onStop();
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleBar=(TitleBar) rootView.findViewById(R.id.title);
		titleBar.setTitle(AppConfig.appContext.getString(R.string.home));
		titleBar.applyBarLayout();
		titleBar.setCallback(new NoOpCallback(this));
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.setDividerHeight(0);

		listView.reinitHeader();
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading);

		// 广告位
		LinearLayout adContainer = (LinearLayout) rootView
				.findViewById(R.id.ad_container); // 广告位容器
		// Ads load only with network, and only into an empty container, so a second initViews adds
		// no duplicate.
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
	
	private TitleBar titleBar;

	@Override
	protected void initListeners() {

		listView.setOnRefreshListener(new LoadSongsCallback(this));
	}

	@Override
	protected void loadSongs() {
		super.loadSongs();
		try {
			BmobQuery<Song> query = new BmobQuery<Song>();
			// NETWORK_ONLY skips cached results, so each call goes to the network; rows come
			// public only, sorted by top_value descending, at most 1000.
			query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ONLY);
			query.order("-top_value");
			query.addWhereEqualTo("is_public", true);
			query.setLimit(1000);
			// The query is asynchronous and its result goes to the SongListListener callback;
			// exceptions thrown while building or starting it are caught and ignored, so loadSongs
			// then returns quietly.
			query.findObjects(context, new SongListListener(this));
		} catch (Exception e) {
		}
	}

	private ConnectivityReceiver connectivityReceiver;
	BroadcastReceiver downloadReceiver = new MoreSongsDownloadReceiver(
			MoreSongsFragment.this);

	private void startConnectivityWatch() {
		connectivityReceiver.register();
		connectivityReceiver.setListener(new SyncListener(this));
	}

	/**
	 * Checks connectivity at call time: offline posts DismissProgressRunnable and stops; online
	 * posts ShowProgressRunnable, then starts the query, which returns before results arrive.
	 */
	final void refreshOnNetwork() {
		boolean available = NetworkUtils.isNetworkAvailable(context);
		if (!available) {
			uiHandler.post(new DismissProgressRunnable(this));
		} else {
			uiHandler.post(new ShowProgressRunnable(this));
			loadSongs();
		}
	}

}
