/*
 * Full-screen image viewer that reads an image URL and optional thumbnail bounds from the
 * launching intent, fetches the image, and shows it either as an animated GIF or as a bitmap the
 * user can pan, pinch and double-tap zoom. onCreate reads the extras, initViews wires the views
 * and loadImageFromIntent starts the download; the result flows through loadImage into
 * imageLoadListener, whose onLoadComplete fits and centers the bitmap. The bitmap gestures share
 * matrix, savedMatrix, mode and minScale: each gesture step rebuilds matrix from savedMatrix, and
 * applyCenter keeps the scaled bitmap against the screen edges. A single tap posts a delayed close
 * that a second tap, a drag or a pinch cancels, and the save button copies the source file into a
 * folder under the app root.
 */
package com.netease.cc.bitmap;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.config5.AppConfig2;
import app.imageload.ImageLoadListener;
import app.imageload.ImageProgressListener;

import com.netease.cc.basiclib.ui.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gif.GifUtil;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.anim.AnimUtils;
import com.netease.cc.widget.SmoothImageView;

import functional.ThrowingFunction;

import io.reactivex.Observable;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The touch listener is attached only to the bitmap view and only outside GIF mode, so onTouch
 * never runs for GIFs.
 */
public class ImageZoomActivity extends BaseRxActivity implements View.OnTouchListener {

    /**
     * Extra keys read by onCreate and loadImage; the four location and size extras default to 0,
     * and all four being 0 means there are no thumbnail bounds to animate from or back to.
     */
    public static final String KEY_IMG_URL = "img_url";
    public static final String KEY_IS_CACHE = "cache";
    public static final String KEY_LOCATION_X = "locationX";
    public static final String KEY_LOCATION_Y = "locationY";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_IS_GIF = "is_gif";

    /**
     * Maximum gap in milliseconds between the previous up event and a new down event for
     * isDoubleTap to treat them as a double tap.
     */
    private static final int DOUBLE_TAP_TIMEOUT = 200;
    /**
     * Delay in milliseconds before a single tap runs backPressRunnable; a following double tap, a
     * long drag or a pinch removes it first.
     */
    private static final int LONG_PRESS_DELAY = 300;
    /**
     * Upper bound checked during a pinch: exceeding it makes clampAndCenter restore the matrix
     * saved at the start of the pinch.
     */
    private static final float MAX_SCALE = 10.0f;
    /**
     * Double-tap factor: doubleTapZoom multiplies the current scale by 2 or by 1/2.
     */
    private static final double DOUBLE_TAP_SCALE = 2;

    private static final String TAG = "ImageZoomActivity";

    // These matrices will be used to move and zoom image
    public Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken at the start of each gesture; every move step starts again from it,
     * so translations and scales are measured from the gesture start instead of piling up per
     * event.
     */
    public Matrix savedMatrix = new Matrix();
    /**
     * Screen size in pixels, filled in initViews and used for fitting (computeMinScale,
     * scaleToScreen) and centering (applyCenter).
     */
    public DisplayMetrics displayMetrics;

    // We can be in one of these 3 states
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;
    /**
     * DRAG on the first finger down, ZOOM once a second finger lands more than 10 px away, NONE
     * after any finger lifts.
     */
    public int mode = MODE_NONE;

    /**
     * Position of the first finger at ACTION_DOWN; drag translation is the current position minus
     * this point.
     */
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger spread when the pinch began; the move step scales by current spread divided by this,
     * e.g. 200 px growing to 300 px gives 1.5.
     */
    public float pinchStartDistance = 1f;

    /**
     * Thumbnail bounds from the intent, handed to SmoothImageView.setOriginalInfo for the enter
     * and exit transforms.
     */
    private int thumbLocationX;
    private int thumbLocationY;
    private int thumbWidth, thumbHeight;
    /**
     * Lower scale bound set by computeMinScale once the bitmap arrives; it stays 0 until then, and
     * doubleTapZoom also uses it to decide between zooming in and out.
     */
    private float minScale;

