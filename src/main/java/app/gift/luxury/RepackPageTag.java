/*
 * Returns a tag equal to the simple name of the repack page layout class, computed once.
 */
package app.gift.luxury;

import com.netease.cc.gift.luxurycar.dialog.LuxuryCarRepackPageLayout;

public final class RepackPageTag {
    private static final String TAG = LuxuryCarRepackPageLayout.class.getSimpleName();

    public static final String getTag() {
        return TAG;
    }
}
