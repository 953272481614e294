/*
 * Lets pages in a Tencent X5 WebView pick an album photo or video, take a photo, or record a video
 * for file uploads. Each chooser entry point stores the page's upload callback and then shows a
 * bottom popup of choices. A button click starts a camera or album activity and sets the launching
 * flag. The host activity later passes the result to onActivityResult2, which sends a Uri or null
 * back through the stored callback. Closing the popup without launching sends null. Temporary
 * capture files are created in the constructor and deleted off the main thread by release.
 */
package com.netease.cc.js.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.js.ConsoleMessageLogger;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.config5.AppConfig2;
import app.log3.CameraLauncher;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import webview.CustomViewHelper;

import picker.AlbumIntentBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 向端内h5提供调用android系统本地功能的能力, 如获取相册图片、拍照、拍摄视频.
 */
public class JsWebChromeClient extends WebChromeClient {

    public static final String TEMP_PHOTO_NAME        = "temp_web_photo.png";
    private static final String TEMP_VIDEO_NAME       = "temp_video.mp4";
    /**
     * Request codes also identify the storage-permission request: activity.hashCode() +
     * REQUEST_PICK_PHOTO (0x1000, i.e. 4096) is sent with the request and matched again in
     * onEvent.
     */
    public static final short  REQUEST_PICK_PHOTO     = 0x1000;
    public static final short  REQUEST_TAKE_PHOTO     = 0x2000;
    private static final short REQUEST_VIDEO_CAPTURE  = 0x3000;  // 拍摄视频请求码
    public              String TAG                    = "LoggedWebChromeClient";
    public Activity activity;
    /**
     * When false, the chooser entry points do not open the popup and deliverUploadResult drops
     * results, so stored callbacks are not invoked.
     */
    private boolean enabled                           = true;    // webchrome client是否启用
    private Window window;
    private File tmpVideoFile                         = null;    // 用于相机拍摄视频的临时文件
    public File   tmpPhotoFile                        = null;    // 用于相机拍照的临时文件
    /**
     * Set from the launcher's return value when a button starts an activity; onPopupDismiss reads
     * it to decide whether the result comes later from onActivityResult2 or must be sent back as
     * null now.
     */
    private boolean             launching             = false;   // 选择界面是否正在启动中
    /**
     * Paths are recorded when the temp files are first named, so deleteTempFiles can remove them
     * whether or not a capture used them.
     */
    private List<String>        tempFilePaths         = new ArrayList<>();
    private CustomViewHelper    customViewHandler;             // video控件处理帮助类
    private ValueCallback<Uri>  uploadCallback;                // 单个文件数据回传地址
    private ValueCallback<Uri[]> uploadCallbackArray;          // 文件数组数据回传地址(api >= 21)

    public JsWebChromeClient(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
        // Temp files must exist before any button can hand them to the camera, and registering
        // lets onEvent receive permission results; release undoes the registration.
        initTempFiles();
        EventBusRegisterUtil.register(this);
    }

// region private

