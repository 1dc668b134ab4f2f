/*
 * Receives a cover bitmap loaded through BitmapCallback and shows it in the ImageView given at
 * construction.
 */
package phone.com.mediapad.act;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belvilio.mmutils.BitmapCallback;

class PlayCoverCallback implements BitmapCallback {
    final PlayAct activity;
    private final ImageView target;

    PlayCoverCallback(PlayAct activity, ImageView target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Ignores a null target and null or recycled bitmaps; the url argument is not checked.
        if (target != null && bitmap != null && !bitmap.isRecycled())
            target.setImageBitmap(bitmap);
    }
}
