/*
 * Callback that receives a Bitmap together with the int position it belongs to.
 */
package listener2;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapReady(Bitmap bitmap, int position);
}
