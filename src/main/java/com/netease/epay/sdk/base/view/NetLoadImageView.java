/*
 * Shows an image downloaded from a URL at the view's size, with a placeholder until a bitmap
 * arrives. setImageUrl stores the URL and loads at once, or, if the view has no size yet, sets
 * pendingLoad so onLayout starts the load once width and height are known. loadImage first checks
 * a shared memory cache keyed by URL and view size, then starts an ImageDownloader whose callback
 * posts the result to the view's handler. loaded records whether the current URL's bitmap is
 * showing, so onAttachedToWindow can restart a load that onDetachedFromWindow cancelled.
 */
package com.netease.epay.sdk.base.view;

import app.image.BitmapUtils;
import app.image.Dimensions;

import screenshot.image.BitmapMemoryCache;
import screenshot.image.ImageDownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.util.Logger;

import resources.R;

public class NetLoadImageView extends RoundCornerImage {
    private String imageUrl;
    private boolean loaded = false;
    private boolean pendingLoad;
    private ImageDownloader imageLoader;

    @DrawableRes
    private int placeholderRes;

    public NetLoadImageView(Context context) {
        super(context);
    }

    public NetLoadImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean hasSize() {
        return getWidth() > 0 && getHeight() > 0;
    }

    private void showPlaceholder() {
        if (placeholderRes != 0)
            setImageResource(placeholderRes);
        else
            setImageResource(R.drawable.epaysdk_default_product_logo);
    }

    /**
     * A null or empty URL only shows the placeholder and leaves loaded false.
     */
    private void loadImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            showPlaceholder();
            return;
        }

        // The key includes width and height, so the same URL shown at two sizes is cached as two
        // bitmaps.
        final String key = BitmapUtils.buildSizeKey(imageUrl, getWidth(), getHeight());
        Bitmap bitmap = BitmapMemoryCache.getInstance().get(key);

        if (bitmap != null) {
            loaded = true;
            setImageBitmap(bitmap);
        } else {
            showPlaceholder();
            // The downloader is created once and reused; a reused one is resumed first, because
            // onDetachedFromWindow may have cancelled it.
            if (imageLoader == null)
                imageLoader = new ImageDownloader(getContext());
            else
                imageLoader.resume();
            imageLoader.load(imageUrl, loadCallback, new Dimensions(getWidth(), getHeight()));
        }
    }

    public NetLoadImageView setPlaceholderRes(@DrawableRes int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public NetLoadImageView setImageUrl(String imageUrl) {
        // Setting the URL already held returns at once, even if its load has not finished. A null
        // URL passes this check and ends in the placeholder.
        if (this.imageUrl != null && this.imageUrl.equals(imageUrl))
            return this;

        this.imageUrl = imageUrl;
        loaded = false;
        // Before the first layout, width and height are 0, so the load is deferred to onLayout
        // rather than built with a zero-size key.
        if (getWidth() <= 0 || getHeight() <= 0) {
            pendingLoad = true;
        } else {
            loadImage();
        }
        return this;
    }


    public ImageDownloader.DownloadCallback loadCallback = new ImageDownloader.DownloadCallback() {
        @Override
        public void onError(String msg) {
            Logger.log("image load failed:" + msg);
        }

        @Override
        public void onSuccess(final String url, final Bitmap bitmap) {
            // With no handler the view is not attached, so the bitmap is dropped; loaded stays
            // false, and the next attach loads again.
            if (getHandler() == null) return;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Drops results for a URL that was replaced while it was downloading.
                    if (bitmap != null && TextUtils.equals(url, imageUrl)) {
                        loaded = true;
                        setImageBitmap(bitmap);
                    }
                }
            });

        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded && !TextUtils.isEmpty(imageUrl) && hasSize()) {
            loadImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageLoader != null)
            imageLoader.cancel();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingLoad && hasSize()) {
            pendingLoad = false;
            loadImage();
        }
    }
}
