/*
 * Lets the user pick a strength picture from the album under request code 1. The picture is
 * decoded, shown, and published as a bitmap to the activity-scoped PowerViewModel, and the picture
 * string left over from an earlier upload is cleared in both view models. The card has two states:
 * idle, where the image is clickable and the camera prompt shows, and done, where a re-upload link
 * shows. Config supplies the description, the example image shown in a dialog, and any picture
 * uploaded before, which is restored as done.
 */
package com.netease.cc.auth.eltatra.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.model.AAApplyAndConfigModel;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.CustomViewDialog;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.main.R;
import com.netease.cc.permission.PermissionUtil;

import app.eltatra.EltaTraStats;
import app.log3.CameraLauncher;
import app.log4.Logger2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import picker.AlbumIntentBuilder;

import power.PowerViewModel;

//实力照片上传
public class AAPowerPictureViewController extends BaseAAViewController {

    private static final String TAG = "AAPowerPictureViewController";

    private View exampleText;

    private ImageView pictureImage;

    private View cameraGroup;

    private TextView uploadingText;

    private TextView reuploadText;

    private TextView descText;

    /**
     * The two state constants are compile-time constants, which lets setState use them as switch
     * labels.
     */
    private final int stateIdle = 0;

    private final int stateDone = 1;

    private PowerViewModel viewModel;

    /**
     * Stays empty until config supplies a value, and the example dialog loads no image while it is
     * empty.
     */
    private String strengthDemo = "";

    private TextView notAllowText;

