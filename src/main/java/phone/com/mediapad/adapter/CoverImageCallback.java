package phone.com.mediapad.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belvilio.mmutils.BitmapCallback;

/**
 * Applies a loaded cover bitmap to the row view that still carries this key as its tag.
 */
class CoverImageCallback implements BitmapCallback {

    final SongAdapter adapter;
    private final String tag;

    CoverImageCallback(SongAdapter adapter1, String uniqKey) {
        this.adapter = adapter1;
        this.tag = uniqKey;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String uniqKey) {
        // A row reused for another item no longer has this tag. The bitmap is dropped if no view
        // matches or the bitmap is missing or recycled.
        ImageView playingCover = (ImageView) this.adapter.listView.findViewWithTag(this.tag);
        if (playingCover != null && bitmap != null && !bitmap.isRecycled()) {
            // 160 dpi (mdpi)
            bitmap.setDensity(160);
            playingCover.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

}
