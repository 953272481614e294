/*
 * Finishes the wrapped Activity from any of three entry points: a dialog button click, a dialog
 * cancel, or being run directly as a Runnable; the dialog and button arguments are ignored.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 结束 Activity 监听事件。
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    private final Activity activity;

    public FinishActivityListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }

}
