/*
 * An Android Dialog whose cancel and dismiss setters pass the given listener through
 * DialogListeners and register the wrapper it returns in place of the original. The three
 * constructors only forward to the matching Dialog constructors.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog3.DialogListeners;

/**
 * 设置取消/关闭监听时，先经过 DialogListeners 包装再交给 Dialog.
 */
public class SafeDialog extends Dialog {

    public SafeDialog(@NonNull Context context) {
        super(context);
    }

    public SafeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SafeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // A null listener also goes to DialogListeners, and whatever that returns is what the base
        // Dialog receives.
        super.setOnCancelListener(DialogListeners.weakCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(DialogListeners.weakDismissListener(listener));
    }
}