    /**
     * "图片/视频选择"界面关闭时, 恢复窗口透明度, 未启动选择界面时回传空结果
     */
    private void onPopupDismiss() {
        // Window is null after release, so only the transparency reset is skipped then; the
        // callback handling below still runs.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.setAttributes(params);   // 恢復窗口透明度
        }
        try {
            // A dismiss without a launch (user tapped outside, or the launcher returned false)
            // sends null so the page's pending chooser completes instead of waiting forever.
            if (!launching) {   // 非启动activity情况下才需要处理回调地址(统一回传null)
                deliverUploadResult(null);
            } else {
                launching = false;   // 已启动选择界面, 结果由onActivityResult回传
            }
        } catch (Exception e) {
            Logger.error(TAG, "popwindow onDismiss handleUploadCallback error" + e.getMessage());
        }
    }

    /**
     * 操作h5资源时, 回传数据给网页
     */
    private void deliverUploadResult(Uri result) {
        // Each stored callback is invoked at most once and then cleared, so a second delivery with
        // no new chooser request does nothing. The array callback wins if both are set, and a null
        // result becomes a null array rather than an array holding null.
        if (enabled) {
            if (uploadCallback != null || uploadCallbackArray != null) {
                if (uploadCallbackArray != null) {    // 回调入数组
                    uploadCallbackArray.onReceiveValue(result != null ? new Uri[]{result} : null);
                    uploadCallbackArray = null;
                } else {     // 回调单个对象
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
    }

    /**
     * 设置上传回调
     *
     * @param uploadMsg      回调对象
     * @param uploadCallback 数组回调对象
     */
    private void setUploadCallbacks(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadCallback) {
        // Before a new request replaces a same-kind stored callback, that callback is answered
        // with null so the page's earlier chooser completes. The callback of the other kind is
        // cleared without being invoked. If both arguments are null, nothing changes and an error
        // is logged.
        if (uploadMsg != null || uploadCallback != null) {
            if (uploadCallback != null) {   // 处理回调数组
                if (this.uploadCallbackArray != null) {
                    this.uploadCallbackArray.onReceiveValue(null);  // 旧的数组回调回传null
                }
                this.uploadCallbackArray = uploadCallback;
                this.uploadCallback = null;  // 清除单个回调对象
            } else {   // 处理回调单个对象
                if (this.uploadCallback != null) {
                    this.uploadCallback.onReceiveValue(null);
                }
                this.uploadCallback = uploadMsg;
                this.uploadCallbackArray = null;
            }
        } else {
            Logger.error(TAG, "initUploadCallback uploadMsg is null");
        }
    }

    /**
     * 增加popup button事件回调
     *
     * @param popupLayout 按钮所在的布局
     * @param pop         选择控件
     * @param isVideoType 是否支持视频选择
     */
    private void bindPopupButtons(final LinearLayout popupLayout, final PopupWindow pop, final boolean isVideoType) {
        // One debounced listener serves all buttons and dispatches on view id in
        // handlePopupButtonClick, so repeated fast taps do not launch twice.
        DebouncedOnClickListener onClickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                handlePopupButtonClick(v, pop, isVideoType);
            }
        };
        TextView btnPickPhoto = popupLayout.findViewById(R.id.btn_pick_photo);
        final TextView btnTakePhoto = popupLayout.findViewById(R.id.btn_take_photo);
        TextView btnVideoCapture = popupLayout.findViewById(R.id.btn_video_capture);
        // Video mode shows the album and record-video buttons; photo mode shows the album and
        // take-photo buttons. Hidden buttons get no listener.
        if (isVideoType) {   // 如果是要拍摄视频，则隐藏拍照
            btnTakePhoto.setVisibility(View.GONE);
            btnPickPhoto.setText(R.string.btn_pick_photo_and_video);
            btnVideoCapture.setVisibility(View.VISIBLE);
            btnVideoCapture.setOnClickListener(onClickListener);
        } else {
            btnPickPhoto.setText(R.string.btn_pick_photo_from_album);
            btnTakePhoto.setVisibility(View.VISIBLE);
            btnTakePhoto.setOnClickListener(onClickListener);
            btnVideoCapture.setVisibility(View.GONE);
        }
        btnPickPhoto.setOnClickListener(onClickListener);
    }

    /***
     * 判断接收文件类型是否为视频
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean isVideoFileChooser(FileChooserParams fileChooserParams) {
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
            Logger.info(TAG, "isVideoFileChooser acceptType: " + fileChooserParams.getAcceptTypes()[0]);
            for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
                String acceptType = fileChooserParams.getAcceptTypes()[i];
                if (StringUtils.isNotEmpty(acceptType) && acceptType.contains("video/")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on a background executor from release; clearing the list afterwards makes a repeated
     * call a no-op.
     */
    private void deleteTempFiles() {
        for (String path : tempFilePaths) {
            if (StringUtils.isNotEmpty(path)) {
                File temp = new File(path);
                if (temp.exists()) {
                    temp.delete();
                }
            }
        }
        tempFilePaths.clear();
    }

    /**
     * 选中弹窗按钮后的动作
     *
     * @param v           事件view
     * @param isVideoType 是否为视频
     */
    private void handlePopupButtonClick(View v, PopupWindow pop, boolean isVideoType) {
        int id = v.getId();
        if (id == R.id.btn_take_photo) { // 拍照
            // Dismissing after setting launching lets onPopupDismiss see the launch and leave the
            // callback for onActivityResult2.
            launching = CameraLauncher.captureImage(activity, tmpPhotoFile, REQUEST_TAKE_PHOTO);
            pop.dismiss();
        } else if (id == R.id.btn_pick_photo) { // 从相册上传
            AlbumIntentBuilder intentBuilder = new AlbumIntentBuilder(true);
            intentBuilder.setIncludeVideo(isVideoType);
            // If storage permission is not granted yet, the popup stays open and nothing launches
            // here; onEvent launches the album once the matching grant arrives.
            if (PermissionUtil.requestStoragePermission(activity, activity.hashCode() + REQUEST_PICK_PHOTO,
                    ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
                launching = CameraLauncher.launchFromProvider(activity, intentBuilder, REQUEST_PICK_PHOTO);
                pop.dismiss();
            }
        } else if (id == R.id.btn_video_capture) { // 拍摄视频
            launching = CameraLauncher.captureVideo(activity, tmpVideoFile, REQUEST_VIDEO_CAPTURE);
            pop.dismiss();
        } else {
            pop.dismiss();
        }
    }

    private void initTempFiles() {
        // With external storage mounted, files go to an "avatar" folder under the app root
        // directory; otherwise they go to the internal files directory.
        String basedir = DeviceInfo.isExternalStorageMounted() ?
                AppConfig2.rootDir + File.separator + "avatar" : AppContext2.getApplication().getFilesDir().getPath();
        // A current-millis prefix gives each client its own names, e.g.
        // "<millis>temp_web_photo.png" and "<millis>temp_video.mp4", so two clients do not share a
        // capture file.
        String tempPhotoName = System.currentTimeMillis() + TEMP_PHOTO_NAME;
        String tempPhotoPathName = basedir + File.separator
                + tempPhotoName;
        tmpPhotoFile = new File(tempPhotoPathName);
        tempFilePaths.add(tempPhotoPathName);   // 记录临时文件, 释放时删除
        // The composed path is what tempFilePaths keeps for deletion, even when createFileInDir
        // supplies the File object used for capture.
        if (!tmpPhotoFile.exists()) {
            tmpPhotoFile = BitmapFileUtils.createFileInDir(basedir, tempPhotoName);   // 创建唯一文件
        }
        String tempVideoName = System.currentTimeMillis() + TEMP_VIDEO_NAME;
        String tempVideoPathName = basedir + File.separator
                + tempVideoName;
        tmpVideoFile = new File(tempVideoPathName);   // 记录临时文件, 释放时删除
        tempFilePaths.add(tempVideoPathName);
        if (!tmpVideoFile.exists()) {
            tmpVideoFile = BitmapFileUtils.createFileInDir(basedir, tempVideoName);   // 创建唯一文件
        }
    }

    /**
     * 弹出"图片/视频选择"界面, 并设置背景半透明
     *
     * @param isVideoType 显示界面是否需要视频选择项
     */
    private void showPhotoPopup(boolean isVideoType) {
        // Without a window (for example after release) no popup is shown, and the callback stored
        // by openChooser stays pending until a later request replaces it.
        if (window == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(window.getContext());
        final LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.pop_select_photo, null);
        final PopupWindow pop = UiTools.showPopupOnWindow(window, popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        bindPopupButtons(popupLayout, pop, isVideoType);
        // The dismiss listener is attached after the buttons are bound, so every close path,
        // whether a button or an outside tap, goes through onPopupDismiss.
        pop.setOnDismissListener(() -> onPopupDismiss());
    }

    private void openChooser(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadCallback, boolean isVideoType) {
        // The callback is stored before the popup is shown so that a dismiss or activity result
        // answers this request and not an older one.
        setUploadCallbacks(uploadMsg, uploadCallback);
        showPhotoPopup(isVideoType);
    }

// endregion

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Uses the helper's poster when a helper is set; otherwise falls back to the X5 default.
        return customViewHandler != null ? customViewHandler.getDefaultPoster() : super.getDefaultVideoPoster();
    }

// region public

    /**
     * 供宿主Activity在onActivityResult中调用
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent pIntent) {
        // Any non-OK result, such as a cancelled camera, sends null so the page's chooser
        // completes.
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case REQUEST_PICK_PHOTO:   // 选择相册图片
                        // A null intent makes this call throw; the catch below then sends null.
                        Photo photo = (Photo) pIntent.getSerializableExtra("selected_photo");
                        if (photo != null) {
                            deliverUploadResult(photo.getUri());
                        } else {
                            Logger.error(TAG, "onActivityResult photo is null");
                        }
                        break;
                    case REQUEST_TAKE_PHOTO:   // 拍照
                        if (tmpPhotoFile != null) {
                            deliverUploadResult(Uri.fromFile(tmpPhotoFile));
                        } else {
                            Logger.error(TAG, "onActivityResult mTmpFile is null");
                        }
                        break;
                    case REQUEST_VIDEO_CAPTURE:   // 拍摄视频
                        if (tmpVideoFile != null) {
                            deliverUploadResult(Uri.fromFile(tmpVideoFile));
                        } else {
                            Logger.error(TAG, "onActivityResult mTmpVideoFile is null");
                        }
                        break;
                    // An unrelated request code delivers nothing and leaves any stored callback
                    // pending.
                    default:
                        break;
                }
            } catch (Exception e) {
                deliverUploadResult(null);   // 回传空结果
                Logger.error(TAG, "onActivityResult requestCode:" + requestCode);
            }
        } else {
            deliverUploadResult(null);
        }
    }

    /**
     * Clearing activity and window makes later popups return early; unregistering stops onEvent,
     * which dereferences activity.
     */
    public void release() {
        activity = null;
        window = null;
        EventBusRegisterUtil.unregister(this);
        BackgroundExecutor.execute(() -> deleteTempFiles());
    }

    public JsWebChromeClient setCustomViewHandler(CustomViewHelper customViewHandler) {
        this.customViewHandler = customViewHandler;
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessageLogger.logConsoleMessage(consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }

// endregion

// region event on main thread

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Only a granted result for this client's own permission request (same activity hash plus
        // 0x1000) launches the album.
        if (event.reqHashCode == (activity.hashCode() + REQUEST_PICK_PHOTO) && event.isGranted) {
            launching = CameraLauncher.launchFromProvider(activity, new AlbumIntentBuilder(true), REQUEST_PICK_PHOTO);
        }
    }

// endregion

// region override...

    @Override
    public void onHideCustomView() {  // 隐藏视频图像时, 调用
        if (customViewHandler != null) {
            customViewHandler.hideCustomView();
        }
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // This variant calls super before the helper, while the two-argument variant below calls
        // the helper first.
        super.onShowCustomView(view, requestedOrientation, customViewCallback);
        if (customViewHandler != null) {
            customViewHandler.onShowCustomView(view, requestedOrientation, customViewCallback);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)   // 文件选择回调(返回Uri数组)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client will invoke filePathCallback; when
        // disabled, the X5 default chooser handles the request.
        if (enabled) {
            boolean isVideoType = isVideoFileChooser(fileChooserParams);
            Logger.info(TAG, "onShowFileChooser isVideoFileChooser: " + isVideoType);
            openChooser(null, filePathCallback, isVideoType);
            return true;
        } else {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * Single-Uri entry point without an accept type; it always offers the photo choices and never
     * the video ones.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {  // 单个Uri回调的文件选择入口
        if (enabled) {
            Logger.info(TAG, "in openFile Uri Callback");
            openChooser(uploadFile, null, false);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (customViewHandler != null) {
            customViewHandler.showCustomView(view, customViewCallback);
        }
        super.onShowCustomView(view, customViewCallback);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (enabled) {
            Logger.info(TAG, "in openFile Uri Callback has accept Type" + acceptType);
            // Here the video check is a plain "video" substring, looser than the "video/" test in
            // isVideoFileChooser; a null or empty type means photo mode.
            openChooser(uploadMsg, null, StringUtils.isNotEmpty(acceptType) && acceptType.contains("video"));
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (enabled) {
            Logger.info(TAG, "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
            openChooser(uploadMsg, null, StringUtils.isNotEmpty(acceptType) && acceptType.contains("video"));
        }
    }

// endregion
}
