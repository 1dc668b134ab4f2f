/*
 * Shows a list of Song objects two per row in a ListView: getCount rounds half the list size up,
 * and row n displays songs 2n and 2n+1. getView fills each half with a cover, title, progress and
 * one click action chosen from the song's download state. It reuses a SongViewHolder kept as the
 * row's tag, so view lookups and size scaling happen only when a row is inflated. startDownload
 * and getView share AppConfig.cacheMap, which holds one DownloadTask per file URL, so a task
 * started in one place shows as running in the other; starting a download also adds the song to
 * AppConfig.songs and the database and broadcasts a refresh.
 */
package phone.com.mediapad.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.ImageLoader;
import com.belvilio.mmutils.ScaleUtil;

import java.io.File;
import java.util.ArrayList;

import phone.com.mediapad.bean.Song;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.database.SongDao;
import phone.com.mediapad.download.DownloadTask;
import phone.com.mediapad.view.MyTextView;
import phone.com.mediapad.view.ProgressView;

public class SongAdapter extends BaseAdapter{

	/**
	 * Backing list, held by reference; every position lookup in getCount, getSong and getView
	 * reads it directly.
	 */
	private ArrayList<Song> songs;
	Context context;
	/**
	 * One loader per adapter; loadCover routes each cover request through it.
	 */
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	Handler handler;
	ListView listView;
	
	/**
	 * Keeps the caller's list object itself, not a copy, so later edits to it appear once
	 * notifyDataSetChanged is called.
	 */
	public SongAdapter(ArrayList<Song> songs, Context context,
			Handler handler, ListView listView) {
		super();
		this.context = context;
		imageLoader = new ImageLoader();
		inflater = LayoutInflater.from(context);
		this.songs = songs;
		this.handler = handler;
		this.listView = listView;
	}
	
	/**
	 * Finds or creates the single DownloadTask for url, saving to downloadDir/filename, and caches
	 * it so every later lookup by that URL gets the same task. Only when that task is not already
	 * downloading does it start the task, record the song locally and refresh; for a running task
	 * the call does nothing.
	 */
	final void startDownload(String url, String filename, Song song) {
		
		DownloadTask task = AppConfig.cacheMap.get(url);
		if(task == null) {
			task = new DownloadTask(url, 
					AppConfig.downloadDir + File.separator + filename, context, filename);
			AppConfig.cacheMap.put(url, task);
		}
		if(!task.isDownloading()) {
			// The start callback is given the filename, not the URL.
			task.download(new DownloadStartCallback(SongAdapter.this, filename));
			// add the song to the local list and database if it is not there yet
			if(AppConfig.songs != null ) {
				// Duplicate detection uses Song.equals, so a song already listed is not saved
				// again.
				if(!AppConfig.songs.contains(song)) {
					// A remote song becomes a local one by copying the mp3 file name and URL, plus
					// the cover URL when there is a cover, into the fields getView reads when
					// isLocalBean is true.
					if(!song.isLocalBean()) {
						song.setLocalBean(true);
						song.setMp3_file_name(song.getMp3_url().getFilename());
						song.setMp3_file_url(song.getMp3_url().getFileUrl());
						if(song.getImage_1() != null) {
							song.setImage_1_url(song.getImage_1().getFileUrl());
						}
					}
					AppConfig.songs.add(song);
					// Opening, writing and closing the DAO happen under the shared mmutils lock,
					// so they do not interleave with other code synchronised on the same object.
					synchronized (com.belvilio.mmutils.AppConfig.lock) {
						SongDao songDao = new SongDao(context, false);
						songDao.saveSong(song);
						songDao.close();
					}
				}
			}
			// Other components are told by broadcast, and this adapter rebinds its rows so they
			// re-read the task's state from cacheMap.
			context.sendBroadcast(new Intent("action_refresh_list"));
			notifyDataSetChanged();
		}
	}
	
	/**
	 * When true, getView hides every delete button and replaces each half's click action with one
	 * that hands back the song; setting it redraws nothing, so it affects rows only when they are
	 * next bound.
	 */
	private boolean selectMode = false;
	
