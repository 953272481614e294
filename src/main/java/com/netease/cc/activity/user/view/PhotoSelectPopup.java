/*
 * Shows a dimmed popup at the bottom of the screen offering to take a photo, pick one from the
 * album, or cancel, and runs the chosen flow. A choice dismisses the popup and, 100 ms later,
 * creates a timestamped target file under the app's avatar directory. It then starts the camera or
 * the album picker, through the fragment when one is set and through the activity otherwise, and
 * hands that file to the callback. The chained setters configure the request codes, size limit,
 * file name and fragment, and they must be set before a button is tapped, since the flows read
 * those fields at that point.
 */
package com.netease.cc.activity.user.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.utils.BitmapFileUtils;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.config5.AppConfig2;

import app.log3.CameraLauncher;

import picker.AlbumIntentBuilder;

import app.util6.ResHelper;

import java.io.File;

import executor.ThreadUtil;

import org.jetbrains.annotations.NotNull;

public class PhotoSelectPopup {
    private static final String DEFAULT_PHOTO_NAME = "temp_photo.png";
    /**
     * 10 MiB; pickPhoto uses it when maxSize is zero or negative.
     */
    private static final long MAX_PHOTO_SIZE = 10 * 1024 * 1024;

    private Activity activity;
    private Fragment fragment;
    private PopupWindow popupWindow;
    /**
     * Set by createPhotoFile and read by triggerCamera, so the camera path must create the file
     * first.
     */
    private File photoFile;
    private int cameraRequestCode;
    private int pickRequestCode;
    private long maxSize;
    private String fileName;
    private PhotoSelectCallback callback;

    public PhotoSelectPopup(Activity activity, PhotoSelectCallback callback){
        this.activity = activity;
        this.callback = callback;
    }

    private File createPhotoFile() {
        // Example: with fileName null and currentTimeMillis 12345, the path is
        // rootDir/avatar/12345temp_photo.png. A custom fileName is appended to the timestamp in
        // the same way, so it should carry its own extension.
        String pathName = AppConfig2.rootDir + File.separator + "avatar";
        String name = System.currentTimeMillis() + (StringUtils.isNotEmpty(fileName) ? fileName : DEFAULT_PHOTO_NAME);
        photoFile = new File(pathName + File.separator + name);
        // An existing file at that path is reused as is; otherwise BitmapFileUtils creates it and
        // the field takes whatever that call returns.
        if (photoFile.exists()) {
            return photoFile;
        } else {
            photoFile = BitmapFileUtils.createFile(pathName, name);
        }
        return photoFile;
    }

    public void pickPhoto(@NotNull Context context, int requestCode) {
        // requestCode is used only for the storage permission request; the album itself is
        // launched with pickRequestCode. When the permission call returns false, nothing is
        // launched here.
        if (PermissionUtil.requestStoragePermission(activity, requestCode
                , ResHelper.getString4(R.string.txt_storgae_for_select_photo),
                true)) {
            AlbumIntentBuilder builder = new AlbumIntentBuilder(true);
            // Example: if setMaxSize was never called, maxSize is 0, so the limit is 10,485,760
            // bytes.
            builder.setMaxPhotoSize(maxSize <= 0 ? MAX_PHOTO_SIZE : maxSize);
            if (fragment != null) {
                CameraLauncher.launchFromFragment(fragment, builder, pickRequestCode);
            } else {
                CameraLauncher.launchFromProvider(activity, builder, pickRequestCode);
            }
        }
    }

    @SuppressLint("InflateParams")
    public void show() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.pop_select_photo, null);
        TextView pickPhoto = view.findViewById(R.id.btn_pick_photo);
        TextView uploadPhoto = view.findViewById(R.id.btn_take_photo);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        DebouncedOnClickListener listener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(final View v) {
                // The popup is dismissed at once and the action runs 100 ms later on the UI
                // thread; the cancel button reaches the final else, which dismisses again.
                popupWindow.dismiss();
                ThreadUtil.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (v.getId() == R.id.btn_take_photo) {
                            // The camera receives photoFile, and onPhotoTaken gets the same file
                            // as soon as the camera is launched, not after a result comes back.
                            File photo = createPhotoFile();
                            triggerCamera();
                            if (callback != null) {
                                callback.onPhotoTaken(photo);
                            }
                        } else if (v.getId() == R.id.btn_pick_photo) {
                            // A file is created on the pick path too, and it is handed to
                            // onPhotoPicked whether or not the album was launched.
                            File photo = createPhotoFile();
                            Context context = null;
                            if (fragment != null) {
                                context = fragment.getContext();
                            } else {
                                context = activity;
                            }
                            if (context != null) {
                                // The permission request code is the host's hashCode plus
                                // pickRequestCode; for example, 1000 + 3 gives 1003.
                                int requestCode = fragment != null ? fragment.hashCode() : activity.hashCode();
                                pickPhoto(context, requestCode + pickRequestCode);
                            }
                            if (callback != null) {
                                callback.onPhotoPicked(photo);
                            }
                        } else {
                            popupWindow.dismiss();
                        }
                    }
                }, 100L);
            }

        };
        uploadPhoto.setOnClickListener(listener);
        pickPhoto.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        // popupWindow is assigned here, before any click can happen, because the listener
        // dismisses through it.
        popupWindow = UiTools.showDimmedPopup(activity, activity.getWindow(), view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    }

    private void triggerCamera() {
        if (fragment != null) {
            CameraLauncher.captureImageFromFragment(fragment, photoFile, cameraRequestCode);
        } else {
            CameraLauncher.captureImage(activity, photoFile, cameraRequestCode);
        }
    }

    public PhotoSelectPopup setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public PhotoSelectPopup setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public PhotoSelectPopup setCameraRequestCode(int requestCode) {
        this.cameraRequestCode = requestCode;
        return this;
    }

    public PhotoSelectPopup setPickRequestCode(int requestCode) {
        this.pickRequestCode = requestCode;
        return this;
    }

    public PhotoSelectPopup setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public interface PhotoSelectCallback {
        void onPhotoPicked(File file);

        void onPhotoTaken(File file);
    }
}
