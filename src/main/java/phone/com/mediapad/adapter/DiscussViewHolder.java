/*
 * Plain holder for a row's title layout, container and three MyTextView fields named username,
 * date and comment.
 */
package phone.com.mediapad.adapter;

import android.view.View;

import phone.com.mediapad.view.MyTextView;

class DiscussViewHolder {
	View titleLayout;
	View container;
	MyTextView username;
	MyTextView date;
	MyTextView comment;
	
}
