/*
 * Static pass-through accessors for sign-agreement state. The two video auth URLs are stored in
 * UserConfig, while the live, signed, upgrade and related status flags are stored in AppConfig.
 * Nothing is cached here: each getter reads the backing store on every call, and each setter
 * writes straight through.
 */
package app.config4;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;

public class SignAgreementHelper {
    public static void setVideoAuthUrls(String videoAuthUri, String videoAuthUploadUrl) {
        UserConfig.setVideoAuthUri(videoAuthUri);
        UserConfig.setVideoAuthUploadUrl(videoAuthUploadUrl);
    }

    /**
     * Returns a new two-element array in the order setVideoAuthUrls takes its arguments: index 0
     * is the auth URI and index 1 is the upload URL.
     */
    public static String[] getVideoAuthUrls() {
        return new String[]{UserConfig.getVideoAuthUri(), UserConfig.getVideoAuthUploadUrl()};
    }

    public static void setCanLiveForSignAgreement(boolean status) {
        AppConfig.setCanLiveForSignAgreement(status);
    }

    public static void setSignedForSignAgreement(boolean status) {
        AppConfig.setSignedForSignAgreement(status);
    }

    public static void setCanZalreBexForSignAgreement(boolean status) {
        AppConfig.setCanZalreBexForSignAgreement(status);
    }

    public static boolean canLiveForSignAgreement() {
        return AppConfig.getCanLiveForSignAgreement();
    }

    public static boolean isSignedForSignAgreement() {
        return AppConfig.getSignedForSignAgreement();
    }

    public static boolean canZalreBexForSignAgreement() {
        return AppConfig.getCanZalreBexForSignAgreement();
    }

    public static boolean isUpgradeForSignAgreement() {
        return AppConfig.getUpgradeForSignAgreement();
    }

    public static void setUpgradeForSignAgreement(boolean status) {
        AppConfig.setUpgradeForSignAgreement(status);
    }
}