    private SmoothImageView smoothImageView;
    private Button closeButton;
    private Button saveButton;
    /**
     * Loaded bitmap; applyCenter does nothing while it is null, and onBackPressed plays the exit
     * transform only when it is set, which GIF mode prevents by clearing it after showing the GIF.
     */
    private Bitmap bitmap;
    private String imageUrl;
    private View loadingView;
    private TextView progressText;
    private GifImageView gifView;
    /**
     * Chosen from KEY_IS_GIF in onCreate; decides which view initViews shows and which loader
     * loadImage uses.
     */
    private boolean gifMode = false;
    private boolean hasThumbnail = false;
    /**
     * Set only by computeMinScale for tall bitmaps fitted to screen width; while true, the
     * post-load step skips centering.
     */
    private boolean isWidthFitted = false;

    // for double tap start
    private MotionEvent lastDownEvent;
    /**
     * Copies made with MotionEvent.obtain, since the events handed to onTouch can be reused by the
     * system after the call returns.
     */
    private MotionEvent lastUpEvent;
    private boolean isDoubleTapping = false;
    /**
     * Main-thread handler that carries the delayed backPressRunnable; onDestroy removes any
     * pending post.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // for double tap end

    private ImageLoadListener imageLoadListener = new ImageLoadListener() {
        @Override
        public void onLoadCancelled(String arg0, View arg1) {
            ToastUtil.showToast(ImageZoomActivity.this, "取消图片加载", Toast.LENGTH_SHORT);
        }

        @Override
        public void onLoadComplete(String imgUri, View imageview, Bitmap bp) {
            // A null bitmap means nothing can be shown, so the page closes instead of staying on
            // an empty view.
            loadingView.setVisibility(View.GONE);
            bitmap = bp;
            if (bitmap == null) {
                finish();
                return;
            }

            // For GIFs the delivered bitmap is only the current frame, so the file is fetched
            // again and wrapped in a GifDrawable to play it; the finally block clears bitmap
            // whether or not that succeeds.
            if (gifMode) {
                BaseImgUtils.downloadObservable(imageUrl).compose(bindToEnd2()).compose(RxTransformers.getIoMainTransformer())
                        .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                            @Override
                            public void onNext(Pair<String, File> fileRet) {
                                try {
                                    if (fileRet.second != null) {
                                        GifDrawable gifDrawable = new GifDrawable(fileRet.second);
                                        gifView.setImageDrawable(gifDrawable);
                                    } else {
                                        Logger.error(TAG, "本地gif文件加载失败");
                                        bitmap = null;
                                    }
                                } catch (Exception e) {
                                    Logger.error(TAG, e.toString());
                                } finally {
                                    bitmap = null;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                bitmap = null;
                            }
                        });
            } else {
                // Order matters: computeMinScale may shrink the matrix and sets isWidthFitted, and
                // scaleToScreen may enlarge small bitmaps. The view then gets the bitmap, the
                // optional enter transform runs, and centering is applied before the matrix is
                // set. E.g. 540x960 on a 1080x1920 screen: minScale becomes 2, so there is no
                // shrink, then scaleToScreen doubles it to fill the screen.
                computeMinScale();
                scaleToScreen();
                smoothImageView.setImageBitmap(bitmap);
                // The enter transform needs the thumbnail bounds passed to setOriginalInfo, so it
                // only runs when those were supplied.
                if (hasThumbnail) {
                    smoothImageView.transformIn();
                }
                clampAndCenterIfNeeded();
                smoothImageView.setImageMatrix(matrix);
            }
            // The save button appears only after a successful load, in both GIF and bitmap mode.
            saveButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadError(String imgUrl, View arg1, Throwable e) {
            // Any load error hides the spinner, shows a toast and closes the page.
            loadingView.setVisibility(View.GONE);
            ToastUtil.showToast(ImageZoomActivity.this, "图片加载失败", Toast.LENGTH_SHORT);
            finish();
        }

        @Override
        public void onLoadStarted(String arg0, View arg1) {
        }
    };
    private ImageProgressListener progressListener = new ImageProgressListener() {
        @Override
        public void onProgress(String arg0, View arg1, long current, long total) {
            // Whole-number percentage from the float ratio, e.g. 512 of 2048 bytes gives 0.25 *
            // 100 = "25%".
            progressText.setText((int) (current / ((float) total * 1) * 100) + "%");
        }
    };


    ////////////////////////////////////////////////////////////////////////////////
    //
    /// / LIFE_CYCLE
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        thumbLocationX = getIntent().getIntExtra(KEY_LOCATION_X, 0);
        thumbLocationY = getIntent().getIntExtra(KEY_LOCATION_Y, 0);
        thumbWidth = getIntent().getIntExtra(KEY_WIDTH, 0);
        thumbHeight = getIntent().getIntExtra(KEY_HEIGHT, 0);
        gifMode = getIntent().getBooleanExtra(KEY_IS_GIF, false);

        // Any nonzero location or size extra counts as thumbnail bounds being present.
        if (!(thumbLocationX == 0 && thumbLocationY == 0 && thumbWidth == 0 && thumbHeight == 0)) {
            hasThumbnail = true;
        }

        // initViews must run first because loading touches loadingView, gifView and
        // smoothImageView.
        initViews();
        loadImageFromIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is closing, the system window animation is turned off, leaving the
        // view's own exit transform or an immediate close.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (imageLoadListener != null) {
            imageLoadListener = null;
        }

        if (progressListener != null) {
            progressListener = null;
        }

        // Drops a close that may still be pending from a single tap, so it cannot run after
        // destruction.
        mainHandler.removeCallbacks(backPressRunnable);
    }

    @Override
    public void onBackPressed() {
        // With thumbnail bounds and a bitmap, the view animates back to the thumbnail and the
        // activity finishes only when the transform listener reports status 2; the buttons are
        // hidden during the animation. Otherwise the page closes at once.
        if (hasThumbnail && bitmap != null) {
            smoothImageView.setOnTransformListener(new SmoothImageView.OnTransformListener() {
                @Override
                public void onTransformComplete(int status) {
                    if (status == 2) {
                        finish();
                    }
                }
            });
            smoothImageView.transformOut();
            saveButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void initViews() {
        // Screen metrics are needed before any fitting or centering runs.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        smoothImageView = findViewById(R.id.img_smoothImageView);
        gifView = findViewById(R.id.gif_view);

        // GIF mode hides the zoomable view, shows the GIF view and closes on a tap anywhere in the
        // container; bitmap mode instead routes touches to onTouch and gives the view its
        // thumbnail bounds.
        if (gifMode) {
            View rootView = findViewById(R.id.img_container_view);
            smoothImageView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            rootView.setBackgroundColor(Color.BLACK);
            AnimUtils.animate(rootView, 400, 0);
        } else {
            smoothImageView.setOnTouchListener(this);
            if (hasThumbnail) {
                smoothImageView.setOriginalInfo(thumbWidth, thumbHeight, thumbLocationX, thumbLocationY);
            }
        }
        loadingView = findViewById(R.id.img_pb_loading);
        progressText = findViewById(R.id.img_tv_progress);
        saveButton = findViewById(R.id.img_btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (StringUtils.isEmpty(imageUrl)) {
                    return;
                }
                // Resolves the source file, copies it on the io scheduler and reports on the main
                // thread. The mapping returns the saved path, or "" when the file is missing, the
                // folder cannot be made or the copy fails.
                createImageSource().map(new ThrowingFunction<Pair<String, File>, String>() {
                    @Override
                    public String apply(Pair<String, File> fileRet) {
                        if (fileRet.second == null || !fileRet.second.exists()) {
                            return "";
                        }
                        String suffix = ImageUtil.getImageType(fileRet.second);
                        String path = AppConfig2.rootPath + "/saveImages";
                        File imageDir = new File(path);
                        if (!imageDir.exists()) {
                            // mkdir creates only the final folder, so this depends on the app root
                            // folder already existing.
                            boolean mkRet = imageDir.mkdir();
                            if (!mkRet) {
                                Logger.info(TAG, "save photo but make dir failed!", true);
                                return "";
                            }
                        }
                        // Files are named by the current time in milliseconds plus the type
                        // detected from the file contents.
                        path = path + "/" + System.currentTimeMillis() + "." + suffix;
                        boolean saveResult = ImageUtil.saveImage(ImageZoomActivity.this,
                                fileRet.second.getAbsolutePath(), path);
                        if (saveResult) {
                            return path;
                        }
                        return "";
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<String>() {
                            @Override
                            public void onNext(String path) {
                                // An empty path is how the mapping step reports failure.
                                if (StringUtils.isNotEmpty(path)) {
                                    ToastUtil.showToast(AppContext2.getApplication(), "图片已保存至" + path, Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtil.showToast(AppContext2.getApplication(), "图片保存失败", Toast.LENGTH_SHORT);
                                }
                            }
                        });
            }
        });
        closeButton = findViewById(R.id.img_btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadImageFromIntent() {
        imageUrl = getIntent().getStringExtra(KEY_IMG_URL);
        // With no URL nothing is loaded and the page stays open with no image.
        if (StringUtils.isEmpty(imageUrl)) {
            return;
        }
        // The file is downloaded first; on success its local file goes to loadImage, and on error
        // loadImage gets null and falls back to loading from the URL with the spinner shown.
        BaseImgUtils.downloadObservable(imageUrl).compose(bindToEnd2()).compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                    @Override
                    public void onNext(Pair<String, File> fileRet) {
                        loadImage(imageUrl, fileRet.second);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadImage(imageUrl, null);
                    }
                }); // 下载图片
    }

    private Observable<Pair<String, File>> createImageSource() {
        Observable<Pair<String, File>> source;
        if (imageUrl.startsWith("file://")) {
            File file = new File(imageUrl.replace("file://", ""));
            source = Observable.just(Pair.create(imageUrl, file));
        } else {
            source = BaseImgUtils.downloadObservable(imageUrl);
        }
        return source;
    }

    private void loadImage(final String imageUrl, File localFIle) {
        // The spinner is shown only when no local file is ready.
        if (localFIle == null || !localFIle.exists()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (gifMode) {
            if (gifView != null) {
                // GifUtil's callbacks are bridged into the shared listeners: errors go to
                // onLoadError, completion passes the current frame as the bitmap, and progress
                // updates the percentage text.
                GifUtil.loadGif(gifView, imageUrl, false, true, new GifUtil.LoadListener() {
                    @Override
                    public void onError(Exception exception) {
                        imageLoadListener.onLoadError(imageUrl, gifView, exception);
                    }

                    @Override
                    public void onLoaded(GifDrawable gifDrawable, File gifFile, String url) {
                        imageLoadListener.onLoadComplete(imageUrl, gifView, gifDrawable.getCurrentFrame());
                    }
                }, new GifUtil.ProgressListener() {
                    @Override
                    public void onProgress(long current, long total) {
                        progressListener.onProgress(imageUrl, gifView, current, total);
                    }
                });
            }
        } else if (smoothImageView != null) {
            // Caching defaults to on when the extra is absent.
            boolean useCache = getIntent().getBooleanExtra(KEY_IS_CACHE, true);
            ImgLoadUtils.displayWithCacheFlags(imageUrl, smoothImageView, imageLoadListener, progressListener,
                    useCache);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    //
    /// / TOUCH_EVENT
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast holds because this listener is only set on smoothImageView.
        ImageView view = (ImageView) v;
        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;

                // The previous up and this down decide a double tap; on a match the pending close
                // is dropped and the zoom applied. The early return skips recording lastDownEvent
                // and the shared matrix update at the end, because doubleTapZoom applies and saves
                // the matrix itself.
                if (lastUpEvent != null && lastDownEvent != null) {
                    if (isDoubleTap(lastUpEvent, event)) {
                        isDoubleTapping = true;
                        mainHandler.removeCallbacks(backPressRunnable);
                        doubleTapZoom(event);
                        return true;
                    } else {
                        isDoubleTapping = false;
                    }
                }

                // a single tap closes the page unless a second tap or a drag follows
                if (event.getPointerCount() == 1 && !isDoubleTapping) {
                    mainHandler.postDelayed(backPressRunnable, LONG_PRESS_DELAY);
                }

                // Kept only as a marker that a down has happened; the double-tap check needs both
                // a previous down and a previous up.
                lastDownEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A spread of 10 px or less is ignored and the gesture stays a drag, which also
                // keeps a later scale from dividing by a near-zero start distance.
                pinchStartDistance = computeSpacing(event);
                if (pinchStartDistance > 10f) {
                    savedMatrix.set(matrix);
                    computeMidPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture; the remaining finger does nothing until
                // a new ACTION_DOWN restarts a drag.
                mode = MODE_NONE;
                lastUpEvent = MotionEvent.obtain(event);
                isDoubleTapping = false;
                break;
            case MotionEvent.ACTION_UP:
                mode = MODE_NONE;
                lastUpEvent = MotionEvent.obtain(event);
                isDoubleTapping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Rebuilt from the snapshot and moved by the total offset since the down
                    // event; leaving the 100 px tap radius cancels the pending close.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    if (!isWithinTapSlop((int) startPoint.x, (int) startPoint.y, (int) event.getX(),
                            (int) event.getY())) {
                        mainHandler.removeCallbacks(backPressRunnable);
                    }
                } else if (mode == MODE_ZOOM) {
                    // Scale factor is current spread over starting spread, centered on the
                    // midpoint saved at pinch start, e.g. 150 px to 300 px doubles the scale
                    // around that point.
                    float newDist = computeSpacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);

                        float tScale = newDist / pinchStartDistance;
                        matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
                    }
                    // Any pinch movement cancels the pending single-tap close.
                    mainHandler.removeCallbacks(backPressRunnable);
                }
                break;
        }
        view.setImageMatrix(matrix);
        // Clamps the scale only in ZOOM mode, then recenters against the screen edges.
        clampAndCenter();
        return true;
    }
    ////////////////////////////////////////////////////////////////////////////////
    //
    /// / DOUBLE_TAP_ZOOM_AND_DRAG
    ////////////////////////////////////////////////////////////////////////////

    private boolean isWithinTapSlop(int x1, int y1, int x2, int y2) {
        // True when the two points are under 100 px apart (squared distance below 10000), e.g. a
        // 60,70 offset gives 8500 and passes, an 80,70 offset gives 11300 and fails.
        int deltaX = x1 - x2;
        int deltaY = y1 - y2;
        return deltaX * deltaX + deltaY * deltaY < 10000;
    }

    private void doubleTapZoom(MotionEvent event) {
        // Zooms in at scale 1 or at or below minScale and zooms out otherwise, always about the
        // tapped point. With minScale 0.5 the scale goes 0.5, 1, 2, 1, 2 and so on, since reaching
        // exactly 1 zooms in again. savedMatrix is updated so a following drag starts from the
        // zoomed state; mode is DRAG here, so the clamp step does not limit the result.
        float currentScale = getCurrentScale();
        float scaleBy;
        if (currentScale == 1 || currentScale <= minScale) {
            scaleBy = (float) DOUBLE_TAP_SCALE;
        } else {
            scaleBy = 1 / (float) DOUBLE_TAP_SCALE;
        }
        matrix.set(savedMatrix);
        matrix.postScale(scaleBy, scaleBy, event.getX(), event.getY());
        smoothImageView.setImageMatrix(matrix);
        savedMatrix.set(matrix);
        clampAndCenter();
    }

    private void clampAndCenter() {
        // Both checks read the scale from before any change. Falling below minScale resets to a
        // pure scale, dropping the translation that centerImage then rebuilds. Exceeding MAX_SCALE
        // restores the state saved when the pinch began.
        float[] tmpValues = new float[9];
        matrix.getValues(tmpValues);
        if (mode == MODE_ZOOM) {
            if (tmpValues[Matrix.MSCALE_X] < minScale) {
                matrix.setScale(minScale, minScale);
            }
            if (tmpValues[Matrix.MSCALE_X] > MAX_SCALE) {
                matrix.set(savedMatrix);
            }
        }
        centerImage();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix here only ever gets scales and translations, so the X scale entry is the
        // display scale.
        return values[Matrix.MSCALE_X];
    }

    private boolean isDoubleTap(MotionEvent up, MotionEvent touchUp) {
        boolean result = false;
        // Measured from the previous up event to the new down event, and the two positions must
        // also fall inside the tap radius.
        long deltaTime = touchUp.getEventTime() - up.getEventTime();
        if (deltaTime <= DOUBLE_TAP_TIMEOUT) {
            result = isWithinTapSlop((int) up.getX(), (int) up.getY(), (int) touchUp.getX(), (int) touchUp.getY());
        }
        return result;
    }
    ////////////////////////////////////////////////////////////////////////////////
    //
    /// / OTHER_UTILS
    ////////////////////////////////////////////////////////////////////////////

    private float computeSpacing(MotionEvent event) {
        // Distance between the first two pointers; it is only called when a second pointer is
        // down, since lifting one switches mode away from ZOOM.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF point, MotionEvent event) {
        // Midpoint of the first two pointers, written into the given point to avoid allocation.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Posted after a single tap; running it goes through onBackPressed, so a tap closes the page
     * the same way the back key does.
     */
    private Runnable backPressRunnable = new Runnable() {
        @Override
        public void run() {
            onBackPressed();
        }
    };

