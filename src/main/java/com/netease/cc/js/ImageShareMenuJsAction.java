/*
 * Shows an options dialog for an image from an H5 page and, depending on the chosen item, saves
 * the image to the gallery, shares it, or hands on a QR code found in the WebView.
 * createImageObservable turns imageSrc, an http(s) URL or base64 data, into a local file path. It
 * does the work on the io scheduler and delivers on the main thread. The save and share branches
 * both subscribe to it, show a progress dialog first and dismiss it when a result or error
 * arrives. loadImages scans the WebView for QR codes and gives the first text to the dialog built
 * by showShareMenu. release disposes both the scan and the pending load.
 */
package com.netease.cc.js;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;

import com.google.zxing.NotFoundException;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.library.albums.fragment.AlbumPhotoOptionDialogFragment;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.util.QrCodeRecognizer;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.SolneNiaVoiceFaceEvent;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.dialog.dialog.ProgressDialog;
import com.tencent.smtt.sdk.WebView;

import app.common.QrCaptureUtil;
import app.config5.AppConfig2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import io.reactivex.disposables.Disposable;

import functional.ThrowingConsumer;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import dialog.DialogHelper;

import java.io.File;

import io.reactivex.ObservableEmitter;

/**
 * h5 页面图片的分享选项框
 */
public class ImageShareMenuJsAction {

    /**
     * Log tag for both image-loading and QR-scan failures.
     */
    private static final String shareMenuTag = "ShowImageShareMenuJsAction";
    /**
     * Non-null from construction on; showProgressDialog replaces it with a new instance before
     * each save or share.
     */
    private ProgressDialog progressDialog;
    private FragmentActivity activity;
    /**
     * Expected to be an http(s) URL or a base64 image string; other forms make
     * createImageObservable return null.
     */
    private String imageSrc;
    /**
     * Subscription of the latest save or share; each new one overwrites it, and release disposes
     * the current one.
     */
    private Disposable disposable;
    private WebView webView;
    private QrCodeRecognizer albumUtil = new QrCodeRecognizer();
    /**
     * Created on the UI thread in showShareMenu; loadImages passes it the first QR result, so it
     * must exist before a scan delivers.
     */
    private AlbumPhotoOptionDialogFragment optionDialogFragment;

    public ImageShareMenuJsAction(FragmentActivity activity, WebView webView, String image) {
        this.activity = activity;
        this.imageSrc = image;
        this.webView = webView;
        progressDialog = new ProgressDialog();
    }

    private boolean isHttpUrl() {
        return imageSrc.startsWith("http://") || imageSrc.startsWith("https://");
    }

    /**
     * Delivers on the main thread so subscribers can touch dialogs and toasts directly.
     */
    private Observable<String> createImageObservable() {
        if (isHttpUrl()) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Loads only on a cache miss; the second getCachedFile lookup decides the
                    // outcome, so a failed load ends in onError.
                    if (BaseImgUtils.getCachedFile(imageSrc) == null) {
                        BaseImgUtils.loadBitmap(imageSrc);
                    }
                    File file = BaseImgUtils.getCachedFile(imageSrc);
                    if (file == null) {
                        emitter.onError(new IllegalArgumentException("can not downloadImage"));
                    } else {
                        emitter.onNext(file.getAbsolutePath());
                    }

                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (ImageUtil.isBase64Image(imageSrc)) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Base64 data is decoded and written as a PNG under ROOT_PATH/images, named by
                    // imageSrc.hashCode(), so the same source string always maps to the same file
                    // name.
                    Bitmap bitmap = ImageUtil.decodeFromBase64ImageSrc(imageSrc);
                    File dir = new File(AppConfig2.ROOT_PATH + "/images");
                    File file = new File(dir.getAbsolutePath(), imageSrc.hashCode() + ".png");
                    ImageUtil.saveBitmapNotRecycle(bitmap, file.getAbsolutePath());
                    // The file's existence is the only check that saving worked.
                    if (file.exists()) {
                        emitter.onNext(file.getAbsolutePath());
                    } else {
                        emitter.onError(new Throwable("\u4fdd\u5b58\u6587\u4ef6\u5931\u8d25"));
                    }

                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // Any other source form yields null; both menu branches treat that as a failure and
        // dismiss the progress dialog.
        return null;
    }

    private void showProgressDialog() {
        // Stores the instance returned by newInstance, so the next dismiss acts on it rather than
        // on the earlier instance.
        progressDialog = ProgressDialog.newInstance(activity.getSupportFragmentManager());
    }

