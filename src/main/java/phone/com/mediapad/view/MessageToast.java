/*
 * Built with a kind code, optionally given text through setText, then shown with show. The text is
 * read only for kinds other than 1 and 2.
 */
package phone.com.mediapad.view;

import android.content.Context;
import android.widget.Toast;

import com.king.songsbaidu.R;

/**
 * Short toast of one of three kinds: 1 says the cache was cleared, 2 says there is no network,
 * 4 shows the text given to setText.
 */
public class MessageToast {

	private final Context context;
	private final int type;
	private String text;

	public MessageToast(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setText(int resId) {
		this.text = context.getString(resId);
	}

	public void show() {
		String message;
		if (type == 1) {
			// 缓存已清除
			message = context.getString(R.string.message_toast_cache_cleared);
		} else if (type == 2) {
			// 网络不可用，请检查网络设置
			message = context.getString(R.string.message_toast_no_network);
		} else {
			// Any kind other than 1 or 2 lands here, not just 4; if setText was never called, the
			// text is null.
			message = text;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
