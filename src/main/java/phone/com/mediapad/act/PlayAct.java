/*
 * Activity screen that plays songs from a downloaded list, showing a cover image, a seek bar, the
 * remaining time and an ongoing notification. onCreate sets up the time formatter, notification
 * manager and views, then starts a loader on a background thread. Playback goes through playSong:
 * it starts the shared AudioPlayer on a file in AppConfig.downloadDir, updates the title, cover
 * and notification, and starts progress updates through progressHandler. Previous, next and random
 * moves find currentSong in songList by object id. A stored "playmode" preference (0, 1, 2) is
 * cycled by a button, and mode 1 makes both previous and next pick randomly. While locked is set,
 * every button and key shows an unlock toast instead of acting.
 */
package phone.com.mediapad.act;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.king.songsbaidu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Random;

import com.ads.sdk.AdManager;
import com.analytics.agent.Analytics;
import com.belvilio.mmutils.AudioPlayer;
import com.belvilio.mmutils.ImageLoader;
import com.belvilio.mmutils.NetworkUtils;
import com.belvilio.mmutils.ScaleUtil;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.bean.Song;
import phone.com.mediapad.merge.TitleBar;
import phone.com.mediapad.view.MessageToast;
import phone.com.mediapad.view.MyTextView;

public class PlayAct extends CommonAct implements View.OnClickListener {

	/**
	 * Set to the newest PlayAct in onCreate, so other classes can reach the running screen.
	 */
	public static PlayAct instance;
	/**
	 * Seeded with the start time. Used for notification ids and PendingIntent request codes, not
	 * for shuffle order.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private SeekBar progressBar;
	/**
	 * Buffer behind formatter; formatTime empties it before each use.
	 */
	private StringBuilder formatBuilder;
	private Formatter formatter;
	TitleBar titleBar;
	NotificationManager notificationManager;
	private ImageLoader imageLoader;
	ImageView coverView;
	View loadingView;
	Song currentSong;
	ArrayList<Song> songList;
	Handler handler = new Handler();
	/**
	 * False while playSong is switching tracks; the play/pause button ignores clicks until it
	 * turns true.
	 */
	boolean ready = false;
	/**
	 * Song object id taken from the launching intent, stored under the key Song.class.toString().
	 */
	String pendingSongId = "";
	/**
	 * When true, onClick and onKeyDown only show the unlock toast.
	 */
	boolean locked = false;

	/**
	 * Drives progress refresh through message 0; see startProgressUpdates and stopProgressUpdates.
	 */
	Handler progressHandler = new PlayProgressHandler(this);
	boolean dragging = false;

	private SeekBar.OnSeekBarChangeListener seekListener = new PlaySeekBarListener(this);

	private MyTextView remainTimeView;
	private View playModeButton;
	private View prevButtonContainer;
	private View prevButton;
	private View playButtonContainer;
	View playButton;
	private View nextButtonContainer;
	private View nextButton;