    private void centerImage() {
        applyCenter(true, true);
    }

    /**
     * Maps the bitmap bounds through a copy of matrix. Per axis, a dimension smaller than the
     * screen is centered; otherwise an edge gap at the top or left is closed by moving to 0, and
     * one at the bottom or right by aligning that edge. E.g. 1000 px tall with top at 100 on a
     * 1920 px screen moves by (1920-1000)/2-100 = 360. impl enables the vertical pass and center
     * the horizontal one.
     */
    public void applyCenter(boolean center, boolean impl) {
        if (bitmap == null) {
            return;
        }
        float deltaY = 0, deltaX = 0;
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rectf = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rectf);
        final float height = rectf.height();
        final float width = rectf.width();
        if (impl) {// 让图片的x或者y出现一个缝隙则将其移动屏幕中央
            if (height < displayMetrics.heightPixels) {
                deltaY = (displayMetrics.heightPixels - height) / 2 - rectf.top;
            } else if (rectf.top > 0) {
                deltaY = -rectf.top;
            } else if (rectf.bottom < displayMetrics.heightPixels) {
                deltaY = smoothImageView.getHeight() - rectf.bottom;
            }
        }
        if (center) {
            if (width < displayMetrics.widthPixels) {
                deltaX = (displayMetrics.widthPixels - width) / 2 - rectf.left;
            } else if (rectf.left > 0) {
                deltaX = -rectf.left;
            } else if (rectf.right < displayMetrics.widthPixels) {
                deltaX = displayMetrics.widthPixels - rectf.right;
            }
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    private void clampAndCenterIfNeeded() {
        // Same clamp as clampAndCenter, but it applies only if a pinch is in progress when called.
        // Width-fitted tall bitmaps are left unshifted so they start at the top instead of being
        // centered.
        float[] tmpValues = new float[9];
        matrix.getValues(tmpValues);
        if (mode == MODE_ZOOM) {
            if (tmpValues[Matrix.MSCALE_X] < minScale) {
                matrix.setScale(minScale, minScale);
            }
            if (tmpValues[Matrix.MSCALE_X] > MAX_SCALE) {
                matrix.set(savedMatrix);
            }
        }
        if (!isWidthFitted) {
            centerImage();
        }
    }

    private void computeMinScale() {
        // Portrait bitmaps smaller than the screen in either dimension use screen height over
        // bitmap height. Otherwise, one narrower in aspect than the screen is fitted to width and
        // flagged isWidthFitted; wider ones and landscape or square bitmaps use screen width over
        // bitmap width. Only a bound below 1 shrinks the matrix now, e.g. 2160x7680 on 1080x1920
        // gives 0.5 and shows 1080x3840, scrolling vertically.
        final float width = bitmap.getWidth();
        final float height = bitmap.getHeight();
        if (width < height) {
            if (width < displayMetrics.widthPixels || height < displayMetrics.heightPixels) {
                minScale = displayMetrics.heightPixels / height;
            } else if (width / height < (float) displayMetrics.widthPixels / displayMetrics.heightPixels) {
                minScale = displayMetrics.widthPixels / width;
                isWidthFitted = true;
                matrix.postTranslate(0, 0);
            } else {
                minScale = displayMetrics.widthPixels / width;
            }
        } else {
            minScale = displayMetrics.widthPixels / width;
        }
        if (minScale < 1) {
            matrix.postScale(minScale, minScale);
        }
    }

    private void scaleToScreen() {
        // Scales up only when both dimensions are smaller than the screen, using the smaller of
        // the two ratios so the whole bitmap still fits. E.g. 540x3000 on 1080x1920 keeps scale 1
        // because the height ratio stays at its starting 1. The scale composes with any shrink
        // from computeMinScale.
        float scale = 1;
        float tmpScale = 1;

        if (bitmap.getWidth() < displayMetrics.widthPixels) {
            scale = displayMetrics.widthPixels / (float) bitmap.getWidth();
        }
        if (bitmap.getHeight() < displayMetrics.heightPixels) {
            tmpScale = displayMetrics.heightPixels / (float) bitmap.getHeight();
        }
        if (tmpScale < scale) {
            scale = tmpScale;
        }
        matrix.postScale(scale, scale);
    }
}
