/*
 * Collects photos of the front and back of an ID card, each held by its own upload view. A choice
 * from a view's media popup stores which side is being filled in currentType. It then either opens
 * an album picker, after storage permission that may arrive later as an EventBus event, or
 * launches the camera into that view's temp file. The picked or captured image ends up in the temp
 * file, is checked for size and format, and is then previewed and uploaded by the view. The
 * uploaded URLs are written into the activity's shared withdrawAuthInfo before moving on and when
 * the view is torn down.
 */
package com.netease.cc.auth.withdrawauth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.cc.auth.realnameauth.views.RnaIDCardPhotoUploadView;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.main.R;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.BitmapFileUtils;

import app.room.ui.GridPositionListener;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log3.CameraLauncher;

import app.util6.ResHelper;

import picker.AlbumIntentBuilder;

public class UploadPhotoFragment extends BaseWithdrawAuthFragment implements GridPositionListener, View.OnClickListener {

    private static final String TAG = "UploadPhotoFragment";
    private static final String KEY_CURRENT_TYPE = "current_type";

    /**
     * Side identifiers given to the two upload views. getUploadView maps currentType back to a
     * view with them, and any other value means there is no target.
     */
    private static final short FRONT_TYPE = 1;
    private static final short BACK_TYPE = 2;

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes; a file of exactly this length still passes
     * isValidPhotoFile.
     */
    private static final int MAX_PHOTO_SIZE = 4 * 1024 * 1024;

    public RnaIDCardPhotoUploadView frontView;
    public RnaIDCardPhotoUploadView backView;

    private Button nextButton;
    /**
     * Side currently being filled (FRONT_TYPE or BACK_TYPE). It must survive until the picker or
     * camera returns, so onSaveInstanceState stores it.
     */
    private int currentType;

    /**
     * Copies the picked image into the target view's temp file, so album picks share the
     * validation and upload path used for camera captures.
     */
    private void onPhotoPicked(Uri uri) {
        RnaIDCardPhotoUploadView targetView = getUploadView(currentType);
        if (targetView == null) { return;}

        File cacheFile = targetView.getTempFile();
        if (cacheFile == null) {
            return;
        }
        String filePath = cacheFile.getPath();
        // The directory is everything before the temp file name, e.g. "/cache/x/front.jpg" with
        // name "front.jpg" gives "/cache/x/". The temp path must contain that name, or indexOf
        // returns -1 and substring throws.
        String fileDir = filePath.substring(0, filePath.indexOf(targetView.getTempPhotoFileName()));
        BitmapFileUtils.saveUriToFile(AppContext.getContext(), fileDir, targetView.getTempPhotoFileName(), uri);

        uploadCurrentPhoto();
    }

    private RnaIDCardPhotoUploadView getUploadView(int type) {
        if (type == FRONT_TYPE) {
            return frontView;
        } else if (type == BACK_TYPE) {
            return backView;
        }
        return null;
    }

    /**
     * Shows pictures already recorded in withdrawAuthInfo, such as URLs saved by onDestroyView or
     * onClick on an earlier visit; an empty value leaves that view untouched.
     */
    private void loadExistingPictures() {
        String frontPicture = getWithdrawAuthActivity().withdrawAuthInfo.frontPicture;
        String backPicture = getWithdrawAuthActivity().withdrawAuthInfo.backPicture;
        if (StringUtils.isNotEmpty(frontPicture)) {
            frontView.setUploadImageByUrl(frontPicture);
        }
        if (StringUtils.isNotEmpty(backPicture)) {
            backView.setUploadImageByUrl(backPicture);
        }
    }

    private void initViews(View view) {
        frontView = view.findViewById(R.id.view_upload_id_card_font);
        backView = view.findViewById(R.id.view_upload_id_card_back);
        nextButton = view.findViewById(R.id.btn_next_step);

        nextButton.setOnClickListener(this);

        // Each view is tagged with its side, and this fragment is registered as each view's popup
        // listener.
        frontView.setType(FRONT_TYPE);
        backView.setType(BACK_TYPE);
        frontView.setAuthMediaPopWindowListener(this);
        backView.setAuthMediaPopWindowListener(this);
        loadExistingPictures();
    }

    /**
     * A missing file fails without a toast. An oversize file, or a type other than "png" or "jpg"
     * from ImageUtil.getImageType, shows a toast and fails. The size check runs first, so an
     * oversize file of the wrong type only reports the size.
     */
    private boolean isValidPhotoFile(File photoFile) {
        if (photoFile == null || !photoFile.exists()) {
            return false;
        }
        if (photoFile.length() > MAX_PHOTO_SIZE) {
            showToastMessage(ResHelper.getString4(R.string.rna_choose_photo_out_of_max_size_toast));
            return false;
        }

        String photoFormat = ImageUtil.getImageType(photoFile);
        if (!"png".equals(photoFormat) && !"jpg".equals(photoFormat)){
            showToastMessage(ResHelper.getString4(R.string.rna_choose_photo_type_not_suitable_toast));
            return false;
        }
        return true;
    }