	/**
	 * Overrides the inflated sizes with ScaleUtil-scaled values: 300 for each cover and action
	 * overlay, with a 30 top margin and a 30 margin on the side facing the other half; 300-wide
	 * titles with 10 vertical padding; 64 action icons; 60 delete icons; and text size 26. It
	 * changes the existing params in place, so it runs once per inflated row, and each cast
	 * requires the view's parent to be a RelativeLayout.
	 */
	private void layoutSong(SongViewHolder holder) {
		RelativeLayout.LayoutParams leftImageParams = (RelativeLayout.LayoutParams) holder.leftImage.getLayoutParams();
		leftImageParams.width = ScaleUtil.scaleSize(300);
		leftImageParams.height = ScaleUtil.scaleSize(300);
		leftImageParams.rightMargin = ScaleUtil.scaleSize(30);
		leftImageParams.topMargin = ScaleUtil.scaleSize(30);
		
		RelativeLayout.LayoutParams rightImageParams = (RelativeLayout.LayoutParams) holder.rightImage.getLayoutParams();
		rightImageParams.width = ScaleUtil.scaleSize(300);
		rightImageParams.height = ScaleUtil.scaleSize(300);
		rightImageParams.leftMargin = ScaleUtil.scaleSize(30);
		rightImageParams.topMargin = ScaleUtil.scaleSize(30);
		
		RelativeLayout.LayoutParams leftActionContainerParams = (RelativeLayout.LayoutParams) holder.leftActionContainer.getLayoutParams();
		leftActionContainerParams.width = ScaleUtil.scaleSize(300);
		leftActionContainerParams.height = ScaleUtil.scaleSize(300);
		leftActionContainerParams.rightMargin = ScaleUtil.scaleSize(30);
		leftActionContainerParams.topMargin = ScaleUtil.scaleSize(30);
		
		RelativeLayout.LayoutParams rightActionContainerParams = (RelativeLayout.LayoutParams) holder.rightActionContainer.getLayoutParams();
		rightActionContainerParams.width = ScaleUtil.scaleSize(300);
		rightActionContainerParams.height = ScaleUtil.scaleSize(300);
		rightActionContainerParams.leftMargin = ScaleUtil.scaleSize(30);
		rightActionContainerParams.topMargin = ScaleUtil.scaleSize(30);
		
		RelativeLayout.LayoutParams leftTitleParams = (RelativeLayout.LayoutParams) holder.leftTitle.getLayoutParams();
		leftTitleParams.width = ScaleUtil.scaleSize(300);
		holder.leftTitle.setTextSize(ScaleUtil.scaleSize(26));
		holder.leftTitle.setPadding(0, ScaleUtil.scaleSize(10), 0, ScaleUtil.scaleSize(10));

		
		RelativeLayout.LayoutParams rightTitleParams = (RelativeLayout.LayoutParams) holder.rightTitle.getLayoutParams();
		rightTitleParams.width = ScaleUtil.scaleSize(300);
		holder.rightTitle.setTextSize(ScaleUtil.scaleSize(26));
		holder.rightTitle.setPadding(0, ScaleUtil.scaleSize(10), 0, ScaleUtil.scaleSize(10));
		
		RelativeLayout.LayoutParams leftActionParams = (RelativeLayout.LayoutParams) holder.leftAction.getLayoutParams();
		leftActionParams.width = ScaleUtil.scaleSize(64);
		leftActionParams.height = ScaleUtil.scaleSize(64);
		
		RelativeLayout.LayoutParams rightActionParams = (RelativeLayout.LayoutParams) holder.rightAction.getLayoutParams();
		rightActionParams.width = ScaleUtil.scaleSize(64);
		rightActionParams.height = ScaleUtil.scaleSize(64);
		
		holder.leftSize.setTextSize(ScaleUtil.scaleSize(26));
		holder.rightSize.setTextSize(ScaleUtil.scaleSize(26));
		
		RelativeLayout.LayoutParams leftDeleteParams = (RelativeLayout.LayoutParams) holder.leftDelete.getLayoutParams();
		leftDeleteParams.width = ScaleUtil.scaleSize(60);
		leftDeleteParams.height = ScaleUtil.scaleSize(60);
		
		RelativeLayout.LayoutParams rightDeleteParams = (RelativeLayout.LayoutParams) holder.rightDelete.getLayoutParams();
		rightDeleteParams.width = ScaleUtil.scaleSize(60);
		rightDeleteParams.height = ScaleUtil.scaleSize(60);
	}
	