	/**
	 * Formats a duration as m:ss-style text. For 95000 ms: 95 s gives 35 s and 1 min, so "01:35".
	 * For 3725000 ms: 3725 s gives 5 s, 62 % 60 = 2 min and 1 h, so "1:02:05". The Formatter
	 * appends to formatBuilder, so without setLength(0) each result would hold all earlier ones.
	 */
	private String formatTime(int millis) {
		int seconds = millis / 1000;
		int remainingSeconds = seconds % 60;
		int minutes = (seconds / 60) % 60;
		int hours = (seconds / 3600);

		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, remainingSeconds).toString() : formatter.format("%02d:%02d",
				minutes, remainingSeconds).toString();
	}

	/**
	 * Keeps at most one notification by cancelling all earlier ones before posting a new one under
	 * a random id. Tapping it reopens PlayAct with the song's object id under the same extra key
	 * that onCreate reads into pendingSongId. A null song posts nothing.
	 */
	void showNotification(String title, Song song) {
		if (song == null)
			return;

		try {
			notificationManager.cancelAll();
		} catch (Exception e) {
		}

		final int curId = random.nextInt();
		Notification status = new Notification();
		status.icon = R.drawable.app_icon;
		status.flags |= Notification.FLAG_ONGOING_EVENT;
		status.flags |= Notification.FLAG_NO_CLEAR;
		status.when = System.currentTimeMillis();
		status.tickerText = title;
		Intent notificationIntent = new Intent(this, PlayAct.class);
		notificationIntent.putExtra(Song.class.toString(), song.getObjectId());
		// A random request code gives each notification its own PendingIntent, so its extra is not
		// shared with an earlier one.
		PendingIntent contentIntent = PendingIntent.getActivity(this, random.nextInt(),
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		status.setLatestEventInfo(this, getString(R.string.app_name), title, contentIntent);
		notificationManager.notify(curId, status);

	}

	/**
	 * Synchronized so that previous, next and random moves, which are also synchronized, don't
	 * switch tracks at the same time. The MP3 file name must contain a '.', because the title is
	 * cut at the first dot. If there is no dot, indexOf returns -1 and substring throws.
	 */
	synchronized void playSong(Song song) {
		if (song == null)
			return;

		ready = false;

		String fileUrl = AppConfig.downloadDir + File.separator + song.getMp3_file_name();
		AudioPlayer.getInstance().play(fileUrl);

		showNotification(
				song.getMp3_file_name().substring(0, song.getMp3_file_name().indexOf(".")), song);

		playButton.setBackgroundResource(R.drawable.widget_pause_button_selector);
		titleBar.setTitle(song.getMp3_file_name().substring(0,
				song.getMp3_file_name().indexOf(".")));

		// loadCover may return null or a recycled bitmap. In that case the view keeps its current
		// image here, and PlayCoverCallback is handed the same view.
		Bitmap b = loadCover(song.getImage_1_url(), coverView);
		if (b != null && !b.isRecycled())
			coverView.setImageBitmap(b);

		// currentSong is set only after playback starts. The navigation methods use it to find the
		// position in songList.
		currentSong = song;
		startProgressUpdates();
		ready = true;
		Analytics.logEvent(this, "play_song", song.getMp3_file_name());
	}

	private void startSongLoader() {
		new Thread(new PlaySongLoader(this)).start();
	}

	final void returnToMain() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.stand, R.anim.push_right_out);
		this.finish();
		overridePendingTransition(R.anim.stand, R.anim.push_right_out);
	}

	/**
	 * Plays the song just before currentSong, wrapping around. In a list of three with the current
	 * song at index 0, it plays index 2. Nothing happens if the list is empty or currentSong's id
	 * is not in it.
	 */
	private synchronized void playPrevious() {
		if (songList == null || songList.isEmpty() || currentSong == null)
			return;

		for (int i = 0, size = songList.size(); i < size; ++i) {
			Song song = songList.get(i);
			if (song.getObjectId().equals(currentSong.getObjectId())) {
				Song pSong = null;
				if (i > 0) {
					pSong = songList.get(i - 1);
				} else {
					pSong = songList.get(songList.size() - 1);
				}
				playSong(pSong);
				break;
			}
		}
	}

	/**
	 * Plays the song just after currentSong, wrapping around. In a list of three with the current
	 * song at index 2, it plays index 0. Nothing happens if currentSong's id is not found.
	 */
	final synchronized void playNext() {
		if (songList == null || songList.isEmpty() || currentSong == null)
			return;

		for (int i = 0, size = songList.size(); i < size; ++i) {
			Song song = songList.get(i);
			if (song.getObjectId().equals(currentSong.getObjectId())) {
				Song nSong = null;
				if (i < songList.size() - 1) {
					nSong = songList.get(i + 1);
				} else {
					nSong = songList.get(0);
				}
				playSong(nSong);
				break;
			}
		}
	}

	/**
	 * Plays a random song other than the current one. With 5 songs and the current song at index
	 * 2, Math.random() * 5 truncates to 0..4, and 2 is drawn again until another index comes up.
	 * Lists with fewer than 3 songs fall back to playNext.
	 */
	final synchronized void playRandom() {
		if (songList == null || songList.isEmpty() || currentSong == null)
			return;

		if (songList.size() >= 3) {
			for (int i = 0, size = songList.size(); i < size; ++i) {
				Song song = songList.get(i);
				if (song.getObjectId().equals(currentSong.getObjectId())) {
					// pick a random song other than the current one
					int pos = i;
					while (pos == i) {
						pos = (int) (Math.random() * songList.size());
					}

					playSong(songList.get(pos));
					break;
				}
			}
		} else {
			playNext();
		}
	}

	/**
	 * Returns a bitmap if ImageLoader can give one now, and passes a PlayCoverCallback bound to
	 * the target view for a later result.
	 */
	Bitmap loadCover(final String uri, ImageView iv) {
		return imageLoader.loadBitmap(uri, this, new PlayCoverCallback(this, iv));
	}

	/**
	 * Removes any queued message 0 first, so repeated calls don't start a second update chain.
	 */
	public void startProgressUpdates() {
		stopProgressUpdates();
		progressHandler.sendEmptyMessage(0);
	}

	public void stopProgressUpdates() {
		progressHandler.removeMessages(0);
	}

	/**
	 * Maps the player position onto the seek bar's 0..1000 range and shows the remaining time. The
	 * product uses long because 1000 * position would overflow int after about 35 minutes.
	 * Example: position 90000 ms of 180000 ms gives 500, and "01:30" remains. Returns the position
	 * in ms, or 0 when there is no player. Player errors are swallowed.
	 */
	public int updateProgress() {
		int currentPosition = 0;
		if (AudioPlayer.getInstance().getPlayer() == null)
			return currentPosition;
		try {
			currentPosition = AudioPlayer.getInstance().getPlayer().getCurrentPosition();
			int duration = AudioPlayer.getInstance().getPlayer().getDuration();
			if (progressBar != null && duration > 0) {
				// progress bar runs from 0 to 1000
				long pos = 1000L * currentPosition / duration;
				progressBar.setProgress((int) pos);
			}
			int remainTime = duration - currentPosition;
			remainTimeView.setText(formatTime(remainTime));
		} catch (Exception e) {
		}
		return currentPosition;
	}

	/**
	 * Finds the views, wires the click and seek listeners and sizes the controls through ScaleUtil
	 * so they scale with the screen.
	 */
	protected void initViews() {
		loadingView = findViewById(R.id.loading);

		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.applyBarLayout();
		titleBar.setCallback(new PlayTitleListener(this));
		titleShadow = findViewById(R.id.titlebar_shadow);
		adjustTitleShadow();

		coverView = (ImageView) findViewById(R.id.icon);

		View actionView = findViewById(R.id.action_container);
		actionView.setPadding(0, ScaleUtil.scaleSize(20), 0, ScaleUtil.scaleSize(40));

		prevButtonContainer = findViewById(R.id.pre_button_container);
		prevButton = findViewById(R.id.pre_button);
		prevButton.setOnClickListener(this);

		playButtonContainer = findViewById(R.id.play_button_container);
		playButton = findViewById(R.id.play_button);
		playButton.setOnClickListener(this);

		nextButtonContainer = findViewById(R.id.next_button_container);
		nextButton = findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);

		LinearLayout.LayoutParams prevButtonContainerlp = (LinearLayout.LayoutParams) prevButtonContainer.getLayoutParams();
		prevButtonContainerlp.height = ScaleUtil.scaleSize(120);

		RelativeLayout.LayoutParams p_pre_button = (RelativeLayout.LayoutParams) prevButton.getLayoutParams();
		p_pre_button.width = ScaleUtil.scaleSize(90);
		p_pre_button.height = ScaleUtil.scaleSize(90);

		LinearLayout.LayoutParams playButtonContainerlp = (LinearLayout.LayoutParams) playButtonContainer.getLayoutParams();
		playButtonContainerlp.height = ScaleUtil.scaleSize(120);

		RelativeLayout.LayoutParams p_play_button = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
		p_play_button.width = ScaleUtil.scaleSize(120);
		p_play_button.height = ScaleUtil.scaleSize(120);

		LinearLayout.LayoutParams nextButtonContainerlp = (LinearLayout.LayoutParams) nextButtonContainer.getLayoutParams();
		nextButtonContainerlp.height = ScaleUtil.scaleSize(120);

		RelativeLayout.LayoutParams p_next_button = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
		p_next_button.width = ScaleUtil.scaleSize(90);
		p_next_button.height = ScaleUtil.scaleSize(90);

		playModeButton = findViewById(R.id.playmode_button);
		playModeButton.setOnClickListener(this);

		// The icon shows the stored play mode: 0 repeat all, 1 random, 2 single. Any other value
		// leaves the layout's default background.
		switch (com.belvilio.mmutils.AppConfig.instancePrefs.getInt("playmode", 0)) {
		case 0:
			playModeButton.setBackgroundResource(R.drawable.playmode_repeate_all_selector);
			break;
		case 1:
			playModeButton.setBackgroundResource(R.drawable.playmode_repeate_random_selector);
			break;
		case 2:
			playModeButton.setBackgroundResource(R.drawable.playmode_repeate_single_selector);
			break;
		}

		View timeContainer = findViewById(R.id.time_container);
		RelativeLayout.LayoutParams timeContainerParams = (RelativeLayout.LayoutParams) timeContainer.getLayoutParams();
		timeContainerParams.height = ScaleUtil.scaleSize(90);

		RelativeLayout.LayoutParams p_play_mode = (RelativeLayout.LayoutParams) playModeButton.getLayoutParams();
		p_play_mode.width = ScaleUtil.scaleSize(66);
		p_play_mode.height = ScaleUtil.scaleSize(66);
		p_play_mode.rightMargin = ScaleUtil.scaleSize(20);
		p_play_mode.topMargin = ScaleUtil.scaleSize(5);

		progressBar = (SeekBar) findViewById(R.id.mProgress);
		RelativeLayout.LayoutParams pb = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		pb.topMargin = ScaleUtil.scaleSize(10);
		progressBar.setPadding(ScaleUtil.scaleSize(40), 0, ScaleUtil.scaleSize(30), 0);
		progressBar.setOnSeekBarChangeListener(seekListener);
		// Must match the 0..1000 scale used in updateProgress.
		progressBar.setMax(1000);

		remainTimeView = (MyTextView) findViewById(R.id.remainTime);
		remainTimeView.setTextSize(ScaleUtil.scaleSize(24));
		remainTimeView.setPadding(ScaleUtil.scaleSize(40), 0, 0, 0);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_container);
		if (NetworkUtils.isNetworkAvailable(this)) {
			adContainer.setVisibility(View.VISIBLE);
			// Adds the banner only to an empty container, so calling initViews again doesn't add a
			// second one.
			if (adContainer.getChildCount() == 0)
				AdManager.showBanner(this, adContainer, MainActivity.adAppId,
						MainActivity.bannerAdId);
		} else
			adContainer.setVisibility(View.GONE);

	}

	public void reloadSongList() {
		new Thread(new PlayLoadTask(this)).start();
	}

	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Handles a song picked in an activity started with request code 1591. The result must
		// carry a song id under Song.class.toString(). If that id is null while a song is current,
		// equals throws. An id equal to the current song is ignored.
		if (requestCode == 1591 && intent != null) {
			String newId = intent.getStringExtra(Song.class.toString());
			if (songList != null && !songList.isEmpty() && currentSong != null
					&& !newId.equals(currentSong.getObjectId())) {
				for (int i = 0, size = songList.size(); i < size; ++i) {
					Song song = songList.get(i);
					if (song.getObjectId().equals(newId)) {
						playSong(song);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == playModeButton) {

			if (locked) {
				MessageToast toast = new MessageToast(AppConfig.appContext, 4);
				toast.setText(AppConfig.appContext.getString(R.string.action_unlock_tip));
				toast.show();

			} else {
				// Cycles the mode 0 → 1 → 2 → 0, updating the icon and saving the new value at
				// once with commit.
				switch (com.belvilio.mmutils.AppConfig.instancePrefs.getInt("playmode", 0)) {
				case 0:
					playModeButton.setBackgroundResource(R.drawable.playmode_repeate_random_selector);
					com.belvilio.mmutils.AppConfig.instanceEditor.putInt("playmode", 1).commit();
					break;
				case 1:
					playModeButton.setBackgroundResource(R.drawable.playmode_repeate_single_selector);
					com.belvilio.mmutils.AppConfig.instanceEditor.putInt("playmode", 2).commit();
					break;
				case 2:
					playModeButton.setBackgroundResource(R.drawable.playmode_repeate_all_selector);
					com.belvilio.mmutils.AppConfig.instanceEditor.putInt("playmode", 0).commit();
					break;
				}
			}

		} else if (v == prevButton) {

			if (locked) {
				MessageToast toast = new MessageToast(AppConfig.appContext, 4);
				toast.setText(AppConfig.appContext.getString(R.string.action_unlock_tip));
				toast.show();

			} else {
				if (com.belvilio.mmutils.AppConfig.instancePrefs.getInt("playmode", 0) == 1)
					playRandom();
				else
					playPrevious();
			}

		} else if (v == playButton) {

			if (locked) {
				MessageToast toast = new MessageToast(AppConfig.appContext, 4);
				toast.setText(AppConfig.appContext.getString(R.string.action_unlock_tip));
				toast.show();

			} else {
				// Ignores the tap while playSong is still switching tracks.
				if (!ready)// not ready yet
					return;

				try {
					if (currentSong != null) {
						if (AudioPlayer.getInstance().getPlayer() != null) {
							// Pausing cancels the notification, and resuming posts it again, so it
							// is shown only while playing.
							if (AudioPlayer.getInstance().getPlayer().isPlaying()) {
								AudioPlayer.getInstance().getPlayer().pause();
								playButton
										.setBackgroundResource(R.drawable.widget_playing_button_selector);
								notificationManager.cancelAll();
							} else {
								AudioPlayer.getInstance().getPlayer().start();
								playButton
										.setBackgroundResource(R.drawable.widget_pause_button_selector);

								showNotification(
										currentSong
												.getMp3_file_name()
												.substring(
														0,
														currentSong.getMp3_file_name().indexOf(
																".")), currentSong);
							}
						}
					}
				} catch (Exception e) {
				}
			}

		} else if (v == nextButton) {
			if (locked) {
				MessageToast toast = new MessageToast(AppConfig.appContext, 4);
				toast.setText(AppConfig.appContext.getString(R.string.action_unlock_tip));
				toast.show();

			} else {
				if (com.belvilio.mmutils.AppConfig.instancePrefs.getInt("playmode", 0) == 1)
					playRandom();
				else
					playNext();

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the loader thread starts, so code reaching the activity through instance
		// finds this one.
		instance = this;

		formatBuilder = new StringBuilder();
		// Uses the device locale for the digits in formatTime.
		formatter = new Formatter(formatBuilder, Locale.getDefault());

		setSwipeEnabled(false);
		pendingSongId = getIntent().getStringExtra(Song.class.toString());

		// The notification manager must be set before startSongLoader, because playback calls
		// showNotification.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		imageLoader = new ImageLoader();
		setContentView(R.layout.play);
		// initViews must run after setContentView, because it looks up views from the play layout.
		initViews();

		startSongLoader();
		AdManager.init(this, handler, MainActivity.adAppId, MainActivity.screenAdId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While locked, every key is consumed, Back included, and only the toast is shown.
		if (locked) {
			MessageToast toast = new MessageToast(AppConfig.appContext, 4);
			toast.setText(AppConfig.appContext.getString(R.string.action_unlock_tip));
			toast.show();
			return true;
		}

		// A first Back press returns to MainActivity. Auto-repeats of a held key are left to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnToMain();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("PlayAct");
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("PlayAct");
		Analytics.onResume(this);
	}

	@Override
	protected void onStart() {
		// Restarts progress refresh only when the player is already playing. Errors from the
		// player are ignored, so the screen can still start.
		try {
			if (AudioPlayer.getInstance().getPlayer() != null
					&& AudioPlayer.getInstance().getPlayer().isPlaying()) {
				startProgressUpdates();
			}
		} catch (Exception e) {
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops the refresh chain while the screen is not visible. onStart starts it again.
		stopProgressUpdates();
		super.onStop();
	}
}
