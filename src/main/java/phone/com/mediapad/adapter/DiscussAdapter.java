/*
 * Adapts a list of Discuss comments for a ListView, one row per comment, and adds one "more" row
 * when the list holds at least ten comments and hideMore is off. getCount decides whether that
 * extra row exists, and getDiscuss maps a row index to a comment or to null. getView binds comment
 * rows through a DiscussViewHolder or returns the one cached more view. Tapping the more row goes
 * through DiscussMoreClickListener to the DiscussAct passed to the constructor. Neither
 * setDiscusses nor setHideMore calls notifyDataSetChanged, so the caller must do that for the list
 * to redraw.
 */
package phone.com.mediapad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.king.songsbaidu.R;
import com.belvilio.mmutils.ScaleUtil;

import java.util.ArrayList;

import phone.com.mediapad.act.DiscussAct;
import phone.com.mediapad.bean.Discuss;
import phone.com.mediapad.config.AppConfig;
import phone.com.mediapad.view.MyTextView;

/**
 * Lists comments and may add one extra "more" row after the last comment.
 */
public class DiscussAdapter extends BaseAdapter {

	private ArrayList<Discuss> discusses;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Cached more row, built on first use in getView and returned for every later more position
	 * for as long as the adapter lives.
	 */
	View moreView;

	public DiscussAdapter(Context context, ArrayList<Discuss> discusses) {
		super();
		this.context = context;
		this.discusses = discusses;
		inflater = LayoutInflater.from(context);
		// The context must be a DiscussAct, or this cast throws. That activity receives
		// onMoreClick.
		listener = (DiscussAct)context;
	}
	
	/**
	 * Applies ScaleUtil-scaled padding, row height, margins and text sizes. The casts assume
	 * title_ll and comment sit in a RelativeLayout, and username and date sit in a LinearLayout.
	 */
	private void layoutItem(DiscussViewHolder holder) {
		holder.container.setPadding(ScaleUtil.scaleSize(30), ScaleUtil.scaleSize(20), ScaleUtil.scaleSize(30), ScaleUtil.scaleSize(40));
		RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams)holder.titleLayout.getLayoutParams();
		titleLayoutParams.height = ScaleUtil.scaleSize(60);
		
		LinearLayout.LayoutParams usernameParams = (LinearLayout.LayoutParams)holder.username.getLayoutParams();
		usernameParams.leftMargin = ScaleUtil.scaleSize(20);
		holder.username.setTextSize(ScaleUtil.scaleSize(36));
		
		RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams)holder.comment.getLayoutParams();
		commentParams.leftMargin = ScaleUtil.scaleSize(90);
		commentParams.topMargin = ScaleUtil.scaleSize(20);
		holder.comment.setTextSize(ScaleUtil.scaleSize(30));
		
		LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams)holder.date.getLayoutParams();
		dateParams.leftMargin = ScaleUtil.scaleSize(40);
		holder.date.setTextSize(ScaleUtil.scaleSize(22));
	}

	/**
	 * Returns null for any index outside the list. getView treats null as the "more" row, which
	 * sits at index size().
	 */
	public Discuss getDiscuss(int position) {
				
		if(position < 0 || position >= discusses.size()) {
			return null;
		}
		
		return discusses.get(position);
	}

	public void setDiscusses(ArrayList<Discuss> discusses) {
		this.discusses = discusses;
	}
	
	/**
	 * When true, getCount leaves out the more row even if ten or more comments are loaded.
	 */
	boolean hideMore = false;
	public void setHideMore(boolean hideMore) {
		this.hideMore = hideMore;
	}
	
	DiscussMoreListener listener;

	@Override
	public int getCount() {
		
		// A null list counts as zero rows. With 12 comments and hideMore false the count is 13,
		// and the last row is the more row. With 9 comments the count stays 9.
		int count = 0;
		
		if(discusses != null && !discusses.isEmpty()) {
			count += discusses.size();
		}
		
		// extra row for the "more" item
		if(discusses != null && discusses.size() >= 10 && !hideMore) {
			count += 1;
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getDiscuss(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Null here means this position is the more row at index size().
		Discuss discuss = getDiscuss(position);

		DiscussViewHolder holder ;
		
		if(discuss == null) {
			
			// A single more view is created once and reused. It has no tag, so if it comes back as
			// convertView for a comment row, a new row is inflated.
			if(moreView != null) {
				convertView = moreView;
			}else {
				convertView = inflater.inflate(R.layout.discuss_item_more, null);
				MyTextView more_content = (MyTextView) convertView.findViewById(R.id.more_content);
				RelativeLayout.LayoutParams moreContentParams = (RelativeLayout.LayoutParams)more_content.getLayoutParams();
				moreContentParams.height = ScaleUtil.scaleSize(112);
				more_content.setTextSize(ScaleUtil.scaleSize(30));
				// The click listener is attached once, when the cached view is built, and holds
				// this adapter.
				convertView.setOnClickListener(new DiscussMoreClickListener(this));
				moreView = convertView;
			}
		}else {
			
			if(convertView != null) {
				// Reuses the holder from a recycled comment row. A view without a tag, such as the
				// cached more view, is replaced by a freshly inflated row.
				holder = (DiscussViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new DiscussViewHolder();
					convertView = inflater.inflate(R.layout.discuss_item, null);
					holder.titleLayout = convertView.findViewById(R.id.title_ll);
					holder.container = convertView.findViewById(R.id.container);
					holder.username = (MyTextView) convertView.findViewById(R.id.username);
					holder.date = (MyTextView) convertView.findViewById(R.id.date);
					holder.comment = (MyTextView) convertView.findViewById(R.id.comment);
					convertView.setTag(holder);
				}
			}else {
				// There is no view to recycle, so the row is inflated and its holder is stored as
				// the tag for later reuse.
				holder = new DiscussViewHolder();
				convertView = inflater.inflate(R.layout.discuss_item, null);
				holder.titleLayout = convertView.findViewById(R.id.title_ll);
				holder.container = convertView.findViewById(R.id.container);
				holder.username = (MyTextView) convertView.findViewById(R.id.username);
				holder.date = (MyTextView) convertView.findViewById(R.id.date);
				holder.comment = (MyTextView) convertView.findViewById(R.id.comment);
				convertView.setTag(holder);
			}
			
			// Scaled sizes are reapplied on every bind, including recycled rows.
			layoutItem(holder);
			
			// A null or empty username shows the anonymous-user string.
			if(discuss.getUsername() == null || "".equals(discuss.getUsername())) {
				holder.username.setText(AppConfig.appContext.getString(R.string.discuss_anonymous_user));
			}else {
				holder.username.setText(discuss.getUsername());
			}
			// updatedAt is shown as given, with no date formatting here.
			holder.comment.setText(discuss.getContent());
			holder.date.setText(discuss.getUpdatedAt());
		}
		return convertView;
	}

}
