/*
 * Toast helpers that show text or a string resource through ToastUtil on the application context,
 * skipping null or empty text.
 */
package app.ui;

import app.ui.common.AppContext2;
import app.util6.ResHelper;

import com.netease.cc.util.ToastUtil;

import org.jetbrains.annotations.Nullable;

public final class ToastKt {
    public static final void showToastRes(int $this$showToastRes, int duration) {
        // The resource text is resolved first and then goes through the same empty check in
        // showToast.
        String string = ResHelper.getString4($this$showToastRes);
        showToast(string, duration);
    }

    public static final void showToast(@Nullable String $this$showToast, int duration) {
        if ($this$showToast != null && $this$showToast.length() != 0) {
            ToastUtil.show(AppContext2.getApplication(), $this$showToast, duration);
        }
    }

    public static void showToastRes$default(int i, int i2, int i3, Object obj) {
        // The third argument is a bit mask: when bit 2 is set, duration is replaced with 0. E.g.
        // mask 2 ignores the given duration, while mask 0 keeps it.
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        showToastRes(i, i2);
    }

    public static void showToast$default(String str, int i, int i2, Object obj) {
        // Same mask rule as showToastRes$default.
        if ((i2 & 2) != 0) {
            i = 0;
        }
        showToast(str, i);
    }
}
