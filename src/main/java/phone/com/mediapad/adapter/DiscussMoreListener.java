/*
 * One-method callback that DiscussMoreClickListener calls on every click of its view.
 */
package phone.com.mediapad.adapter;

public interface DiscussMoreListener {
	
	public void onMoreClick();
}