    public AAPowerPictureViewController(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    /**
     * Both old picture strings are cleared before the new bitmap is published, so the submit
     * button now depends on the picked bitmap alone.
     */
    private void onPictureSelected(String path) {
        if (fragment == null || fragment.getActivity() == null) return;
        if (authViewModel != null) {
            authViewModel.setUploadPic(""); //正在重新上传，先将传过来的用户已上传的照片地址置为空
        }

        if (viewModel != null) {
            viewModel.setPictureText("");//正在重新上传，先将传过来的图片置为空
        }

        Bitmap bitmap = ImageUtil.getRevisePictureBitmap(fragment.getActivity(), path);
        if (bitmap != null) {
            pictureImage.setImageBitmap(bitmap);
        }
        if (viewModel != null) {
            viewModel.setPictureBitmap(bitmap);
        }

        setState(stateDone);

    }

    private void showNotAllow(boolean isShowNotAllow) {
        if (isShowNotAllow) {
            notAllowText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the same PowerViewModel instance that the bottom button controller gets from this
     * activity, which is how the picked bitmap reaches it.
     */
    private void observeViewModel4() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        viewModel = ViewModelProviders.of(fragment.getActivity()).get(PowerViewModel.class);
    }

    /**
     * Runs when the dialog's custom view is added, and fills its image from strengthDemo.
     */
    private void loadExampleImage(CustomViewDialog dialog, View view) {
        ImageView imageView = view.findViewById(R.id.a_a_example_iv);
        if (StringUtils.isNotEmpty(strengthDemo)) {
            //样例图宽高为280，157.5
            BaseImgUtils.loadWithSize(strengthDemo, imageView, DensityUtil.dpIntToPx(280), DensityUtil.dpToPxScreen(157.5f));
        }
    }

    /**
     * A non-empty strength_img from an earlier application is written to both view models, loaded
     * into the image, and switches the card to done without any album pick.
     */
    @Override
    public void onConfigLoaded(AAApplyAndConfigModel model) {
        if (model == null) return;
        if (model.configModel != null && StringUtils.isNotEmpty(model.configModel.upload_img_desc)) {
            descText.setText(model.configModel.upload_img_desc);
        }

        if (model.configModel != null && StringUtils.isNotEmpty(model.configModel.strength_demo)) {
            strengthDemo = model.configModel.strength_demo;
        }

        if (model.applyInfo != null) {
            if (StringUtils.isNotEmpty(model.applyInfo.strength_img)) {
                if (viewModel != null) {
                    viewModel.setPictureText(model.applyInfo.strength_img);
                }
                if (authViewModel != null) {
                    authViewModel.setUploadPic(model.applyInfo.strength_img);
                }
                ImgLoadUtils.displayWithDefaultPlaceholder(model.applyInfo.strength_img, pictureImage);
                setState(stateDone);
            }
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        if (authViewModel != null) {
            // Keeps the base observers and adds the picture-error hint.
            authViewModel.getStrengthImgErrorLive().observe(fragment.getViewLifecycleOwner(), this::showNotAllow);
        }
    }

    @Override
    public void init() {
        // Views are bound and put into the idle state before the observers are attached.
        bindViews();
        observeViewModel4();
        observeViewModel();
    }

    /**
     * Values other than the two constants are ignored. The uploading text stays hidden in both
     * states.
     */
    public void setState(int state) {
        switch (state) {
            case stateIdle:
                pictureImage.setClickable(true);
                cameraGroup.setVisibility(View.VISIBLE);
                uploadingText.setVisibility(View.GONE);
                reuploadText.setVisibility(View.GONE);
                break;
            case stateDone:
                pictureImage.setClickable(false);
                uploadingText.setVisibility(View.GONE);
                cameraGroup.setVisibility(View.GONE);
                reuploadText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void bindViews() {
        exampleText = view.findViewById(R.id.a_a_picture_example_tv);
        pictureImage = view.findViewById(R.id.a_a_picture_iv);
        cameraGroup = view.findViewById(R.id.camera_group);
        uploadingText = view.findViewById(R.id.a_a_click_uploading_picture_tv);
        reuploadText = view.findViewById(R.id.a_a_click_reupload_picture_tv);
        descText = view.findViewById(R.id.a_a_picture_des_tv);
        notAllowText = view.findViewById(R.id.not_allow_pic_tv);
        // Starts in the idle state, so the image itself opens the album until a picture exists.
        setState(stateIdle);

        pictureImage.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                openAlbum();
                EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_power_info), "\u4e0a\u4f20\u7167\u7247");
            }
        });

        exampleText.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                showExampleDialog();
                EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_power_info), "\u67e5\u770b\u5b9e\u4f8b");
            }
        });

        reuploadText.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                openAlbum();
                EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_power_info), "\u91cd\u65b0\u4e0a\u4f20");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 1, the code openAlbum launches with, is handled. Null
        // data or a wrong extra type throws inside the try block and is logged, not rethrown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            try {
                Photo photo = (Photo) data.getSerializableExtra("selected_photo");
                if (photo != null) {
                    onPictureSelected(photo.getPath());
                }

                // The hint is hidden after any successful result, even one without a photo.
                if(notAllowText.getVisibility() == View.VISIBLE){
                    notAllowText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "onActivityResult error", e, true);
            }
        }
    }

    /**
     * Launches the album with request code 1 only when the storage permission call returns true;
     * otherwise the attempt is just logged. The controller's hashCode is passed as the permission
     * request id.
     */
    public void openAlbum() {
        if (fragment == null || fragment.getActivity() == null) return;
        if (PermissionUtil.requestStoragePermission(fragment.getActivity(), hashCode(), ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
            AlbumIntentBuilder intent = new AlbumIntentBuilder(true);
            CameraLauncher.launchFromFragment(fragment, intent, 1);
        } else {
            Logger.info(TAG, "showAlbumPickerPage  PermissionUtil.checkStorgaePermission() false!");
        }
    }


    /**
     * The dialog closes only through its positive button, since back and outside taps are
     * disabled.
     */
    public void showExampleDialog() {
        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(fragment.getContext())
                .setCustomViewId(R.layout.layout_dialog_accmpany_auth_picture_exm)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setCustomViewAddedListener(this::loadExampleImage);
        builder.setPositiveTextRes(R.string.txt_a_a_know)
                .setPositiveClickListener(AAPowerPictureViewController::onDialogAction);

        ActionDialog dialog = builder.create();
        dialog.show();

    }

    private static boolean onDialogAction(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        return false;
    }

}
