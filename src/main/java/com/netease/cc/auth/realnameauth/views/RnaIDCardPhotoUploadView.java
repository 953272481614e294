/*
 * Shows one ID photo slot (front, reverse or held card) and uploads the photo for it. setType
 * fixes the slot and prepares its temp file. showPreviewAndUpload then decodes whatever is at that
 * file into the image view and starts a FileUploadTask, with this view as both the progress and
 * the result callback. uploadedPhotoUrl stays empty until the upload succeeds or
 * setUploadImageByUrl is called; the delete button clears it again. Tapping add or the failure
 * text opens an AuthMediaWindowImpl chooser that reports to the listener given in
 * setAuthMediaPopWindowListener. Detaching dismisses the chooser, deletes the temp file and
 * cancels the upload.
 */
package com.netease.cc.auth.realnameauth.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import popup.AuthMediaWindowImpl;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;

import app.config5.AppConfig2;
import app.util6.ResHelper;
import app.room.ui.GridPositionListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import nordetro.AuthStatistics;
import imagezoom.ImageZoomLauncher;

import java.io.File;

/**
 * 图片上传View
 */
public class RnaIDCardPhotoUploadView extends LinearLayout implements
        FileUploadLauncher.ProgressCallback,
        FileUploadLauncher.UploadCallback {

    //身份证正面id
    public static final int TYPE_ID_FRONT = 1;

    //身份证反面id
    public static final int TYPE_ID_REVERSE = 2;

    //手持身份证id
    public static final int TYPE_ID_WITH_SELF = 3;

    //临时照片名称

    private static final String TEMP_PHOTO_FILE_NAME = "temp_id_photo.png";

    /**
     * ButterKnife.bind in the constructor fills these fields.
     */
    @BindView(R.id.img_upload_photo)
    public ImageView mImgUploadImage;

    @BindView(R.id.btn_add)
    public Button mBtnAdd;

    @BindView(R.id.txt_photo_name)
    public TextView mTxtPhotoName;

    @BindView(R.id.cover_layout)
    public FrameLayout mCoverLayout;

    @BindView(R.id.txt_upload_progress)
    public TextView mTxtUploadProgress;

    @BindView(R.id.img_delete)
    public ImageView mImgDelete;

    @BindView(R.id.txt_upload_failed)
    public TextView mTxtUploadFailed;


    /**
     * Passed to the popup only when the popup is created, so it must be set before the first tap;
     * changing it later does not reach an existing popup.
     */
    private GridPositionListener authMediaPopWindowListener;

    /**
     * Created on the first showAuthMediaPopWindow call and reused after that.
     */
    private AuthMediaWindowImpl authMediaPopWindow;

    //临时照片文件,在setType的时候生成

    private File tempFile = null;

    //文件上传过程

    private FileUploadTask fileUploader;

    //图片类型, 1-正面, 2-反面, 3-手持身份证

    private int type = 0;

    //上传成功后,存储的图片url

    private String uploadedPhotoUrl = "";


    public RnaIDCardPhotoUploadView(Context context) {
        this(context, null);
    }

    public RnaIDCardPhotoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflate runs before bind so the ids exist. adjustCoverSize runs last because it needs
        // mCoverLayout to be bound.
        LinearLayout.inflate(context, R.layout.view_rna_id_card_photo_upload, this);
        ButterKnife.bind(this);
        adjustCoverSize();
    }

    /**
     * 指定照片类型,只能设置一次
     */
    public void setType(int type) {
        // 0 means unset, so a second call is ignored. An out-of-range value leaves type at 0, and
        // a later valid call still takes effect.
        if (this.type != 0) {
            return;
        }
        if (type < 1 || type > 3) {
            return;
        }
        this.type = type;
        updateTypeHint();
        initTempFile();
    }

    /**
     * Marks the slot as already uploaded without starting an upload. The null checks return early
     * if the bound views are absent.
     */
    public void setUploadImageByUrl(String photoUrl) {
        if (mImgUploadImage == null || mImgDelete == null || mBtnAdd == null) {
            return;
        }
        ImgLoadUtils.displayWithDefaultPlaceholder(photoUrl, mImgUploadImage);
        mImgDelete.setVisibility(VISIBLE);
        mBtnAdd.setVisibility(GONE);
        this.uploadedPhotoUrl = photoUrl;
    }

    /**
     * Both steps return silently if the temp file is missing, but the add button is hidden either
     * way.
     */
    public void showPreviewAndUpload() {
        mBtnAdd.setVisibility(GONE);
        showTempPhotoPreview();
        uploadTempPhoto();
    }

    public File getTempFile() {
        return tempFile;
    }

    /**
     * For example, type 2 gives "_2temp_id_photo.png", the same name initTempFile uses.
     */
    public String getTempPhotoFileName() {
        return "_" + type + TEMP_PHOTO_FILE_NAME;
    }

    public boolean isUploading() {
        if (fileUploader == null) {
            return false;
        }
        return fileUploader.isRunning();
    }

    public String getUploadSuccessPhotoUrl() {
        return uploadedPhotoUrl;
    }


    /**
     * The uploader is cancelled and dropped, so isUploading reports false afterwards.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissAuthMediaPopWindow();
        if (tempFile != null && tempFile.exists()){
            tempFile.delete();
        }
        if (fileUploader != null) {
            fileUploader.cancel();
            fileUploader = null;
        }
    }

    @Override
    public void onProgress(int progress) {
        if (mTxtUploadProgress == null) {
            return;
        }
        mTxtUploadProgress.setText(progress + "%");
    }

    /**
     * The error code is not used. The failure text shown here can be tapped to reopen the chooser.
     */
    @Override
    public void onFailed(int errorCode) {
        mTxtUploadFailed.setVisibility(VISIBLE);
        mTxtUploadProgress.setVisibility(GONE);
    }

    /**
     * The progress text is hidden and the delete button shown; the preview stays as decoded
     * earlier.
     */
    @Override
    public void onSuccess(String photoUrl) {
        uploadedPhotoUrl = photoUrl;
        mTxtUploadProgress.setVisibility(GONE);
        mImgDelete.setVisibility(VISIBLE);
    }


    @OnClick({
            R.id.btn_add,
            R.id.txt_upload_failed,
            R.id.img_delete,
            R.id.cover_layout
    })
    public void onViewClick(View view) {
        // The casts assume the context is an Activity.
        SoftKeyboardWatcher.hideKeyboardFromActivity((Activity) getContext());
        final int id = view.getId();
        if (id == R.id.btn_add || id == R.id.txt_upload_failed) { //加号按钮,上传失败按钮
            showAuthMediaPopWindow(); //显示选择窗口
        } else if (id == R.id.img_delete) {
            resetState();
        } else if (id == R.id.cover_layout) {
            // Zoom opens only once there is an uploaded URL, either from onSuccess or from
            // setUploadImageByUrl.
            if (StringUtils.isNotEmpty(uploadedPhotoUrl)) {
                ImageZoomLauncher.openZoomImageFromView((Activity) getContext(), uploadedPhotoUrl, mImgUploadImage);
            }
        }

    }

    /**
     * Restores the placeholder image and label. The temp file stays in place.
     */
    private void resetState() {
        updateTypeHint();
        uploadedPhotoUrl = "";
        mBtnAdd.setVisibility(VISIBLE);
        mImgDelete.setVisibility(GONE);

    }

    private void dismissAuthMediaPopWindow() {
        if (authMediaPopWindow == null) {
            return;
        }
        if (authMediaPopWindow.isShowing()) {
            authMediaPopWindow.dismiss();
        }
    }


    /**
     * The path is storagePath/identity_card/_<type>temp_id_photo.png. If that file does not exist,
     * BitmapFileUtils.createFile is asked to make it, and its return value replaces tempFile.
     */
    private void initTempFile() {
        final String videoMediaPath = AppConfig2.storagePath + File.separator + "identity_card";
        tempFile = new File(videoMediaPath + File.separator + "_" + type + TEMP_PHOTO_FILE_NAME);
        if (!tempFile.exists()) {
            tempFile = BitmapFileUtils.createFile(videoMediaPath, File.separator + "_" + type + TEMP_PHOTO_FILE_NAME);
        }
    }

    /**
     * Each side equals (screen width − 10dp) / 3. For example, a 1080px screen at density 3 gives
     * (1080 − 30) / 3 = 350px. The params are edited in place inside the constructor, before the
     * first layout pass.
     */
    private void adjustCoverSize() {
        LayoutParams layoutParams = ((LayoutParams) mCoverLayout.getLayoutParams());
        layoutParams.width = layoutParams.height = (DeviceInfo.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 10.0F)) / 3;
    }

    /**
     * Any type other than 1 or 2 shows the held-card hint, including 0 if resetState runs before
     * setType.
     */
    private void updateTypeHint() {
        if (type == TYPE_ID_FRONT) {
            UiTools.loadImageByRes(mImgUploadImage, R.drawable.img_rna_id_card_front);
            mTxtPhotoName.setText(ResHelper.getString4(R.string.rna_id_card_front));
        } else if (type == TYPE_ID_REVERSE) {
            UiTools.loadImageByRes(mImgUploadImage, R.drawable.img_rna_id_card_reverse);
            mTxtPhotoName.setText(ResHelper.getString4(R.string.rna_id_card_reverse));
        } else {
            UiTools.loadImageByRes(mImgUploadImage, R.drawable.img_rna_id_card_with_self);
            mTxtPhotoName.setText(ResHelper.getString4(R.string.rna_id_card_with_self));
        }
    }

    /**
     * 显示已经保存至本地的临时文件
     */
    private void showTempPhotoPreview() {
        if (tempFile == null || !tempFile.exists()) {
            return;
        }
        int viewWidth = mImgUploadImage.getWidth();
        int viewHeight = mImgUploadImage.getHeight();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only reads the image size into opts; it allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tempFile.getAbsolutePath(), opts);
        int bmpWidth = opts.outWidth;
        int bmpHeight = opts.outHeight;
        int scale = 1;
        if (viewWidth > 0 && viewHeight > 0) {
            // For a 3000x2000 image in a 350x350 view, scale = min(8, 5) = 5, and the decoder uses
            // the largest power of two not above it, which is 4. An image smaller than the view
            // gives 0, which the decoder treats as 1. scale stays 1 while the view has no size
            // yet.
            scale = Math.min(bmpWidth / viewWidth, bmpHeight / viewHeight);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        opts.inPurgeable = true;
        Bitmap bmp = BitmapFactory.decodeFile(tempFile.getPath(), opts);
        mImgUploadImage.setImageBitmap(bmp);
    }


    /**
     * 显示选择窗口
     */
    private void showAuthMediaPopWindow() {
        if (getContext() == null) {
            return;
        }
        // The cast assumes the context is an Activity.
        Activity activity = (Activity) getContext();
        if (authMediaPopWindow == null) {
            // The popup is full-screen, and it receives the listener that is current at this
            // moment.
            authMediaPopWindow = new AuthMediaWindowImpl(getContext(), 1, authMediaPopWindowListener);
            authMediaPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            authMediaPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The type is refreshed on every call, so a shared listener can tell which slot opened the
        // chooser.
        authMediaPopWindow.setPhotoType(type);
        // A second tap while the chooser is showing closes it.
        if (authMediaPopWindow.isShowing()) {
            //如果弹窗正在显示,则关闭
            dismissAuthMediaPopWindow();
        } else {
            AuthStatistics.reportPopWindowShow();
            // Shown over the activity's decor view with gravity 0 at offset 0,0.
            authMediaPopWindow.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        }
    }

    /**
     * 开始上传
     */
    private void uploadTempPhoto() {
        if (tempFile == null || !tempFile.exists()) {
            return;
        }
        // Any earlier task is cancelled before a new one replaces it.
        if (fileUploader != null) {
            fileUploader.cancel();
        }
        // The URL is cleared so that getUploadSuccessPhotoUrl returns empty while this upload
        // runs, and it stays empty if the upload fails.
        uploadedPhotoUrl = "";
        mTxtUploadFailed.setVisibility(GONE);
        mTxtUploadProgress.setVisibility(VISIBLE);
        mTxtUploadProgress.setText("0%");
        fileUploader = new FileUploadTask();
        fileUploader.setUploadFileProgressCallback(this);
        fileUploader.startUploadFile(tempFile.getPath(), "id_card_auth", this);
    }

    public void setAuthMediaPopWindowListener(GridPositionListener listener) {
        authMediaPopWindowListener = listener;
    }
}
