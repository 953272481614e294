/*
 * Returns a tag equal to the simple name of the display page layout class, computed once.
 */
package app.gift.luxury;

import com.netease.cc.gift.luxurycar.dialog.LuxuryCarDisplayPageLayout;

public final class DisplayPageTag {
    private static final String TAG = LuxuryCarDisplayPageLayout.class.getSimpleName();

    public static final String getTag() {
        return TAG;
    }
}
