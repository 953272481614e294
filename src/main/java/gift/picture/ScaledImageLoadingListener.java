/*
 * Image-load callback that puts the loaded bitmap into an ImageView held weakly, first shrinking
 * it in proportion when it exceeds the size caps, and shows a placeholder resource on failure. The
 * caps are static and computed once when the class loads. The view reference is read again on each
 * callback, so if the view has been collected the result is dropped.
 */
package gift.picture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.businessutil.R;
import com.netease.cc.util.ImageLoaderUtil;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import java.lang.ref.WeakReference;

import app.imageload.EmptyImageListener;

public class ScaledImageLoadingListener extends EmptyImageListener {

    public static final int MAX_SIDE = ResHelper.getDimensionPixelOffset2(R.dimen.max_len_single_pic_side);
    /**
     * Smaller screen side minus 120 dp, so the same cap applies in either orientation.
     */
    public static final int MAX_WIDTH = ResHelper.getScreenSmallerSide()
            - DensityUtil.dpToPx(AppContext2.getApplication(), 120.0F);

    private WeakReference<ImageView> imageViewRef;

    /**
     * Defaults to what ImageLoaderUtil.randomCoverResId returns for this instance;
     * setPlaceholderRes overrides it and returns this for chaining.
     */
    private int placeholderRes = ImageLoaderUtil.randomCoverResId();

    public ScaledImageLoadingListener(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    public void onLoadError(String imageUri, View view, Throwable failCause) {
        ImageView imageView = imageViewRef == null ? null : imageViewRef.get();
        if (imageView != null) {
            imageView.setImageResource(placeholderRes);
        }
    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap loadedBitmap) {
        // A null bitmap leaves the view untouched, without the placeholder.
        if (loadedBitmap != null) {
            int bitmapWidth = loadedBitmap.getWidth();
            int bitmapHeight = loadedBitmap.getHeight();
            if (bitmapWidth > MAX_WIDTH || bitmapHeight > MAX_SIDE) {
                int scaleWidth, scaleHeight;
                // Width wins when both caps are exceeded. For example, with MAX_WIDTH 600 a
                // 1000x500 bitmap becomes 600 by 600*500/1000 = 300. The float cast keeps the
                // division from truncating in int arithmetic. Bitmaps within both caps are never
                // enlarged.
                if (bitmapWidth > MAX_WIDTH) {
                    scaleWidth = MAX_WIDTH;
                    scaleHeight = (int) ((float) scaleWidth * bitmapHeight / bitmapWidth);
                } else {
                    scaleHeight = MAX_SIDE;
                    scaleWidth = (int) ((float) bitmapWidth * scaleHeight / bitmapHeight);
                }
                // The factors come from the rounded target sizes, so X and Y can differ slightly;
                // createBitmap with filtering then builds the scaled copy.
                float scaleX = scaleWidth / (float) bitmapWidth;
                float scaleY = scaleHeight / (float) bitmapHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                loadedBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            }
            ImageView imageView = imageViewRef == null ? null : imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(loadedBitmap);
            }
        }
    }

    public ScaledImageLoadingListener setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }
}