    /**
     * Shared end of both the album and the camera path: it validates whatever is now in the
     * current side's temp file, and only then lets the view preview and upload it.
     */
    private void uploadCurrentPhoto() {
        final RnaIDCardPhotoUploadView targetView = getUploadView(currentType);
        if (targetView == null) {
            return;
        }
        File photoResultFile = targetView.getTempFile();
        boolean photoValid = isValidPhotoFile(photoResultFile);
        if (!photoValid) {
            return;
        }

        targetView.showPreviewAndUpload();
    }

    /**
     * Album path: the value is stored as the side to fill. If storage permission is already
     * granted, the picker starts at once with request code 1. Otherwise onEvent starts it when a
     * matching grant arrives, keyed by this fragment's hashCode.
     */
    @Override
    public void onRowChanged(int row) {
        if (getWithdrawAuthActivity() == null) { return;}
        currentType = row;
        if (PermissionUtil.requestStoragePermission(getActivity(),
                hashCode(),
                ResHelper.getString4(R.string.txt_storgae_for_select_photo),
                true)) {
            CameraLauncher.launchFromFragment(UploadPhotoFragment.this, new AlbumIntentBuilder(true), 1);
        }
    }

    /**
     * Camera path: the capture is told to write into the side's temp file, which onActivityResult
     * validates under request code 2. An unknown side launches nothing.
     */
    @Override
    public void onColumnChanged(int column) {
        if (getWithdrawAuthActivity() == null) { return;}
        currentType = column;
        RnaIDCardPhotoUploadView targetView = getUploadView(currentType);
        if (targetView != null) {
            CameraLauncher.captureImageFromFragment(this, targetView.getTempFile(), 2);
        }
    }

    @Override
    public boolean isUploading() {
        // False before the views are bound; otherwise true while either side is still uploading.
        return frontView != null && backView!= null && (frontView.isUploading() || backView.isUploading());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled picker or camera leaves the side
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Any failure reading the picked Photo, including a null data intent, is
                        // caught and only logged.
                        Photo result = (Photo) data.getSerializableExtra("selected_photo");
                        if (result != null) {
                            onPhotoPicked(result.getUri());
                        }
                    } catch (Exception e) {
                        Logger.warn(TAG, e);
                    }
                    break;
                case 2:
                    uploadCurrentPhoto();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            // Both sides must have finished uploading; a missing URL on either side blocks the
            // step with a toast.
            if (StringUtils.isEmpty(backView.getUploadSuccessPhotoUrl()) || StringUtils.isEmpty(frontView.getUploadSuccessPhotoUrl())) {
                ToastUtil.showToast(AppContext.getContext(), ResHelper.getString4(R.string.tips_withdraw_auth_photo_count_not_suit), 0);
                return;
            }

            // The URLs are written into the activity's shared info before toStep(1), so later
            // steps and a rebuilt view can read them.
            getWithdrawAuthActivity().withdrawAuthInfo.frontPicture = frontView.getUploadSuccessPhotoUrl();
            getWithdrawAuthActivity().withdrawAuthInfo.backPicture = backView.getUploadSuccessPhotoUrl();

            getWithdrawAuthActivity().toStep(1);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
        View view = inflater.inflate(R.layout.fragment_withdrawauth_upload_photos, null);
        if (savedInstanceState != null) {
            // Restores the side being filled, so a result delivered after recreation still goes to
            // the right view.
            currentType = savedInstanceState.getInt(KEY_CURRENT_TYPE, currentType);
        }
        // Registered here so that PermissionResultEvent can reach onEvent while the permission
        // prompt is shown.
        EventBusRegisterUtil.register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TYPE, currentType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only non-empty URLs overwrite the shared info, so a picture saved earlier is kept when
        // that side has nothing new. loadExistingPictures shows them when the view is rebuilt.
        if (StringUtils.isNotEmpty(frontView.getUploadSuccessPhotoUrl())) {
            getWithdrawAuthActivity().withdrawAuthInfo.frontPicture = frontView.getUploadSuccessPhotoUrl();
        }
        if (StringUtils.isNotEmpty(backView.getUploadSuccessPhotoUrl())) {
            getWithdrawAuthActivity().withdrawAuthInfo.backPicture = backView.getUploadSuccessPhotoUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Permission events from other requesters carry a different hash code and are ignored.
        if (event.reqHashCode != hashCode()) {
            return;
        }

        if (event.isGranted) {
            // Same launch as in onRowChanged, reached once storage permission is granted
            // asynchronously.
            CameraLauncher.launchFromFragment(UploadPhotoFragment.this, new AlbumIntentBuilder(true), 1);
        }
    }
}
