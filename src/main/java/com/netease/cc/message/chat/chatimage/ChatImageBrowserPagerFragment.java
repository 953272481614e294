/*
 * Renders one page of the chat image browser: it loads the image from its path with a progress
 * readout, then fetches the file again to tell a GIF from a still image. A GIF plays in
 * gifImageView, and anything else is shown as a bitmap in the zoomable touchImageView. Through
 * OnClickPagerListener the page asks its host to zoom in when it holds the starting image, to zoom
 * out or close on tap, and to open the menu on long press. isGifPage and cachedBitmap, set when
 * loading completes, decide whether a tap animates back to the image's chat rect.
 */
package com.netease.cc.message.chat.chatimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.model.ImageChatBean;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.TouchImageView;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import java.io.File;
import java.io.Serializable;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.imageload.EmptyImageListener;
import app.imageload.ImageProgressListener;

import com.netease.cc.imgloader.utils.BaseImgUtils;

public class ChatImageBrowserPagerFragment extends BaseRxFragment implements View.OnClickListener {
    private final static String TAG = "ChatImageBrowserPagerFragment";

    /**
     * Implemented by the hosting dialog; isAnimPage is asked with this page's path before any
     * zoom-in is requested.
     */
    public interface OnClickPagerListener extends Serializable {
        void onImageClick();

        void onImageLongClick();

        // the position will show the image
        boolean isAnimPage(final String filePath);

        void showImageAnimIn(final boolean withAnim, final Bitmap bitmap, final ImageChatBean.ImageRect loc);

        void showImageAnimOut(final Bitmap bitmap, final ImageChatBean.ImageRect loc);
    }

    public TouchImageView touchImageView;
    public GifImageView gifImageView;

    public GifDrawable gifDrawable;
    public View rootView;
    public View progressLayout;
    public TextView progressText;
    /**
     * Bitmap from the image loader, kept for the zoom-out on tap and as the fallback when GIF
     * decoding or the file download fails.
     */
    public Bitmap cachedBitmap;
    public ImageChatBean imageBean = null;

    private static final String ARG_IMAGE_ITEM = "image_data";

    private OnClickPagerListener pagerListener;
    /**
     * Starts true, so a tap before loading finishes closes through onImageClick instead of trying
     * to animate out.
     */
    public boolean isGifPage = true;

