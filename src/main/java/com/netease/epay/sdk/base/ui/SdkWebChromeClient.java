/*
 * Chrome client for SDK web pages that does two jobs. It reports page console errors to
 * SoldierManager, skipping configured hosts and limiting how often each host is reported. It also
 * serves the page's file inputs, both the API 21+ onShowFileChooser and the legacy
 * openFileChooser. Camera permission is requested through the host SdkActivity with this object as
 * the listener, and onErrorCode then either opens a chooser with a camera option or records video
 * through FileChooserHelper. Picked results come back only when the owning fragment forwards them
 * to handleActivityResult, which answers whichever pending callback is set. The fragment must be
 * attached to an SdkActivity whenever a chooser is opened.
 */
package com.netease.epay.sdk.base.ui;

import app.image.BitmapUtils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import executor.BackgroundExecutor;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import app.datacollect.CommonDataPoint;

import app.config.HybridConfig;

import miretro.ErrorCodeListener;

import app.util4.DirectoryUtils;
import app.util4.FileChooserHelper;
import app.util4.MainThreadCallbacks;
import app.util4.ToastUtils;
import app.util4.UriPathResolver;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import resources.R;

public class SdkWebChromeClient extends WebChromeClient implements ErrorCodeListener {
    /**
     * Pending API 21+ callback, cleared once it has been answered.
     */
    private ValueCallback<Uri[]> filePathCallback; // 5.0以上的文件选择回调结果对象
    public Fragment fragment;
    private WebView webView;
    /**
     * Output location handed to the camera; it becomes the result when the camera returns no data.
     */
    private Uri cameraImageUri; // 相机拍照返回uri

    /**
     * These are activity-result codes for the fragment. handleActivityResult acts only on these
     * two, plus 17 for FileChooserHelper.
     */
    private static final int IMAGE_REQUEST_CODE = 20;
    private static final int VIDEO_REQUEST_CODE = 21;
    private static final String TAG = "SdkWebChromeClient";
    /**
     * These permission request codes come back through onErrorCode and onErrorMessage and decide
     * the next step.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 40;
    private static final int FILE_CHOOSER_PERMISSION_REQUEST_CODE = 50;

    public SdkWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
        HybridConfig config = HybridConfig.create();
        // Java runs field initializers before the constructor body, even though the fields are
        // declared below, so these assignments override the defaults of false and 5.
        isHostFilterEnabled = config.isEnabled();
        if (isHostFilterEnabled) {
            hostRequestLimit = config.getMaxCount();
            allowedHosts = new CopyOnWriteArraySet<>(); // 线程安全集合
            // Hosts listed by getBlockedApis are never reported. When the filter is off, this set
            // stays null.
            allowedHosts.addAll(config.getBlockedApis());
        }
    }

    private ValueCallback<Uri> uploadMessage; // 老接口的文件选择回调结果对象
    /**
     * Decides which saved callback and parameters startOldFaceVerify passes to FileChooserHelper.
     */
    private boolean isLegacyChooser = false; // 是否走老的文件选择回调
    private WebChromeClient.FileChooserParams fileChooserParams;
    private String acceptType;
    /**
     * Built by openContentChooser and launched only after camera permission is granted.
     */
    private Intent contentIntent = null;