    /**
     * Stops the QR-scan work through dispose2 and, if one exists, the pending save or share
     * subscription.
     */
    public void release() {
        albumUtil.dispose2();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void showShareMenu() {
        // Dialog creation and showing are posted to the UI thread, so this method can be called
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Photo carries imageSrc as its source; its other arguments are an empty
                // string and 0.
                optionDialogFragment = AlbumPhotoOptionDialogFragment.newInstance(new Photo("", imageSrc, 0));
                optionDialogFragment.setListener(new AlbumPhotoOptionDialogFragment.MenuActionListener() {
                    @Override
                    public boolean onMenuItemClick(AlbumPhotoOptionDialogFragment fragment, AlbumPhotoOptionDialogFragment.MenuItem item, Photo photo) {
                        int menuType = item.type;
                        // Type 2 saves: storage permission is requested only for this type, and if
                        // that call returns false the click matches no other branch and does
                        // nothing.
                        if (2 == menuType && PermissionUtil.requestStoragePermission(activity, activity.hashCode(), ResHelper.getString4(R.string.txt_storgae_for_save_photo), true)) {
                            showProgressDialog();
                            Observable observable = createImageObservable();
                            if (observable != null) {
                                disposable = observable.subscribe(new ThrowingConsumer<String>() {
                                    @Override
                                    public void accept(String imagePath) {
                                        // An empty path skips saving; the progress dialog is
                                        // dismissed either way, while saveImage runs on its own
                                        // and reports through notifySaved.
                                        if (StringUtils.isNotEmpty(imagePath)) {
                                            SolneNiaVoiceFaceEvent.saveImage(activity, imagePath, AppConfig2.SAVE_PHOTO_DIR).subscribe(new NoErrorConsumer<String>() {
                                                @Override
                                                public void onNext(String result) {
                                                    SolneNiaVoiceFaceEvent.notifySaved(activity, result);
                                                }
                                            });
                                        }
                                        progressDialog.dismiss();
                                    }
                                }, new ThrowingConsumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Logger.error(shareMenuTag, throwable);
                                        progressDialog.dismiss();
                                    }
                                });
                            } else {
                                progressDialog.dismiss();
                            }
                        } else if (1 == menuType) {
                            // Type 1 shares: a null path, an error, or a null observable all end
                            // in the share-failed toast.
                            showProgressDialog();

                            Observable observable = createImageObservable();
                            if (observable != null) {
                                disposable = observable.subscribe(new ThrowingConsumer<String>() {
                                    @Override
                                    public void accept(String imagePath) throws Exception {
                                        progressDialog.dismiss();
                                        if (imagePath != null) {
                                            ShareUtil.shareImage(activity, null, imagePath);
                                        } else {
                                            ToastUtil.show(activity, R.string.common_share_fail, Toast.LENGTH_SHORT);
                                        }
                                    }
                                }, new ThrowingConsumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Logger.error(shareMenuTag, throwable);
                                        progressDialog.dismiss();
                                        ToastUtil.show(activity, R.string.common_share_fail, Toast.LENGTH_SHORT);
                                    }
                                });
                            } else {
                                progressDialog.dismiss();
                                ToastUtil.show(activity, R.string.common_share_fail, Toast.LENGTH_SHORT);
                            }
                        } else if (3 == menuType) {
                            // Type 3 hands the QR text that loadImages gave the dialog to
                            // QrCaptureUtil.
                            QrCaptureUtil.handleQrResult(activity, fragment.getQrCodeResult());
                        }

                        // Returns true for every item, including unknown types, which are
                        // otherwise ignored.
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                DialogHelper.show(activity, activity.getSupportFragmentManager(), optionDialogFragment);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadImages() {
        // dispose2 runs before each new scan, just as it does in release.
        albumUtil.dispose2();
        albumUtil.scanView(webView).subscribe(new ThrowingConsumer<Result[]>(){
                    @Override
                    public void accept(Result[] result2s) {
                        // Only the first decoded code is used; an empty array leaves the dialog's
                        // QR result as it was.
                        if (result2s.length != 0) {
                            optionDialogFragment.setQrCodeResult(result2s[0].getText());
                        }
                    }
                }
                , new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // ZXing's NotFoundException only means no code was found, so it is logged
                        // at verbose level instead of as an error.
                        if (throwable instanceof NotFoundException) {
                            Logger.verbose(shareMenuTag, "" + throwable);
                        } else {
                            Logger.error(shareMenuTag, throwable);
                        }

                    }
                });
    }
}
