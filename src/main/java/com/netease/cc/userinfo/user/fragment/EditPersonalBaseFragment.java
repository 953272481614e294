/*
 * Runs a shared avatar-editing flow for subclasses: a photo from the album or the camera ends up
 * in mTmpFile, is cropped in place, and is then either uploaded or handed back to the subclass.
 * onActivityResult routes the three request codes. Album picks are copied to mTmpFile on a
 * background thread and then posted to the main-looper handler to start the crop, while camera
 * results go straight to the crop. After cropping, album mode compresses the image and passes both
 * files to AvatarUploader, while camera mode wraps the file in a Photo for onPhotosSelected.
 * mTmpFile and mPhotoMode are never assigned here, so the caller must set them before launching a
 * picker.
 */
package com.netease.cc.userinfo.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;

import cc.netease.com.userinfo.R;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.model.UserDetailInfo;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.userinfo.user.manager.AvatarUploader;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.BitmapFileUtils;

import app.crop.CropImageBuilder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config5.AppConfig2;

import executor.BackgroundExecutor;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.UserDataManager;

public class EditPersonalBaseFragment extends BaseRxFragment {

    /**
     * Bound used for both width and height when decoding the small copy that is uploaded next to
     * the full crop.
     */
    private static final int SMALL_AVATAR_SIZE = 450;
    /**
     * Maximum crop output width for album photos; camera photos are capped at 640 instead.
     */
    private static final int LARGE_CROP_SIZE = 2250;

    private static final String TAG = "EditPersonalBaseFragment";

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.png";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final long MAX_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * Request codes matched in onActivityResult; REQUEST_CROP is also handed to the crop builder
     * so that the crop result comes back here.
     */
    public static final short REQUEST_PICK_PHOTO = 1;
    public static final short REQUEST_TAKE_PICTURE = 2;
    public static final short REQUEST_CROP = 3;

    /**
     * Message codes for mHandler, which runs on the main looper, so crop launch and result
     * delivery happen on the UI thread even when posted from a background thread.
     */
    public static final short MSG_START_CROP = 36;
    public static final short MSG_UPLOAD_RESULT = 38;

    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_CAMERA = 2;

    /**
     * Defaults to 2 until onCreate replaces it with the stored pType; passed as arg1 with the
     * upload result.
     */
    public int mUserType = 2;
    public String mAvatarUrl = null;
    /**
     * Set only when AvatarUploader reports success; sendAvatarResult does nothing while it is null
     * or empty.
     */
    public String mUploadedUrl = null;

    public File mTmpFile = null;

    /**
     * Compared against SOURCE_ALBUM and SOURCE_CAMERA to choose the crop width and the step after
     * cropping; any other value makes a crop result do nothing.
     */
    public int mPhotoMode;

