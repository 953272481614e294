/*
 * Lazily created singleton that holds a memory-usage warning percentage and shows memory warnings.
 * The percentage starts at 92 and is replaced from online config when the instance is built.
 * onMemoryWarm rate-limits warnings through firstWarmMillis and shows a toast on the UI thread.
 * showMemoryDialog shows the text from LeakWatcher.dumpWatched in a scrollable dialog.
 */
package app.util6;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.common.AppContext2;

import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.dialog.CustomViewDialog;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.LeakWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ViewUtils;

import login.tcp2.Router;

import executor.ThreadUtil;

public class SimpleMemoryMonitor {

    public static final String TAG = "SimpleMemoryMonitor";
    private static final int WARM_INTERVAL_MS = 20000;

    /**
     * Start time of the current warning window in milliseconds; 0 means no window is open.
     */
    private long firstWarmMillis;

    private static volatile SimpleMemoryMonitor instance;
    /**
     * This field is static but written by the constructor, which passes the current value as the
     * config default; the singleton means that constructor runs once.
     */
    private static int warmPercent = 92;

    private SimpleMemoryMonitor() {
        warmPercent = OnlineAppConfig.getIntValue("debug_memory_warm_percent", warmPercent);
        Logger.info(TAG, "MEMORY_THRESHOLD_VALUE : " + warmPercent);
    }

    /**
     * Double-checked locking, where the volatile field lets other threads see a fully built
     * instance without taking the lock.
     */
    public static SimpleMemoryMonitor getInstance() {
        if (instance == null) {
            synchronized (SimpleMemoryMonitor.class) {
                if (instance == null) {
                    instance = new SimpleMemoryMonitor();
                }
            }
        }
        return instance;
    }

    public void onMemoryUpdate(long memoryUsedPercent, int pss) {
    }

    private void onMemoryWarm(final long memoryUsedPercent) {
        // A toast needs two warnings more than 20000 ms apart. A first call at 0 s opens the
        // window, a call at 15 s changes nothing, and a call at 21 s shows the toast and resets
        // the window to 0.
        if (firstWarmMillis <= 0L) {
            Logger.warn(TAG, "on firstMemoryWarmMill : " + memoryUsedPercent);
            firstWarmMillis = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - firstWarmMillis > WARM_INTERVAL_MS) {
            // The toast goes through runOnUiThread, so it is shown on the UI thread whichever
            // thread reports the warning.
            ThreadUtil.runOnUiThread(() -> showMemoryWarmToast(memoryUsedPercent));
            firstWarmMillis = 0;
            Logger.warn(TAG, "toast memory warm and reset firstMemoryWarmMill ");
        }
    }


    public void onStop() {

    }

    private static void showMemoryWarmToast(final long memoryUsedPercent) {
        // %s prints the long percentage, so 95 gives 百分之95.
        String msg = String.format("当前内存占用较高(百分之%s)\n详情见调试面板->内存详情", memoryUsedPercent);
        ToastUtil.show(AppContext2.getApplication(), msg, Toast.LENGTH_SHORT);
    }

    private void onDetailClick(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        showMemoryDialog();
    }

    private static void onCancelClick(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();
    }

    private static void onLinkClick(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();
        Router.createForClassName(AppContext2.getTopFragmentActivity(), "bannerweb")
                .withString("linkurl", "https://docs.example/wiki/show?page_id=80407")
                .navigate();
    }

    private static void sizeDialogView(CustomViewDialog dialog, View view) {
        // Sets the custom view to three quarters of the screen height, for example 1800 px on a
        // 2400 px screen; requestLayout applies the new height.
        view.getLayoutParams().height = 3 * ViewUtils.getScreenHeight(AppContext2.getApplication()) / 4;
        view.requestLayout();
    }

    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();
    }

    private void showMemoryDialog() {

        TextView textView = new TextView(AppContext2.getTopActivity());
        textView.setText(LeakWatcher.dumpWatched());


        ScrollView scrollView = new ScrollView(AppContext2.getTopActivity());
        scrollView.addView(textView);

        // Back press and outside touches do not cancel this dialog, so it is closed with the
        // negative button, which calls dismissDialog.
        new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                .setTitleText("栈信息")
                .setCustomView(scrollView)
                .setNegativeText("取消")
                .setNegativeDismissListener((dialog, buttonAction) -> {
                    dismissDialog(dialog, buttonAction);
                })
                .setCustomViewAddedListener((customViewDialog, view) -> {
                    sizeDialogView(customViewDialog, view);
                })
                .setCancelable3(false)
                .setCanceledOnTouchOutside2(false)
                .build().show();
    }
}
