/*
 * Contract for turning a source Bitmap into a transformed Bitmap.
 */
package bitmap;

import android.graphics.Bitmap;

public interface BitmapTransform {

    Bitmap transform(Bitmap source);

}