    /**
     * The listener goes into a field rather than the arguments; only the image bean is put in the
     * Bundle.
     */
    public static ChatImageBrowserPagerFragment newInstance(final ImageChatBean imageBean, final OnClickPagerListener listener) {
        ChatImageBrowserPagerFragment self = new ChatImageBrowserPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_IMAGE_ITEM, imageBean);
        self.setArguments(args);
        self.pagerListener = listener;
        return self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_image_browser_pager_fragment, null);
    }

    private void showBitmap(final Bitmap bitmap) {
        this.gifImageView.setVisibility(View.GONE);
        this.touchImageView.setVisibility(View.VISIBLE);

        // Example: a 1000x4000 bitmap (rate 0.25) on a 1080x1920 screen (rate 0.5625) is portrait,
        // narrower than the screen and taller than it, so it gets CENTER_CROP; an 800x600 bitmap
        // fails the portrait test and gets FIT_CENTER.
        float bitmapRate = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
        float screenRate = ((float) ResHelper.getDisplayMetrics2().widthPixels) / ((float) ResHelper.getDisplayMetrics2().heightPixels);
        this.touchImageView.setImageBitmap(bitmap);

        if (bitmapRate < screenRate && bitmap.getWidth() < bitmap.getHeight() && bitmap.getHeight() > ResHelper.getDisplayMetrics2().heightPixels) {
            this.touchImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            this.touchImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Re-applies the current zoom so the new scale type takes effect at the same zoom level.
        this.touchImageView.setZoom(this.touchImageView.getCurrentZoom());
    }

    public void releaseGif() {
        if (this.gifDrawable != null) {
            // Nulling the field after recycling keeps a second call from recycling the same
            // drawable again.
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    /**
     * Only the page holding the starting image asks for a zoom-in, and it animates only for a
     * still image with a non-empty location rect, otherwise the host just fades in; either way the
     * page background turns black.
     */
    public void notifyAnimIn(final boolean isGif, final String filePath, final Bitmap bitmap, final ImageChatBean.ImageRect loc) {
        if (this.pagerListener != null && this.pagerListener.isAnimPage(filePath)) {
            this.pagerListener.showImageAnimIn(!isGif && hasLocationRect(), bitmap, loc);
        }
        rootView.setBackgroundResource(R.color.black);
    }

    /**
     * Hands the bitmap and rect to the host for the zoom-out and makes the background transparent
     * so the animation shows over what lies behind.
     */
    public void notifyAnimOut(final Bitmap bitmap, final ImageChatBean.ImageRect loc) {
        if (this.pagerListener != null) {
            this.pagerListener.showImageAnimOut(bitmap, loc);
        }
        rootView.setBackgroundResource(R.color.transparent);
    }

    private Boolean hasLocationRect() {
        return imageBean != null && imageBean.locationRect != null && !imageBean.locationRect.isEmpty();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Without a bean the views get no listeners and no content.
        imageBean = (ImageChatBean) getArguments().getSerializable(ARG_IMAGE_ITEM);
        if (imageBean == null) {
            return;
        }

        this.touchImageView = view.findViewById(R.id.touch_image_view);
        this.gifImageView = view.findViewById(R.id.img_gif_pic);
        this.rootView = view.findViewById(R.id.root_view);
        this.progressLayout = view.findViewById(R.id.progress_layout);
        this.progressText = view.findViewById(R.id.txt_progress);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this.longClickListener);

        touchImageView.setOnClickListener(this);
        gifImageView.setOnClickListener(this);

        touchImageView.setOnLongClickListener(this.longClickListener);
        gifImageView.setOnLongClickListener(this.longClickListener);

        final String filePath = imageBean.filePath;
        // An empty path leaves the page with click handlers but no image.
        if (StringUtils.isEmpty(filePath)) {
            return;
        }

        ImageLoaderUtil.loadImageWithProgress(filePath,
                this.touchImageView,
                loadListener,
                progressListener);
        // Transparent when there is no listener or this is the starting page, black otherwise;
        // notifyAnimIn turns the starting page black once its image is ready.
        if (this.pagerListener == null || this.pagerListener.isAnimPage(filePath)) {
            rootView.setBackgroundResource(R.color.transparent);
        } else {
            rootView.setBackgroundResource(R.color.black);
        }
    }

    private boolean onLongClick(View view) {
        if (this.pagerListener != null) {
            this.pagerListener.onImageLongClick();
        }
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_view ||
                v.getId() == R.id.img_gif_pic ||
                v.getId() == R.id.touch_image_view) {

            // A still image with a location rect animates back: the page's own view is hidden and
            // the cached bitmap goes to the host's zoom view; GIFs and images without a rect just
            // ask the host to close.
            if (!isGifPage && hasLocationRect()) {
                touchImageView.setVisibility(View.GONE);
                notifyAnimOut(cachedBitmap, imageBean.locationRect);
            } else {
                if (pagerListener != null) {
                    pagerListener.onImageClick();
                }
            }
        }
    }

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return ChatImageBrowserPagerFragment.this.onLongClick(v);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both loader listeners and recycles any GIF when the fragment is destroyed.
        if (loadListener != null) {
            loadListener = null;
        }
        if (progressListener != null) {
            progressListener = null;
        }
        releaseGif();
    }

    private EmptyImageListener loadListener = new EmptyImageListener() {
        @Override
        public void onLoadError(String imageUri, View view, Throwable cause) {
            // On error the progress is hidden and a toast reports the failure; both image views
            // stay hidden from onLoadStarted.
            progressLayout.setVisibility(View.GONE);
            ToastUtil.show(AppContext.getApplication(), "图片加载失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void onLoadStarted(String imageUri, View view) {
            // Both views stay hidden until loading completes and the type is known.
            touchImageView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.GONE);
        }

        @Override
        public void onLoadComplete(final String imageUri, View view, Bitmap loadedImage) {
            progressLayout.setVisibility(View.GONE);
            cachedBitmap = loadedImage;

            // The file for the same URI is fetched on an IO thread and delivered on the main
            // thread so its type can be read, because the bitmap alone does not tell a GIF from a
            // still image.
            BaseImgUtils.downloadObservable(imageUri)
                    .compose(bindToEnd2())
                    .compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                        @Override
                        public void onNext(final Pair<String, File> pair) {
                            final File file = pair.second;
                            // Only a non-null file whose detected type is gif is played as an
                            // animation; everything else takes the still-image branch.
                            if (file != null && "gif".equals(ImageUtil.getImageType(file))) {
                                isGifPage = true;
                                // Passes no bitmap or rect, so the host only fades in; this runs
                                // before decoding, so the fade happens even if decoding then
                                // fails.
                                notifyAnimIn(true, imageUri, null, null);
                                try {
                                    // Any earlier drawable is recycled before it is replaced.
                                    releaseGif();
                                    gifDrawable = new GifDrawable(pair.second);
                                    gifImageView.setImageDrawable(gifDrawable);
                                    gifImageView.setVisibility(View.VISIBLE);
                                    touchImageView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    // On failure a warning is logged, the gif view stays hidden and
                                    // the loaded bitmap, if any, is shown as a still image.
                                    Logger.warn(TAG, "load gif exception!", e);
                                    if (cachedBitmap != null) {
                                        showBitmap(cachedBitmap);
                                    }
                                }
                            } else {
                                isGifPage = false;
                                // Still image: the host may zoom in from the chat rect, and the
                                // page shows the cached bitmap.
                                notifyAnimIn(false, imageUri, cachedBitmap, imageBean.locationRect);
                                showBitmap(cachedBitmap);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If the download fails, the still bitmap is used, provided the loader
                            // supplied one.
                            if (cachedBitmap != null) {
                                notifyAnimIn(false, imageUri, cachedBitmap, imageBean.locationRect);
                                showBitmap(cachedBitmap);
                            }
                        }
                    });
        }
    };

    private ImageProgressListener progressListener = new ImageProgressListener() {
        @Override
        public void onProgress(String imageUri, View view, long current, long total) {
            // Example: current 995 of total 1000 gives 99.5, which is capped to 99 and shown as
            // 99%; the cap keeps 100% from showing before onLoadComplete hides the layout.
            float percent = ((float) current) / (total * 1.f) * 100f;
            if (percent > 99) {
                percent = 99f;
            }
            // The progress layout appears on the first progress report and is hidden on complete
            // or error.
            if (progressLayout.getVisibility() != View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            progressText.setText((int) percent + "%");
        }
    };
}
