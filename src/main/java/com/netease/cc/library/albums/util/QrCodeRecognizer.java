package com.netease.cc.library.albums.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.zxing.RGBLuminanceSource;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ImageLoaderUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import functional.ThrowingFunction;

import app.ui.common.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.album.QRCodeRecognizer;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * Finds QR codes in a file path, a bitmap or what a view currently draws. The disposable field
 * holds the disposable of the latest scan subscription, for dispose2 to release.
 */
public class QrCodeRecognizer {

    private static final String TAG = "QRCodeRecognizer";
    /**
     * Hint map that decodeQrCodes passes to decodeMultiple. It asks for the slower, more thorough
     * search and restricts formats to QR_CODE.
     */
    private static Map<DecodeHintType, Object> hints = new ArrayMap<>();
    /**
     * Public hint map built in the static block. It gives the format as a one-element list and
     * adds TRY_HARDER and a UTF-8 character set.
     */
    public static final Map<DecodeHintType, Object> decodeHints;
    static {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
        decodeHints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> decodeFormats = new ArrayList<>();
        decodeFormats.add(BarcodeFormat.QR_CODE);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * Written by scanBitmap from getDisposable and again by each ScanDisposable constructor. Only
     * the latest scan's disposable is kept, and dispose2 reads it.
     */
    private ScanDisposable disposable;

    public static Result[] decodeBitmap(Bitmap bitmap) throws NotFoundException {
        return decodeQrCodes(bitmap);
    }

    public static Rect getImageBounds(String path) {
        return decodeBounds(path);
    }

    public static Observable<Result[]> scanScaledImage(QrCodeRecognizer recognizer, String path, DisplayMetrics metrics) {
        return recognizer.scanPath(path, metrics);
    }

    /**
     * inJustDecodeBounds reads only the file header, so no pixel memory is allocated. When the
     * file cannot be decoded, outWidth and outHeight stay negative and an empty Rect is returned.
     */
    private static Rect decodeBounds(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth < 0 || opts.outHeight < 0) {
            return new Rect();
        }
        return new Rect(0, 0, opts.outWidth, opts.outHeight);
    }