    // 限制host上报
    private int hostRequestLimit = 5;//console自己剪枝限制上报次数
    private boolean isHostFilterEnabled = false;
    /**
     * Counts are never reset, so the per-host limit applies for the whole lifetime of this client.
     */
    private final Map<String, Integer> hostAccessCounts = new HashMap<>();
    private Set<String> allowedHosts;//跳过上报的Host

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only ERROR-level messages are considered. The method always returns false, so WebView's
        // default console handling still runs.
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            // 限制短时间上报过于频繁导致，消耗设备流量
            // 1. 按照Host限制每个Host的上报次数
            // 2. 对于白名单中的Host不执行上报
            String sourceId = consoleMessage.sourceId();
            if (shouldSkipConsoleReport(sourceId)) {
                return false;
            }
            SoldierEvent.EventBuilder builder = new CommonDataPoint();
            String message = String.format("%s, %s", sourceId, consoleMessage.message());
            builder.setAction("SDK_H5_Console").setErrorCode("EP01F4").setErrorDes(message);
            SoldierManager.report(builder.build());
            Logger.error("SDK_H5_Console", message);
        }
        return false;
    }

    /**
     * 是否跳过上报
     * <p>
     * 特殊情况：1. 在白名单中的不需要上报，2. host为空的不需要上报，3. 达到上报次数上限的不需要上报
     */
    private boolean shouldSkipConsoleReport(String sourceId) {
        // Example with a limit of 5 and a host outside the set: calls one to five report and store
        // counts 1 to 5, and the sixth sees 5, which is not below 5, so it is skipped. When the
        // filter is disabled, or parsing throws, every message is skipped.
        if (TextUtils.isEmpty(sourceId)) {
            return true;
        }
        try {
            Uri uri = Uri.parse(sourceId); // 如果解析不了则跳过上报
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return true;
            }
            if (!isHostFilterEnabled) {
                return true;
            }
            if (allowedHosts == null || allowedHosts.contains(host)) {//在白名单的地址全都跳过上报
                return true;
            } else {//非白名单限制次数上报
                Integer count = hostAccessCounts.get(host);
                if (count == null) {//第一次出现的host，上报
                    hostAccessCounts.put(host, 1);
                    return false;
                } else if (count < hostRequestLimit) {//上报次数没有达到上限，上报
                    hostAccessCounts.put(host, count + 1);
                    return false;
                }
            }
        } catch (Exception ignored) { //解析uri或者更新集合抛出异常
        }
        return true;
    }

    /**
     * 为H5定制的选择图片/视频的逻辑
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Logger.debug(TAG, "onShowFileChooser-------");
        // Marks the modern path so a later permission grant uses filePathCallback, webView and
        // fileChooserParams.
        isLegacyChooser = false;
        this.filePathCallback = filePathCallback;
        // A true result takes the video-recording route behind camera permission; otherwise the
        // content chooser opens with the first accept type.
        boolean hasCameraApp = FileChooserHelper.getInstance().isVideoChooser(webView, fileChooserParams, null);
        if (hasCameraApp) {
            this.webView = webView;
            this.fileChooserParams = fileChooserParams;
            ((SdkActivity) fragment.getActivity()).requestSDKPermission(FILE_CHOOSER_PERMISSION_REQUEST_CODE, this, Manifest.permission.CAMERA);
        } else {
            String[] types = fileChooserParams.getAcceptTypes();
            openContentChooser(types[0]);
        }
        // Returning true tells WebView that this client will answer filePathCallback.
        return true;
    }

    @Keep
    public void openFileChooser(ValueCallback callback, String acceptType) {
        // This overload neither resets isLegacyChooser nor checks for video; it always goes to the
        // content chooser.
        this.uploadMessage = callback;
        openContentChooser(acceptType);
    }

    @Override
    @Keep
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        Logger.debug(TAG, "openFileChooser-------");
        isLegacyChooser = true;
        uploadMessage = valueCallback;
        boolean hasCameraApp = FileChooserHelper.getInstance().isVideoChooser(null, null, acceptType);
        if (hasCameraApp) {
            this.acceptType = acceptType;
            ((SdkActivity) fragment.getActivity()).requestSDKPermission(FILE_CHOOSER_PERMISSION_REQUEST_CODE, this, Manifest.permission.CAMERA);
        } else {
            openContentChooser(acceptType);
        }
    }

    private void startFileChooserIntent(Intent contentIntent) {
        if (contentIntent == null) {
            return;
        }
        // Image types get a chooser with camera capture as an extra option. Video types skip the
        // chooser and record directly. Any other type, such as a PDF type, adds a capture intent
        // with no action.
        Intent intent = Intent.createChooser(contentIntent, fragment.getString(R.string.epaysdk_file_chooser));
        String typeStr = contentIntent.getType();
        // 实现相机
        Intent cameraIntent = new Intent();
        if (TextUtils.isEmpty(typeStr)) {
            typeStr = "image/*";
        }
        if (typeStr.contains("image")) {
            // 识别如果是选择图片
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // 下面这句指定调用相机拍照后的照片存储的路径
            File imageFile = new File(DirectoryUtils.getFilesPath(fragment.getActivity(), "epaysdk_Webview"),
                    System.currentTimeMillis() + "_temp.jpg");
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            int buildVersion = Build.VERSION.SDK_INT;
            // From Android N the camera receives a FileProvider URI; its authority, package name
            // plus .fileprovider, must match the declared provider. Older versions use a plain
            // file URI.
            if (buildVersion >= Build.VERSION_CODES.N) {
                cameraImageUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".fileprovider", imageFile);
            } else {
                cameraImageUri = Uri.fromFile(imageFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            if (buildVersion >= Build.VERSION_CODES.N) { //兼容android 7.0
                // Grants the camera app read access to the content URI.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // 将拍照动作加入到文件选择的intent中
        } else if (typeStr.contains("video")) {
            // 获取摄像头，并将摄像头赋值到Intent中。
            cameraIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);// 影片质量，0为低质量，1为高质量
            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);// 最长录制时长，单位为秒
            // The recording is launched under VIDEO_REQUEST_CODE, so handleLollipopResult later
            // passes its URIs straight through.
            fragment.startActivityForResult(cameraIntent, VIDEO_REQUEST_CODE);
            return;
        }
        // 加入文件选择选项
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        fragment.startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    private void openContentChooser(String acceptType) {
        contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // An empty accept type falls back to images.
        String type = TextUtils.isEmpty(acceptType) ? "image/*" : acceptType;
        contentIntent.setType(type);
        List<ResolveInfo> appList = fragment.getActivity().getPackageManager().queryIntentActivities(contentIntent, -1);
        // With no picker available, the pending callbacks are answered with null.
        if (appList == null || appList.size() == 0) {
            if (SdkWebChromeClient.this.uploadMessage != null) {
                SdkWebChromeClient.this.uploadMessage.onReceiveValue(null);
            }
            // Both callbacks are cleared so any late result is ignored.
            SdkWebChromeClient.this.uploadMessage = null;
            if (SdkWebChromeClient.this.filePathCallback != null) {
                SdkWebChromeClient.this.filePathCallback.onReceiveValue(null);
            }
            SdkWebChromeClient.this.filePathCallback = null;
            ToastUtils.showToastMessage(fragment.getActivity(), fragment.getString(R.string.epaysdk_no_file_chooser));
        } else {
            ((SdkActivity) fragment.getActivity()).requestSDKPermission(CAMERA_PERMISSION_REQUEST_CODE, this, Manifest.permission.CAMERA);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleLollipopResult(int requestCode, int resultCode, Intent data) {
        // Without a pending callback there is nothing to answer.
        if (null == filePathCallback) {
            return;
        }
        Uri[] results = null;
        // Multi-select results come from ClipData, but a non-null data string replaces them with
        // one URI. If an image request returns no data, the camera output URI is used instead.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            if (results == null && requestCode == IMAGE_REQUEST_CODE) {
                if (cameraImageUri != null) { // 当从照相机返回时得到null，则给其赋值照相机返回的值
                    results = new Uri[]{cameraImageUri};
                }
            }
        }
        // For an image, only the first URI is used. It is resolved to a path, its orientation is
        // fixed and the file is rewritten in place on a background thread, and then the callback
        // is answered on the main thread. Cancelled or video results are answered directly, with
        // null on cancel.
        if (requestCode == IMAGE_REQUEST_CODE && results != null && results.length > 0) {
            final Uri uri = results[0];
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String filePath = UriPathResolver.getPathFromUri(fragment.getContext(), uri);
                    if (filePath != null && filePath.length() > 0) {
                        BitmapUtils.fixOrientationAndSave(filePath, fragment.getContext(), filePath);
                    }
                    MainThreadCallbacks.postToMainThread(null, new Runnable() {
                        @Override
                        public void run() {
                            filePathCallback.onReceiveValue(new Uri[]{uri});
                            filePathCallback = null;
                        }
                    });
                }
            });
        } else {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // 请求码17的结果先交给 FileChooserHelper 处理
        if (requestCode == 17) {
            if (FileChooserHelper.getInstance().onActivityResult(requestCode, resultCode, intent)) {
                return;
            }
        }
        if (requestCode != IMAGE_REQUEST_CODE && requestCode != VIDEO_REQUEST_CODE) {
            return;
        }
        if (uploadMessage == null && this.filePathCallback == null) {
            return;
        }
        // This value is used only on the legacy path; the API 21+ path re-reads the intent itself.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                : intent.getData();
        // When both callbacks are set, the API 21+ callback takes precedence.
        if (this.filePathCallback != null) { //5.0以上走这里
            handleLollipopResult(requestCode, resultCode, intent);
        } else if (uploadMessage != null) { //5.0以下走这里
            if (result == null && resultCode == Activity.RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
                if (cameraImageUri != null) { // 当从照相机返回时得到null，则给其赋值照相机返回的值
                    result = cameraImageUri;
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        // This is the permission-granted callback. The request code picks either the chooser with
        // camera or the video recording flow.
        if (errorCode == CAMERA_PERMISSION_REQUEST_CODE) {
            startFileChooserIntent(contentIntent);
        } else if (errorCode == FILE_CHOOSER_PERMISSION_REQUEST_CODE) {
            startOldFaceVerify();
        }
    }

    @Override
    public void onErrorMessage(int errorCode, String errorMessage) {
        // On refusal only filePathCallback is answered with null, and it is not cleared here;
        // uploadMessage is left as it is.
        if (errorCode == CAMERA_PERMISSION_REQUEST_CODE || errorCode == FILE_CHOOSER_PERMISSION_REQUEST_CODE) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    public void startOldFaceVerify() {
        Logger.debug(TAG, "enterOldFaceVerify");
        // The legacy flag decides whether the recording result goes to uploadMessage or to
        // filePathCallback.
        if (isLegacyChooser) {
            FileChooserHelper.getInstance().recordVideo(uploadMessage, acceptType, fragment);
        } else {
            FileChooserHelper.getInstance().recordVideoForApi21(webView, filePathCallback, fragment, fileChooserParams);
        }
    }
}
