/*
 * Base for the feedback upload fragment that turns a picked or captured photo into a temporary
 * file and hands it to subclasses. createPhotoFile sets photoFile. handleSelectedUri copies a
 * picked photo's URI into that file, while a capture result goes straight to the message. Either
 * path posts MSG_SHOW_PHOTO, and the main-looper handler wraps the file in a one-item Photo list
 * for onPhotosSelected. The class also manages a progress dialog, finishes the host activity on
 * logout and deletes the temporary file on destroy.
 */
package com.netease.cc.activity.more.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.utils.BitmapFileUtils;

import app.config5.AppConfig2;
import app.log4.Logger2;
import app.ui.common.AppContext2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackUploadBaseFragment extends BaseRxFragment {

    public static final short REQUEST_PICK_PHOTO = 1;
    public static final short REQUEST_CAPTURE_PHOTO = 2;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final long MAX_PHOTO_SIZE = 1024 * 1024 * 10;
    // 临时图片文件名后缀
    public static final String TEMP_PHOTO_NAME = "temp_feedback_photo.png";

    private static final int MSG_SHOW_PHOTO = 0;

    private NiftyProgressDialogBuilder progressDialog;

    /**
     * Shared by the copy task, the handler and onDestroy. The handler dereferences it, so
     * createPhotoFile must run before a pick or capture result arrives.
     */
    public File photoFile = null;

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SHOW_PHOTO) {
                List<Photo> list = new ArrayList<Photo>();
                // The Photo gets an empty first argument, the file path and the file's current
                // length in bytes.
                list.add(new Photo("", photoFile.getAbsolutePath(), photoFile.length()));
                onPhotosSelected(list);
            }
            return false;
        }
    });

    /**
     * Does nothing here. Subclasses override it to receive the list, which the handler delivers on
     * the main thread.
     */
    public void onPhotosSelected(List<Photo> photoList) {
        // 子类复写
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so the next showLoadingDialog builds a new builder.
            progressDialog = null;
        }
    }

    public void createPhotoFile() {
        String tempDirPath = AppConfig2.rootDir + File.separator + "avatar";
        // Name is the current time in milliseconds followed by TEMP_PHOTO_NAME, so 12345 gives
        // "12345temp_feedback_photo.png" under rootDir/avatar.
        String tempPhotoPath = System.currentTimeMillis() + TEMP_PHOTO_NAME;
        photoFile = new File(tempDirPath + File.separator + tempPhotoPath);
        // Only a file not yet on disk goes through BitmapFileUtils.createFile, whose return value
        // replaces photoFile.
        if (!photoFile.exists()) {
            photoFile = BitmapFileUtils.createFile(tempDirPath, tempPhotoPath);
        }
    }

    public void showLoadingDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        // The builder is reused across calls until dismissLoadingDialog clears it.
        if (progressDialog == null) {
            progressDialog = new NiftyProgressDialogBuilder(getActivity());
        }
        UiTools.showMessageDialog(progressDialog, message, true);
    }

    public void handleSelectedUri(final Uri uri) {
        if (uri == null) {
            return;
        }
        // The copy runs in a Callable bound to this fragment through RxUtils.singleBound. The
        // returned 0 is not used by the bare subscribe().
        RxUtils.singleBound(new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                // With no photoFile nothing is copied and no message is sent.
                if (photoFile != null) {
                    BitmapFileUtils.copyUriToFile(AppContext2.getApplication(), photoFile, uri);
                    Message.obtain(handler, MSG_SHOW_PHOTO).sendToTarget();
                }

                return 0;
            }
        }, this).subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    try {
                        // A null data intent, a missing "selected_photo" extra or a value of the
                        // wrong type ends in the catch and is only logged.
                        Photo photoItem = (Photo) data.getSerializableExtra("selected_photo");
                        if (photoItem != null) {
                            Uri selectedUri = photoItem.getUri();
                            handleSelectedUri(selectedUri);
                        }
                    } catch (Exception e) {
                        Logger2.logException("FeedBackUploadBaseFragment", e, false);
                    }
                    break;
                case REQUEST_CAPTURE_PHOTO: {
                    // Capture skips copying, and photoFile is shown as it is.
                    Message.obtain(handler, MSG_SHOW_PHOTO).sendToTarget();
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Pending messages are dropped before photoFile is deleted and cleared.
        handler.removeCallbacksAndMessages(null);
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
            photoFile = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent loginOutEvent) {
        // Without an attached activity the logout event is ignored.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