	/**
	 * Looks up every child of song_item once and stores it in the holder; it must run before
	 * layoutSong, which reads these fields, and each cast assumes the view with that id has that
	 * type.
	 */
	private void bindViews(SongViewHolder holder, View convertView) {
		
		holder.contentView = convertView.findViewById(R.id.contentview);
		holder.leftContainer = convertView.findViewById(R.id.left_container);
		holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image);
		holder.leftSize = (MyTextView) convertView.findViewById(R.id.left_size);
		holder.leftActionContainer = convertView.findViewById(R.id.left_action_container);
		holder.leftProgress = (ProgressView) convertView.findViewById(R.id.left_progress);
		holder.leftAction = (ImageView) convertView.findViewById(R.id.left_action);
		holder.leftDelete = (ImageView) convertView.findViewById(R.id.left_delete);
		holder.leftTitle = (MyTextView) convertView.findViewById(R.id.left_title);
		
		holder.rightContainer = convertView.findViewById(R.id.right_container);
		holder.rightImage = (ImageView) convertView.findViewById(R.id.right_image);
		holder.rightSize = (MyTextView) convertView.findViewById(R.id.right_size);
		holder.rightActionContainer = convertView.findViewById(R.id.right_action_container);
		holder.rightProgress = (ProgressView) convertView.findViewById(R.id.right_progress);
		holder.rightAction = (ImageView) convertView.findViewById(R.id.right_action);
		holder.rightDelete = (ImageView) convertView.findViewById(R.id.right_delete);
		holder.rightTitle = (MyTextView) convertView.findViewById(R.id.right_title);
	}
	
	/**
	 * Returns whatever the ImageLoader hands back at once, which may be null; getView passes the
	 * cover URL both here and as the ImageView's tag, so the CoverImageCallback receives the same
	 * string the view carries.
	 */
	Bitmap loadCover(String cover_url, String tag) {
		return imageLoader.loadBitmap(cover_url, context, 
				new CoverImageCallback(SongAdapter.this, tag));
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<Song> getSongs() {
		return songs;
	}

	/**
	 * Returns null rather than throwing for any index outside 0 to size-1. getView relies on this
	 * for a missing right half: with 5 songs, row 2 asks for indices 4 and 5, and 5 gives null.
	 */
	public Song getSong(int position) {
		
		if(position <= -1 || position >= songs.size()) {
			return null;
		}
		
		return songs.get(position);
	}

	public void setSongs(ArrayList<Song> songs) {
		// A different old list object is emptied in place before being replaced, so anyone still
		// holding it, such as a getSongs caller, sees it empty.
		if (this.songs != songs)
			this.songs.clear();
		// No redraw is triggered here, so rows change only after notifyDataSetChanged; passing the
		// current list skips the clear, so its contents stay.
		this.songs = songs;
	}
	
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	/**
	 * Half the size rounded up: 4 songs give 2 rows, 5 give 3 with a lone left song last, and 0
	 * give 0.
	 */
	@Override
	public int getCount() {
		
		// two songs per row
		if(songs.size() % 2 == 0){
			return songs.size() / 2;
		}else {
			return songs.size() / 2 + 1;
		}
	}

	/**
	 * For any row below getCount the left index falls inside the list, so null comes only from
	 * out-of-range rows.
	 */
	@Override
	public Object getItem(int position) {
		// the row's left song
		return getSong(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills row position with songs 2*position and 2*position+1. For each present half the click
	 * action is picked in this order: play when the percent is 100, pause when the cached task for
	 * its file URL is downloading, otherwise download. Local songs also get a delete button, and
	 * select mode then overrides both.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(songs == null) {
			return null;
		}
		
		SongViewHolder holder ;
		// A recycled row that carries a tag reuses its holder and skips the lookups and scaling;
		// in every other case a fresh song_item is inflated, bound, scaled and tagged.
		if(convertView != null && convertView.getTag() != null) {
			holder = (SongViewHolder) convertView.getTag();
			if(holder == null) {
				holder = new SongViewHolder();
				convertView = inflater.inflate(R.layout.song_item, null);
				bindViews(holder, convertView);
				layoutSong(holder);
				convertView.setTag(holder);
			}
		}else {
			holder = new SongViewHolder();
			convertView = inflater.inflate(R.layout.song_item, null);
			bindViews(holder, convertView);
			layoutSong(holder);
			convertView.setTag(holder);
		}
		
		// Example: row 3 shows songs 6 and 7.
		int rightPosition = position *2 + 1;
		
		Song leftSong = getSong(position * 2);
		Song rightSong = getSong(rightPosition);
		
		if(leftSong != null) {
			holder.leftContainer.setVisibility(View.VISIBLE);
			
			// Local songs store the cover URL in image_1_url (see startDownload); remote songs
			// take it from image_1, and the URL stays empty when that is missing.
			String cover_url = "";
			if(leftSong.isLocalBean()) {
				cover_url = leftSong.getImage_1_url();
			}else {
				if(leftSong.getImage_1() != null) {
					cover_url = leftSong.getImage_1().getFileUrl();
				}
			}
			
			// Clearing first keeps a recycled row from showing the previous song's cover when this
			// song has no cover or the loader returns null.
			holder.leftImage.setBackgroundDrawable(null);
			if(cover_url != null && !"".equals(cover_url)) {
				// The tag is set before loading, so the view always carries the URL of the song it
				// now shows.
				holder.leftImage.setTag(cover_url);
				Bitmap image = loadCover(cover_url, cover_url);
				if( image != null && !image.isRecycled() ) {
					// Marking the bitmap as default density matches the density the resource-less
					// BitmapDrawable constructor assumes, so the drawable keeps the bitmap's own
					// pixel size.
					image.setDensity( DisplayMetrics.DENSITY_DEFAULT );
					holder.leftImage.setBackgroundDrawable(new BitmapDrawable(image));
				}
			}
			
			String mp3_file_name = "";
			if(leftSong.isLocalBean()) {
				mp3_file_name = leftSong.getMp3_file_name();
			}else {
				mp3_file_name = leftSong.getMp3_url().getFilename();
			}
			
			// The title is the file name up to its first dot, so a.b.mp3 gives a; a name without a
			// dot makes indexOf return -1 and substring throw.
			holder.leftTitle.setText(mp3_file_name.substring(0, mp3_file_name.indexOf(".")));
			
			// The bar shows the percent truncated to an int, so 99.9 shows as 99, and only exactly
			// 100 counts as finished.
			final float percent = leftSong.getDownloadPercent();
			// This URL is both the cacheMap key and the URL handed to the click listeners, so a
			// running task is found only if it equals the URL the task was cached under.
			String leftFileUrl = "";//原始的文件url
			if(leftSong.isLocalBean()) {
				leftFileUrl = leftSong.getMp3_file_url();
			}else {
				leftFileUrl = leftSong.getMp3_url().getFileUrl();
			}
			holder.leftProgress.setProgress((int)percent);
			if(percent == 100) {//已经下载好了
				
				// Clearing the size matters because the view may have shown an unfinished song
				// before.
				holder.leftSize.setText("");
				holder.leftAction.setImageResource(R.drawable.download_action_play);
				holder.leftContainer.setOnClickListener(new OpenPlayerClickListener(SongAdapter.this, leftSong));
				
			}else {
				
				holder.leftSize.setText(leftSong.getSize() + "MB");

				// The pause action needs a cached task that reports it is downloading; a missing
				// or idle task falls back to the download action.
				boolean isDownloading = false;
				//检查该任务是否已经在下载中
				DownloadTask task = AppConfig.cacheMap.get(leftFileUrl);
				if(task != null && task.isDownloading()) {
					isDownloading = true;
					holder.leftAction.setImageResource(R.drawable.download_action_pause);
					holder.leftContainer.setOnClickListener(new PauseClickListener(SongAdapter.this, leftFileUrl, mp3_file_name));
				}

				if(!isDownloading) {
					holder.leftAction.setImageResource(R.drawable.download_action_download);
					holder.leftContainer.setOnClickListener(new DownloadClickListener(SongAdapter.this, leftFileUrl, mp3_file_name, leftSong));
				}
			}
			
			// Hiding the button with GONE when the song is not local stops a recycled row from
			// keeping a previous song's delete button.
			if(leftSong.isLocalBean()) {
				holder.leftDelete.setVisibility(View.VISIBLE);
				holder.leftDelete.setOnClickListener(new DeleteClickListener(SongAdapter.this, leftFileUrl, mp3_file_name, leftSong));
			}else {
				holder.leftDelete.setVisibility(View.GONE);
			}
			
			// Applied last, select mode overrides both the delete visibility and whichever click
			// action was set above.
			if(selectMode) {
				holder.leftDelete.setVisibility(View.GONE);
				holder.leftContainer.setOnClickListener(new BackWithResultListener(SongAdapter.this, leftSong));
			}
				
		}else {
			holder.leftContainer.setVisibility(View.INVISIBLE);
		}
		
		// Mirrors the left half step for step but wires its own listener classes, such as
		// DownloadWifiClickListener in place of DownloadClickListener, so a change to click
		// behaviour has to be made in both halves.
		if(rightSong != null) {
			holder.rightContainer.setVisibility(View.VISIBLE);
			
			String cover_url = "";
			if(rightSong.isLocalBean()) {
				cover_url = rightSong.getImage_1_url();
			}else {
				if(rightSong.getImage_1() != null) {
					cover_url = rightSong.getImage_1().getFileUrl();
				}
			}
			
			holder.rightImage.setBackgroundDrawable(null);
			if(cover_url != null && !"".equals(cover_url)) {
				holder.rightImage.setTag(cover_url);
				Bitmap image = loadCover(cover_url, cover_url);
				if( image != null && !image.isRecycled() ) {
					image.setDensity( DisplayMetrics.DENSITY_DEFAULT );
					holder.rightImage.setBackgroundDrawable(new BitmapDrawable(image));
				}
			}
			
			String mp3_file_name = "";
			if(rightSong.isLocalBean()) {
				mp3_file_name = rightSong.getMp3_file_name();
			}else {
				mp3_file_name = rightSong.getMp3_url().getFilename();
			}
			
			holder.rightTitle.setText(mp3_file_name.substring(0, mp3_file_name.indexOf(".")));

			final float percent = rightSong.getDownloadPercent();
			String rightFileUrl = "";
			if(rightSong.isLocalBean()) {
				rightFileUrl = rightSong.getMp3_file_url();
			}else {
				rightFileUrl = rightSong.getMp3_url().getFileUrl();
			}
			
			holder.rightProgress.setProgress((int)percent);
			if(percent == 100) {//已经下载好了
				
				holder.rightSize.setText("");
				holder.rightAction.setImageResource(R.drawable.download_action_play);
				holder.rightContainer.setOnClickListener(new OpenPlayerButtonListener(SongAdapter.this, rightSong));	
				
			}else {
				
				holder.rightSize.setText(rightSong.getSize() + "MB");
				
				boolean isDownloading = false;
				//检查该任务是否已经在下载中
				DownloadTask task = AppConfig.cacheMap.get(rightFileUrl);
				if(task != null && task.isDownloading()) {
					isDownloading = true;
					holder.rightAction.setImageResource(R.drawable.download_action_pause);
					holder.rightContainer.setOnClickListener(new PauseButtonListener(SongAdapter.this, rightFileUrl, mp3_file_name));
				}
				
				if(!isDownloading) {
					holder.rightAction.setImageResource(R.drawable.download_action_download);
					holder.rightContainer.setOnClickListener(new DownloadWifiClickListener(SongAdapter.this, rightFileUrl, mp3_file_name, rightSong));
				}
			}
			
			if(rightSong.isLocalBean()) {
				holder.rightDelete.setVisibility(View.VISIBLE);
				holder.rightDelete.setOnClickListener(new DeleteButtonListener(SongAdapter.this, rightFileUrl, mp3_file_name, rightSong));
			}else {
				holder.rightDelete.setVisibility(View.GONE);
			}
			
			if(selectMode) {
				holder.rightDelete.setVisibility(View.GONE);
				holder.rightContainer.setOnClickListener(new ExitWithResultListener(SongAdapter.this, rightSong));
			}
			
		}else {
			// INVISIBLE rather than GONE keeps the empty right half's space, so a lone last song
			// stays in the left column.
			holder.rightContainer.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
