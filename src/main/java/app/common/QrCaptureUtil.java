/*
 * Routes text scanned from a QR code to the matching in-app handler. handleActivityResult checks
 * the request code and reads the scanned string, then handleQrResult rejects text without an
 * accepted prefix. Accepted text is dispatched in this order: login links go to the login handler,
 * a ccaction= value is extracted and opened as a scheme, an info= value is treated as a pin code,
 * and anything else is opened as a scheme directly. Unsupported text shows the invalid-QR toast,
 * and any exception is logged and reported as false.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.LoginTypeUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.util.ccscheme.processor.common.pincode.PinCodeManager;

import app.log4.Logger2;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

public class QrCaptureUtil {

    private static final String TAG = "QrCaptureUtil";

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    public static final String ACTION_PREFIX = "ccaction=";
    public static final String INFO_PREFIX = "info=";


    /**
     * The pin code runs from the first info= to the next & or to the end; e.g. "x?info=ab12&y=1"
     * gives "ab12". It is processed only when non-empty and known to the manager; otherwise a
     * format-error toast is shown and false is returned.
     */
    private static boolean handlePinCode(Activity activity, String qrResult) {
        int start = qrResult.indexOf(INFO_PREFIX) + INFO_PREFIX.length();
        int end = qrResult.indexOf("&", start);
        String pinCode = qrResult.substring(start, end == -1 ? qrResult.length() : end);
        PinCodeManager manager = new PinCodeManager(null, 3);
        if (StringUtils.isNotEmpty(pinCode) && manager.containsCountersignCode(pinCode)) {
            Logger.info(TAG, "pinCode:%s", pinCode);
            manager.processCountersignCode(pinCode, activity);
            return true;
        } else {
            Logger.warn(TAG, "info is invalid!");
            manager.showToast("格式错误！");
            return false;
        }
    }

    public static boolean handleActivityResult(Activity activity, int requestCode, Intent data) {
        // Only request code 1000 counts as a scan result; the scanned text comes from the "result"
        // extra.
        if (requestCode != 1000) {
            Logger2.log(TAG, "is not qr capture result!", true);
            return false;
        }
        if (activity == null || data == null) {
            Logger2.log(TAG, "\"activity\" or \"data\" can't not be null!", true);
            return false;
        }
        String qrResult = data.getStringExtra("result");
        return handleQrResult(activity, qrResult);
    }

    public static boolean isJoinRoomUrl(String url) {
        // True only for non-empty text that the scheme helper sees as starting with the join-room
        // host.
        return StringUtils.isNotEmpty(url) && CcSchemeHelper.startsWithHost(url,
                                                                            "join-room");
    }

    private static boolean isUnsupportedUrl(String qrResult) {
        return StringUtils.isEmpty(qrResult) || (!qrResult.startsWith(HTTP_PREFIX) &&
                !qrResult.startsWith(HTTPS_PREFIX) &&
                !qrResult.startsWith("cc://") &&
                !qrResult.startsWith(CcSchemeHelper.APP_SCHEME_PREFIX) &&
                !qrResult.startsWith(ACTION_PREFIX));
    }

    public static boolean handleQrResult(Activity activity, String qrResult) {
        try {
            if (isUnsupportedUrl(qrResult)) {
                Logger2.log(TAG, String.format("url:%s is invalid!", qrResult), true);
                showInvalidQrToast();
                return false;
            }
            // Login links are matched by a fixed URL prefix or a marker substring, and this check
            // runs before any parameter extraction.
            if (qrResult.startsWith("https://qr-login.example/qrcode/qrcodeCheckLogin") ||
                    qrResult.contains("qrlogin_beac7cff_")) {
                LoginTypeUtil.handleLoginScheme(activity, qrResult);
            } else if (qrResult.contains(ACTION_PREFIX)) {
                int index = qrResult.indexOf(ACTION_PREFIX);
                int end = qrResult.indexOf("&", index);
                String action =
                        qrResult.substring(index, end == -1 ? qrResult.length() : end).replace(
                                ACTION_PREFIX, "");
                if (isUnsupportedUrl(action)) {
                    Logger2.log(TAG, String.format("action:%s is invalid!", action), true);
                    showInvalidQrToast();
                    return false;
                }
                Logger2.log(TAG, String.format("parse scheme url action:%s", action), true);
                CcSchemeParseHelper.openScheme(activity, action);
            } else if (qrResult.contains(INFO_PREFIX)) {
                // The pin-code result is returned directly, so a failed code shows only the
                // manager's format-error toast.
                return handlePinCode(activity, qrResult);
            } else {
                Logger2.log(TAG, String.format("parse scheme url:%s", qrResult), true);
                CcSchemeParseHelper.openScheme(activity, qrResult);
            }
            return true;
        } catch (Exception e) {
            // Exceptions from any handler end here, and false is returned without a toast.
            Logger2.logException(TAG, e, false);
        }
        return false;
    }

    /**
     * Shown through the application context, so no live activity is needed.
     */
    public static void showInvalidQrToast() {
        ToastUtil.show(AppContext2.getApplication(), R.string.tip_invalid_qr, Toast.LENGTH_LONG);
    }
}
