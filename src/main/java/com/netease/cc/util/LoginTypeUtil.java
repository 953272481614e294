package com.netease.cc.util;

import android.app.Activity;

import app.util6.ResHelper;

import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.main.R;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

import executor.ThreadUtil;
import login.tcp2.Router;

/**
 * The QR-code login types of the login pages: 104 logs in a key shown by another CC client over
 * TCP, 107 confirms a URS login URL through the URS SDK. Scanned codes are routed here.
 */
public class LoginTypeUtil {

    public static final int LOGIN_FROM_QR_KEY = 104;
    public static final int LOGIN_FROM_QR_URL = 107;

    /** qr_from of a code shown by the PC client. */
    public static final int QR_FROM_PC = 1;
    /** qr_from of a code shown by a web page. */
    public static final int QR_FROM_WEB = 2;

    /** The URS product the app signs in to. */
    static final String URS_PRODUCT = "ccaudio";
    static final String URS_QR_URL = "https://qr-login.example/qrcode/qrcodeCheckLogin";
    static final String QR_KEY_MARKER = "qrlogin_beac7cff_";

    /** A login page that shows the outcome of a QR-code login. */
    public interface QrLoginHost {
        void onQRLoginResult(int result, String secretKey);
    }

    public static boolean isQrLogin(int loginFromType) {
        return loginFromType == LOGIN_FROM_QR_KEY || loginFromType == LOGIN_FROM_QR_URL;
    }

    /** The name of the client that shows the QR code, as the login pages word it. */
    public static String getQrFromName(int qrFrom) {
        if (qrFrom == QR_FROM_WEB) {
            return ResHelper.getString4(R.string.qr_from_web);
        }
        return ResHelper.getString4(R.string.qr_from_pc);
    }

    /**
     * Opens the login page for a scanned login code: a URS login URL logs in with type 107, a CC
     * login key with type 104. A logged-in user may pick a stored account first.
     */
    public static void handleLoginScheme(Activity activity, String qrResult) {
        if (qrResult == null) {
            return;
        }
        if (qrResult.startsWith(URS_QR_URL)) {
            Router.createLoginOrSwitch(activity, true)
                    .putInt("loginFromType", LOGIN_FROM_QR_URL)
                    .putInt("qr_from", QR_FROM_WEB)
                    .putString("QRUrl", qrResult)
                    .start();
        } else if (qrResult.contains(QR_KEY_MARKER)) {
            Router.createLoginOrSwitch(activity, true)
                    .putInt("loginFromType", LOGIN_FROM_QR_KEY)
                    .putInt("qr_from", QR_FROM_PC)
                    .putString("QRKey", getQrKey(qrResult))
                    .start();
        }
    }

    /** The key in a scanned CC login code: from its marker up to the next parameter. */
    static String getQrKey(String qrResult) {
        int start = qrResult.indexOf(QR_KEY_MARKER);
        if (start < 0) {
            return "";
        }
        int end = qrResult.indexOf('&', start);
        return qrResult.substring(start, end < 0 ? qrResult.length() : end);
    }

    /** Confirms a URS QR login URL with the chosen stored account (type 107). */
    public static void qrLogin(Activity activity, String url, AccountInfo accountInfo) {
        qrLoginByUrl(activity, url, accountInfo);
    }

    /**
     * Asks the URS SDK to confirm the login of url with the account's token. The outcome goes to
     * the page's onQRLoginResult on the main thread: 0 on success, the SDK's code otherwise.
     */
    public static void qrLoginByUrl(final Activity activity, String url, AccountInfo accountInfo) {
        String token = accountInfo != null ? accountInfo.md5 : null;
        URSdk.customize(URS_PRODUCT, new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object result, Object tag) {
                postResult(activity, 0);
            }

            @Override
            public void onError(URSAPI api, int errorType, int code, String message, Object result, Object tag) {
                postResult(activity, code == 0 ? -1 : code);
            }
        }).setProgress(null).build().requestQRCodeLogin(url, token);
    }

    private static void postResult(final Activity activity, final int result) {
        if (!(activity instanceof QrLoginHost)) {
            return;
        }
        ThreadUtil.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                ((QrLoginHost) activity).onQRLoginResult(result, "");
            }
        });
    }
}
