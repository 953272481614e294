/*
 * Extends DialogHelper so that its four dialog methods can be redirected. When a delegate is set,
 * each call and its callbacks go to the delegate unchanged; otherwise the inherited implementation
 * runs. The delegate is read afresh on every call, so setting or clearing it takes effect on the
 * next dialog.
 */
package widget;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.stface.view.DialogHelper;

public class DelegatingDialog extends DialogHelper {
    /**
     * Public and mutable, and also settable through setDelegate. Null means the superclass
     * behaviour is used.
     */
    public DialogHelper delegate;

    /**
     * The activity goes to DialogHelper even when a delegate will handle every call.
     */
    public DelegatingDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void showConfirm(String content, Runnable confirmCallback, Runnable cancelCallback) {
        if (delegate != null) {
            delegate.showConfirm(content, confirmCallback, cancelCallback);
        } else {
            super.showConfirm(content, confirmCallback, cancelCallback);
        }

    }

    @Override
    public void showTitleConfirm(String title, String content, Runnable confirmCallback, Runnable cancelCallback) {
        if (delegate != null) {
            delegate.showTitleConfirm(title, content, confirmCallback, cancelCallback);
        } else {
            super.showTitleConfirm(title, content, confirmCallback, cancelCallback);
        }
    }

    @Override
    public void showAlert(String title, String content, String confirmText, Runnable confirmCallback) {
        if (delegate != null) {
            delegate.showAlert(title, content, confirmText, confirmCallback);
        } else {
            super.showAlert(title, content, confirmText, confirmCallback);
        }
    }

    @Override
    public void showButtonConfirm(String content, String confirmBtnText, Runnable confirmCallback, Runnable cancelCallback) {
        if (delegate != null) {
            delegate.showButtonConfirm(content, confirmBtnText, confirmCallback, cancelCallback);
        } else {
            super.showButtonConfirm(content, confirmBtnText, confirmCallback, cancelCallback);
        }
    }

    /**
     * Passing null brings back the inherited dialogs.
     */
    public void setDelegate(DialogHelper delegate) {
        this.delegate = delegate;
    }
}