    @NonNull
    private static Rect screenRect(DisplayMetrics metrics) {
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    // Whether the image is taller than the screen
    public static Observable<Boolean> isTallImage(Context context, String path) {
        // The screen size is read on the calling thread. Only the file header read and the
        // comparison run on io after observeOn. Example: a 1080x4000 image on a 1080x2340 screen
        // has ratio 3.70 against 2.17 and is taller, so the result is true. An empty Rect from an
        // unreadable file has height 0, so the result is false.
        final Rect screen = screenRect(context.getResources().getDisplayMetrics());
        return Observable.just(path).observeOn(Schedulers.io()).map(new ThrowingFunction<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String path2) throws Exception {
                Rect imgBounds = getImageBounds(path2);
                float ratio = imgBounds.height() * 1f / imgBounds.width();
                float screenRatio = screen.height() * 1f / screen.width();
                return imgBounds.height() > screen.height() && ratio > screenRatio;
            }
        });
    }

    private Observable<Result[]> scanPath(String rawPath, DisplayMetrics metrics) {
        final Rect screen = screenRect(metrics);
        return Observable.just(rawPath)
                .observeOn(Schedulers.io())
                .map(new ThrowingFunction<String, String>() {
                    @Override
                    public String apply(String path) throws Exception {
                        if (!path.startsWith("file://")) {
                            path = "file://" + path;
                        }
                        return path;
                    }
                })
                .map(new ThrowingFunction<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String path) throws Exception {
                        return ImageLoaderUtil.loadBitmapResized2(path, screen.width(), screen.height());
                    }
                })
                .flatMap(new ThrowingFunction<Bitmap, ObservableSource<Result[]>>() {
                    @Override
                    public ObservableSource<Result[]> apply(Bitmap bitmap) throws Exception {
                        return scanBitmap(bitmap);
                    }
                });
    }
    /**
     * Copies every ARGB pixel into an int array, so a 1080x2340 bitmap needs 2,527,200 ints, about
     * 10 MB. HybridBinarizer turns luminance into black and white, and QRCodeMultiReader returns
     * all codes it finds. NotFoundException is thrown when there are none.
     */
    private static Result[] decodeQrCodes(Bitmap bitmap) throws NotFoundException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
        return new QRCodeMultiReader().decodeMultiple(binaryBitmap, hints);
    }

    /**
     * Marks the latest recorded scan as disposed. Does nothing if no scan has set the field.
     */
    public void dispose2() {
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    /**
     * No scheduler is applied, so decoding runs on whatever thread subscribes. The path is stored
     * as the last scanned image before decoding, so a second call with the same path emits nothing
     * even if the first found no code. An empty decode result completes without a value.
     */
    public Observable<String> scanLocalImage(String imagePath) {
        return Observable.just(imagePath).flatMap(new ThrowingFunction<String, Observable<String>>() {
            @Override
            public Observable<String> apply(@NonNull String s) throws Exception {
                final String imgKey = AppConfig.getUserQRCodeImgScaned();
                boolean sameImg = StringUtils.isNotEmpty(imgKey) && s.equals(imgKey);
                if (sameImg) {
                    Logger.info(TAG, "img has been scanned return, key:" + imgKey);
                    return Observable.empty();
                }

                AppConfig.setUserQRCodeImgScaned(s);
                Logger.info(TAG, "img scanned update:" + s);
                String qrCode = QRCodeRecognizer.decodeQRCode(s);
                Logger.error(TAG, "decodeLocalQRCode res: " + qrCode);
                if (StringUtils.isEmpty(qrCode)) {
                    return Observable.empty();
                }
                return Observable.just(qrCode);
            }
        });
    }
    public Observable<Result[]> scanBitmap(final Bitmap bitmap) {
        Observable<Result[]> observable = new ScanObservable(bitmap);
        // Before subscription getDisposable returns null here. The ScanDisposable constructor sets
        // the field again once the observable is subscribed.
        this.disposable = ((ScanObservable) observable).getDisposable((ScanObservable) observable);
        // subscribeOn moves subscribeActual, and so the decoding, onto the io scheduler. Results
        // and errors are delivered on the main thread, and disposing the chain also calls
        // dispose2.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        QrCodeRecognizer.this.dispose2();
                    }
                });
    }

    /**
     * Tall images are scanned from what the view draws rather than by loading the file scaled down
     * to the screen. The choice is made per call from the file's header size.
     */
    public Observable<Result[]> scanAuto(final Context context, final String path, final View view) {
        return isTallImage(context, path).flatMap(new ThrowingFunction<Boolean, ObservableSource<Result[]>>() {
            @Override
            public ObservableSource<Result[]> apply(@NonNull Boolean isTallImage) throws Exception {
                if (isTallImage) {
                    return scanView(view);
                } else {
                    return QrCodeRecognizer.scanScaledImage(QrCodeRecognizer.this, path, context.getResources().getDisplayMetrics());
                }
            }
        });
    }

    /**
     * The old cache is destroyed first so that buildDrawingCache renders the view's current
     * content. Bitmap.createBitmap takes the bitmap from the cache before caching is switched off
     * again.
     */
    public Observable<Result[]> scanView(View view) {
        view.destroyDrawingCache();
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return scanBitmap(bitmap);
    }

    /**
     * Decoding runs synchronously in the constructor. onSubscribe reaches the observer before
     * onNext and onComplete, or onError. Only NotFoundException becomes onError; anything else is
     * thrown out of the constructor.
     */
    public class ScanDisposable implements Disposable {

        /**
         * The observer passed to the constructor. dispose replaces this field with a subject that
         * has no subscribers.
         */
        public Observer<? super Result[]> observer;
        private boolean disposed;

        public ScanDisposable(Observer<? super Result[]> observer, Bitmap bitmap) {
            this.observer = observer;
            // Records this scan in the outer recognizer, so dispose2 reaches the most recent
            // subscription.
            QrCodeRecognizer.this.disposable = this;
            observer.onSubscribe(this);
            try {
                observer.onNext(decodeBitmap(bitmap));
                observer.onComplete();
            } catch (NotFoundException e) {
                Logger.error(TAG, e);
                observer.onError(e);
            }
        }

        @Override
        public void dispose() {
            // Swaps the observer reference and sets the flag. Emissions in the constructor use the
            // parameter, not this field.
            this.observer = PublishSubject.create();
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    public class ScanObservable extends Observable<Result[]> {

        /**
         * Each subscription decodes this same bitmap again through a new ScanDisposable.
         */
        private final Bitmap bitmap;

        private ScanDisposable disposable;

        public ScanObservable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        // Decoding runs in the disposable's constructor, after onSubscribe is delivered
        @Override
        protected void subscribeActual(Observer<? super Result[]> observer) {
            // Overwrites the previous subscription's disposable, so getDisposable returns only the
            // latest one.
            this.disposable = new ScanDisposable(observer, this.bitmap);
        }

        /**
         * Null until the observable has been subscribed, since subscribeActual assigns it.
         */
        public ScanDisposable getDisposable(ScanObservable observable) {
            return observable.disposable;
        }
    }
}
