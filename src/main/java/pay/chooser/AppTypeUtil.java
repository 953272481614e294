/*
 * Classifies an auth-verify channel string by whether it contains the substrings DS and JJL. It
 * also carries three public fields that the static methods do not use.
 */
package pay.chooser;

import android.text.TextUtils;

public class AppTypeUtil {

    private static final String APP_DS = "DS";
    private static final String APP_JJL = "JJL";

    public String appActive;
    public boolean isAuthVerify;
    public boolean hasSilentCheck;

    public static boolean isDsOrJjl(String authVerifyChannel) {
        boolean isDsOrJjl = false;
        if (!TextUtils.isEmpty(authVerifyChannel) && (authVerifyChannel.contains(APP_DS) || authVerifyChannel.contains(APP_JJL))) {
            isDsOrJjl = true;
        }
        return isDsOrJjl;

    }

    /**
     * Maps the channel to a code: both substrings give 3, only DS gives 1, only JJL gives 2, and
     * null, empty or neither gives 4. For example, "DS,JJL" yields 3.
     */
    public static int getAppType(String authVerifyChannel) {
        int appType = 4;
        if (!TextUtils.isEmpty(authVerifyChannel)) {
            if (authVerifyChannel.contains(APP_DS) && authVerifyChannel.contains(APP_JJL)) {
                appType = 3;
            } else if (authVerifyChannel.contains(APP_DS)) {
                appType = 1;
            } else if (authVerifyChannel.contains(APP_JJL)) {
                appType = 2;
            }
        }
        return appType;
    }
}
