/*
 * Puts an asynchronously loaded cover bitmap onto the list row whose image view carries the given
 * tag.
 */
package phone.com.mediapad.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.belvilio.mmutils.BitmapCallback;

class CoverImageCallback implements BitmapCallback {

    final SongAdapter adapter;
    private final String tag;

    CoverImageCallback(SongAdapter adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // The view is looked up by tag when the bitmap arrives rather than held directly, so a row
        // that has scrolled away or been reused under another tag yields null and the image is
        // dropped.
        ImageView coverView = (ImageView) this.adapter.listView.findViewWithTag(this.tag);
        if (coverView != null && bitmap != null && !bitmap.isRecycled()) {
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            coverView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

}
