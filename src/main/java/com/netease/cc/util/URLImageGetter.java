/*
 * Supplies images for Html text: getDrawable returns an empty UrlDrawable placeholder at once and
 * starts an ImgLoadUtils load for the source. When the bitmap arrives, resolveDrawable scales it
 * if needed and swaps it into the same placeholder with new bounds. The TextView's text is then
 * set again so layout uses those bounds. The TextView is held weakly and is not refreshed once it
 * has been collected.
 */
package com.netease.cc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import app.imageload.EmptyImageListener;
import app.util6.ResHelper;

/**
 * Html.ImageGetter that loads the sources of {@code <img>} tags asynchronously.
 */
public class URLImageGetter implements Html.ImageGetter {
	private static final String LOG_TAG = "URLImageGetter";

	/**
	 * Computed once when the class loads, from the application context.
	 */
	public static final int DEFAULT_SIZE = (int) DensityUtil.dpToPx(
			AppContext2.getApplication(), 16);

	private WeakReference<TextView> textViewRef;

	/**
	 * Minimum size for the bitmap's shorter side in resolveDrawable; the placeholder ignores it
	 * and uses DEFAULT_SIZE.
	 */
	private int imageSize = DEFAULT_SIZE;

	public URLImageGetter(TextView target) {
		if (target != null) {
			textViewRef = new WeakReference<TextView>(target);
		}
	}

	public URLImageGetter(TextView target, int size) {
		imageSize = size;
		if (target != null) {
			textViewRef = new WeakReference<TextView>(target);
		}
	}

	/**
	 * Placeholder handed to Html: it draws only the wrapped drawable, so it paints nothing until a
	 * bitmap is loaded, and its bounds are the space the text layout reserves.
	 */
	public class UrlDrawable extends BitmapDrawable {

		public Drawable drawable;

		public int height;

		public int width;

		public UrlDrawable(Drawable drawable, int w, int h) {
			width = imageSize;
			height = imageSize;
			updateBounds(drawable, w, h);
		}

		/**
		 * Replaces the inner drawable and resets this drawable's bounds to w by h from the origin.
		 */
		public void updateBounds(Drawable drawable, int w, int h) {
			this.drawable = drawable;
			width = w;
			height = h;
			setBounds(0, 0, width, height);
		}

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);

			}
		}

	}

	@Override
	public Drawable getDrawable(String source) {
		// Every source gets a fresh placeholder that is DEFAULT_SIZE square.
		UrlDrawable urlDrawable = new UrlDrawable(null, DEFAULT_SIZE, DEFAULT_SIZE);
		Logger.debug(LOG_TAG, "source:" + source, false);
		loadImage(urlDrawable, source);
		return urlDrawable;
	}

    private void loadImage(final UrlDrawable urlDrawable, String url) {
		ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {
            private void refreshTextView(boolean loadSuc) {
                // Only a successful load sets the text again, so the text is laid out again with
                // the new bounds. On error the empty placeholder stays.
                if (textViewRef != null && textViewRef.get() != null && loadSuc) {
                    textViewRef.get().setText(textViewRef.get().getText());
                    textViewRef.get().invalidate();
                }
            }

            @Override
            public void onLoadError(String s, View view, Throwable throwable) {
                super.onLoadError(s, view, throwable);
                refreshTextView(false);
            }

            @Override
            public void onLoadComplete(String s, View view, Bitmap bitmap) {
                super.onLoadComplete(s, view, bitmap);
                // A null bitmap keeps the empty placeholder but still triggers a refresh.
                if (bitmap != null) {
                    resolveDrawable(urlDrawable, bitmap);
                }
                refreshTextView(true);
            }
        });
	}

	public UrlDrawable resolveDrawable(UrlDrawable urlDrawable, Bitmap bitmap) {
		if (bitmap != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			Logger.debug(LOG_TAG, "bitmap width:" + bitmapWidth + ", bitmap height:" + bitmapHeight, false);
			// Only bitmaps whose shorter side is below imageSize are scaled up so that side equals
			// imageSize, keeping the aspect ratio. With imageSize 48, 20x40 gives scaleX 0.5 and
			// so 48x96, while 60x30 gives scaleX 2 and so 96x48. A 100x50 bitmap keeps 100x50.
			int diff = Math.min(bitmapWidth, bitmapHeight) - imageSize;
			if (diff < 0) {
				float scaleX = (bitmapWidth / (bitmapHeight * 1.0f));
				if (bitmapWidth < bitmapHeight) {
					bitmapWidth = imageSize;
					bitmapHeight = (int) (imageSize / scaleX);
				} else {
					bitmapHeight = imageSize;
					bitmapWidth = (int) (imageSize * scaleX);
				}
			}
			Logger.debug(LOG_TAG, "width:" + bitmapWidth + ", height:" + bitmapHeight, false);
			bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
			Drawable drawable = new BitmapDrawable(ResHelper.getResources2(), bitmap);
			drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
			// With no placeholder a new UrlDrawable is returned; otherwise the given one is
			// updated in place and returned.
			if (urlDrawable == null) {
				return new UrlDrawable(drawable, bitmapWidth, bitmapHeight);
			} else {
				urlDrawable.updateBounds(drawable, bitmapWidth, bitmapHeight);
			}
		}
		return urlDrawable;
	}
}
