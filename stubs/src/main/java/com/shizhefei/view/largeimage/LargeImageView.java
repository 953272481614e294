/*
 * Stand-in for LargeImageView of the LargeImageView library (com.shizhefei), which no served
 * repository has. The library shows a huge picture in tiles; this stand-in decodes the picture
 * once, scaled down so that its longer side fits a texture (4096 px), and shows it whole.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends ImageView {

    private static final int MAX_SIDE = 4096;

    private BlockImageLoader.OnImageLoadListener listener;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void setImage(FileBitmapDecoderFactory source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            fail(new IOException("cannot decode " + source.getPath()));
            return;
        }
        if (listener != null) {
            listener.onLoadImageSize(bounds.outWidth, bounds.outHeight);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            fail(new IOException("cannot decode " + source.getPath()));
            return;
        }
        setImageBitmap(bitmap);
        if (listener != null) {
            listener.onBlockImageLoadFinished();
        }
    }

    private void fail(Exception e) {
        if (listener != null) {
            listener.onLoadFail(e);
        }
    }
}
