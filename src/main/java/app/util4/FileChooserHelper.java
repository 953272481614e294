/*
 * Routes a web page's file-chooser request to the device's video recorder when the request asks
 * for video, and hands the recorded clip's Uri back to the page. recordVideoForApi21 or
 * recordVideo checks the request with isVideoChooser, stores the page's callback in the shared
 * singleton and starts capture from the given fragment. The host must then forward its activity
 * results to onActivityResult, which answers the stored callback and clears it. A new request
 * overwrites any callback still stored from an earlier one.
 */
package app.util4;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.util.Logger;

public class FileChooserHelper {

    /**
     * Created lazily on first getInstance; it keeps the pending callbacks alive between starting
     * capture and receiving the result.
     */
    private static FileChooserHelper instance;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult to recognise the
     * capture result.
     */
    public static final int REQUEST_CODE_VIDEO_CAPTURE = 0x11;
    private static final String TAG = "WBH5FaceVerifySDK";

    /**
     * Single-Uri form used by recordVideo; set before capture starts and cleared once answered.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Array form used by recordVideoForApi21; set before capture starts and cleared once answered.
     */
    private ValueCallback<Uri[]> filePathCallbacks;

    private FileChooserHelper() {

    }

    public synchronized static FileChooserHelper getInstance() {
        if (instance == null) instance = new FileChooserHelper();
        return instance;
    }

    /**
     * The capture result arrives through the fragment's activity result, so the host must pass it
     * on to onActivityResult for the stored callback to be answered.
     */
    private void startVideoCapture(Fragment fragment) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 视频质量，0-1
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1); // 前置
            fragment.startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
        } catch (Exception e) {
            // A failure to start the capture is logged and any waiting callback is answered with
            // null and cleared; the method returns normally.
            ErrorReporter.logException(e, null);
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                setFilePathCallbacks(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                setFilePathCallback(null);
            }
        }
    }

    private void setFilePathCallbacks(ValueCallback<Uri[]> filePathCallbacks) {
        this.filePathCallbacks = filePathCallbacks;
    }


    private void setFilePathCallback(ValueCallback<Uri> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    /**
     * Returns true when acceptType or the first accept type in fileChooserParams equals the video
     * type checked here, or when the page URL's host label contains "kyc" or "ida". That label is
     * the text after the first "//", cut at its first dot. A URL with no "//" throws inside the
     * try, is logged and yields false. Null arguments skip their checks, which is how recordVideo
     * tests only acceptType.
     */
    public boolean isVideoChooser(WebView webView, WebChromeClient.FileChooserParams fileChooserParams, String acceptType) {
        if ("video/webank".equals(acceptType)) {
            return true;
        }
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            String originalType = fileChooserParams.getAcceptTypes()[0];
            if ("video/webank".equals(originalType)) {
                return true;
            }
        }
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            String url = webView.getUrl();
            String thirdUrlName;
            try {
                thirdUrlName = url.split("//")[1].split("\\.")[0];
                Logger.log(TAG, "thirdUrlName " + thirdUrlName);

                if (thirdUrlName.contains("kyc") || thirdUrlName.contains("ida")) {
                    return true;
                }
            } catch (Exception e) {
                ErrorReporter.logException(e, null);
            }
        }
        return false;
    }

    /**
     * The video request code always returns true, even when no callback is waiting, so the caller
     * treats the result as handled; any other code returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (REQUEST_CODE_VIDEO_CAPTURE == requestCode) {
            if (filePathCallback == null && filePathCallbacks == null) {
                return true;
            }
            // A cancelled capture or a result without data delivers null. RESULT_OK with data
            // gives the Uri alone, or a one-element array for the array callback.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            Uri[] results = null;
            if (result != null) {
                results = new Uri[]{result};
            }
            // The array callback is answered in preference to the single one.
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(results);
                setFilePathCallbacks(null);
            } else {
                filePathCallback.onReceiveValue(result);
                setFilePathCallback(null);
            }
            return true;
        }
        return false;
    }

    /**
     * webView must be non-null because its URL is logged before any check. When the request is not
     * for video, the method returns false without storing the callback, and the caller handles the
     * chooser itself.
     */
    @TargetApi(21)
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallbacks, Fragment fragment, WebChromeClient.FileChooserParams
            fileChooserParams) {
        Logger.log(TAG, "recordVideoForApi21 url=" + webView.getUrl());
        if(isVideoChooser(webView, fileChooserParams, null)) {
            setFilePathCallbacks(filePathCallbacks);
            startVideoCapture(fragment);
            return true;
        }
        return false;
    }

    /**
     * Only acceptType decides here, because no WebView or chooser params are passed to
     * isVideoChooser.
     */
    public boolean recordVideo(ValueCallback<Uri> filePathCallback, String acceptType, Fragment fragment) {
        if(isVideoChooser(null, null, acceptType)) {
            setFilePathCallback(filePathCallback);
            startVideoCapture(fragment);
            return true;
        }
        return false;
    }
}
