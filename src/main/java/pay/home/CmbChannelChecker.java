/*
 * Tells a BankAppChecker caller whether a given bank belongs to this channel and whether the
 * matching bank app is installed.
 */
package pay.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.pay.BankAppChecker;

public class CmbChannelChecker extends BankAppChecker {

    public CmbChannelChecker(Context context) {
        super(context);
    }

    @Override
    public boolean isAppInstalled() {
        return isCmbInstalled(context);
    }

    @Override
    public boolean isTargetBank(String kind, String bankName) {
        // A bank matches by kind code "0404" or, failing that, by a name containing the fixed
        // substring; a null name with another kind gives false.
        if ("0404".equals(kind)) {
            return true;
        } else if (bankName != null && bankName.contains("招商")) {
            return true;
        }
        return false;
    }

    // Whether the "cmb.pb" package is installed
    private boolean isCmbInstalled(Context context) {
        if (context == null)
            return false;

        PackageInfo pi = null;
        // getPackageInfo throws NameNotFoundException when the package is absent, which leaves pi
        // null and so returns false.
        try {
            pi = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return pi != null;
    }
}
