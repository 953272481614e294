/*
 * Builds the login tip bubble anchored to a view and tied to a lifecycle owner.
 */
package app.login2;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.util6.ResHelper;
import cc.netease.com.login.LoginResources;
import com.netease.cc.cui.tip.CTip;

public class TipUtils {

    /**
     * Returns null when the anchor is null, so callers must check before showing; otherwise the
     * tip is at position 0 and outside touches are not allowed.
     */
    public static final CTip buildTip(View anchor, LifecycleOwner lifecycleOwner) {
        if (anchor == null) {
            return null;
        }
        CTip tip = new CTip.CTipBuilder().lifecycle(lifecycleOwner).anchorView(anchor)
                .position(0).setText(ResHelper.getString4(LoginResources.LoginStrings.loginTipText))
                .outsideTouchable(false).build();
        return tip;
    }
}