    private NiftyProgressDialogBuilder mLoadingDialog;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_CROP:
                    startCropImage2();
                    break;
                case MSG_UPLOAD_RESULT:
                    handleUploadResult((String) msg.obj, msg.arg1);
                    break;
            }
        }
    };
    private AvatarUploader mUploader;

    /**
     * Subclass hook, called with a one-item list holding the cropped camera file; empty here.
     */
    public void onPhotosSelected(List<Photo> list) {

    }

    /**
     * Subclass hook, reached through MSG_UPLOAD_RESULT with the uploaded URL and mUserType; empty
     * here.
     */
    public void handleUploadResult(String avatarUrl, int type) {

    }

    /**
     * copy Photo to temp file
     */
    private void copyPhotoToTmp(Uri uri) {
        if (uri == null) {
            return;
        }

        // The copy runs off the main thread, and the crop is then requested through mHandler so it
        // starts on the main looper; with mTmpFile null nothing is copied and no crop starts.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mTmpFile != null) {
                    BitmapFileUtils.copyUriToFile(AppContext2.getApplication(), mTmpFile, uri);
                    mHandler.sendEmptyMessage(MSG_START_CROP);
                }
            }
        });
    }

    private void showUploadFailedToast() {
        // Dismisses first, so the dialog closes even when the fragment is no longer added and the
        // toast is skipped.
        dismissLoading();
        if (isAdded()) {
            ToastUtil.show(AppContext2.getApplication(), AppContext2.getApplication().getString(R.string.tip_upload_avatar_failed), 1);
        }
    }

    /**
     * Decodes mTmpFile within a 450 by 450 bound and saves it as a PNG under ROOT_DIR/avatar,
     * named by the current millisecond time plus _small_avatar.png.
     */
    private File compressAvatar(File tmpFile) throws Exception {
        Bitmap bm = ImageUtil.getSmallBitmap(mTmpFile.getAbsolutePath(), SMALL_AVATAR_SIZE, SMALL_AVATAR_SIZE);
        String dir = AppConfig2.ROOT_DIR + File.separator + "avatar";
        String fileName = System.currentTimeMillis() + "_small_avatar" + ".png";
        File smallFile = new File(dir + File.separator + fileName);
        ImageUtil.saveBitmap(bm, smallFile.getAbsolutePath());

        return smallFile;

    }

    private void uploadAvatar() {
        if (mTmpFile == null) {
            return;
        }
        showLoading(AppContext2.getApplication().getString(R.string.tip_uploading_avatar));
        // Resets any earlier uploader before onNext replaces it with a new one.
        if (mUploader != null) {
            mUploader.reset();
        }
        // Compression runs on the io scheduler; an exception there goes to onError and shows the
        // failure toast, and no upload starts.
        Observable.just(mTmpFile)
                .observeOn(Schedulers.io())
                .map(file -> EditPersonalBaseFragment.this.compressAvatar(file))
                .subscribe(new NoErrorConsumer<File>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showUploadFailedToast();
                    }

                    @Override
                    public void onNext(@NonNull File file) {
                        mUploader = new AvatarUploader();
                        // Uploads both the compressed small file and the full cropped file.
                        mUploader.startUpload(file.getPath(), mTmpFile.getPath(), new AvatarUploader.AvatarUploadCallback() {
                            @Override
                            public void onSuccess(String avatarUrl, String smallAvatar) {
                                // Stores the URL for sendAvatarResult; the loading dialog stays
                                // open until dismissLoading runs, for example from
                                // sendAvatarResult.
                                mUploadedUrl = avatarUrl;
                                updateUserAvatar(avatarUrl, smallAvatar);
                            }

                            @Override
                            public void onFailure() {
                                showUploadFailedToast();
                            }
                        });
                    }
                });
    }

    /**
     * Clears the reference only when the dialog was showing; otherwise showLoading reuses the
     * existing builder.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Saves the URL, posts it to handleUploadResult with mUserType as arg1, then closes the
     * loading dialog 200 ms later.
     */
    public void sendAvatarResult() {
        if(StringUtils.isEmpty(mUploadedUrl)){
            return;
        }
        UserDataManager.saveCustomPortrait(mUploadedUrl);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_UPLOAD_RESULT, mUserType, 0, mUploadedUrl));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 200);
    }

    public void updateUserAvatar(final String avatarUrl, String smallAvatar) {
        final int uid = UserDataManager.getUid();
        UserDataManager.getInstance().updatePortrait(uid, avatarUrl, smallAvatar);
    }

    public void showLoading(String message) {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new NiftyProgressDialogBuilder(getActivity());
        }
        UiTools.showMessageDialog(mLoadingDialog, message, false);
    }

    /**
     * Crops mTmpFile in place, because input and output are the same path, at quality 80 and a
     * width cap of 2250 for album photos or 640 otherwise; the result returns as REQUEST_CROP.
     */
    public void startCropImage2() {
        if (mTmpFile == null) {
            Logger.warn(TAG, "startCropImage() mTmpFile is null!", true);
            return;
        }
        String path = mTmpFile.getPath();
        int maxWidth = mPhotoMode == SOURCE_ALBUM ? LARGE_CROP_SIZE : 640;
        CropImageBuilder.ofImage(AppContext2.getApplication())
                .setInput(path)
                .setOutput(path)
                .setOutputMaxWidth(maxWidth)
                .setOutputQuality(80)
                .setRequestCode(REQUEST_CROP)
                .startFromFragment(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the logout subscription follows the view
        // lifecycle.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave mTmpFile unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO: {
                    try {
                        // A null intent or a value of the wrong type throws here; the exception is
                        // logged and the flow stops.
                        Photo photo = (Photo) data.getSerializableExtra("selected_photo");
                        if (photo != null) {
                            Logger.info(TAG, "REQUEST_CODE_PICK_PHOTO " + photo, true);
                            copyPhotoToTmp(photo.getUri());
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "REQUEST_CODE_PICK_PHOTO exception!", e);
                    }
                    break;
                }
                case REQUEST_TAKE_PICTURE:
                    Logger.info(TAG, "REQUEST_CODE_TAKE_PICTURE startCropImage()", true);
                    // There is no copy step here: the crop reads mTmpFile directly.
                    mHandler.sendEmptyMessage(MSG_START_CROP);
                    break;
                case REQUEST_CROP:
                    if (mPhotoMode == SOURCE_ALBUM) {
                        uploadAvatar();
                    } else if (mPhotoMode == SOURCE_CAMERA) {
                        if (mTmpFile != null) {
                            List<Photo> list = new ArrayList<Photo>();
                            // The Photo carries an empty first argument, the absolute path and the
                            // current file length in bytes.
                            list.add(new Photo("", mTmpFile.getAbsolutePath(), mTmpFile.length()));
                            onPhotosSelected(list);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached user detail seeds mUserType and mAvatarUrl.
        UserDetailInfo detailInfo = UserDataManager.getUserDetailInfo();
        mUserType = detailInfo.pType;
        mAvatarUrl = detailInfo.pUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // Drops pending crop and result messages, and the delayed dismiss, so none of them run
        // after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent loginoutEvent) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
