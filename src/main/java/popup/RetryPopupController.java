package popup;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The popups of a failed check on the page: a message with one button, or a retry offer with
 * "重试" and "取消". Neither closes on its own; each button runs what the page gave it.
 */
public class RetryPopupController {

    private final Activity activity;

    public RetryPopupController(Activity activity) {
        this.activity = activity;
    }

    public void showRetry(String message, final Runnable retry, final Runnable cancel) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重试", (dialog, which) -> retry.run())
                .setNegativeButton("取消", (dialog, which) -> cancel.run())
                .show();
    }

    /** code: the error the message stands for; the button (knowText) runs done. */
    public void showMessage(String code, String message, String knowText, final Runnable done) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(knowText, (dialog, which) -> done.run())
                .show();
    }
}
