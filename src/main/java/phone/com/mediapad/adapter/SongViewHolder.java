/*
 * Holds the views of one two-song row, filled by SongAdapter.bindViews and kept as the row's tag
 * so getView can reuse them; each left field has a right twin for the second song.
 */
package phone.com.mediapad.adapter;

import android.view.View;
import android.widget.ImageView;

import phone.com.mediapad.view.MyTextView;
import phone.com.mediapad.view.ProgressView;

class SongViewHolder {
	View contentView;
	View leftContainer;
	ImageView leftImage;
	MyTextView leftSize;
	View leftActionContainer;
	ProgressView leftProgress;
	ImageView leftAction;
	ImageView leftDelete;
	MyTextView leftTitle;

	View rightContainer;
	ImageView rightImage;
	MyTextView rightSize;
	View rightActionContainer;
	ProgressView rightProgress;
	ImageView rightAction;
	ImageView rightDelete;
	MyTextView rightTitle;

}
