/*
 * Callbacks for a drawn bitmap, with its position, image id and sex, and for a resolved URL key.
 */
package imageload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapCallback {

    void onBitmapDrawn(@NonNull Bitmap bitmap, int position, int imgId, int sex);

    void onUrlResolved(String urlKey);
}
