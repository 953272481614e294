package rom;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.common.AppContext2;

import statusbar.StatusBarUtil;

import app.util6.RomUtil;

import com.netease.cc.common.log.Logger;

/**
 * Status bar handling across device ROMs. check() records the ROM once at start.
 */
public class RomChecker {

    private static final String TAG = "RomChecker";

    private static String romName;

    public static void check() {
        romName = Build.MANUFACTURER + " " + Build.DISPLAY;
        Logger.info(TAG, "rom: " + romName);
    }

    public static int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(AppContext2.getApplication());
    }

    /**
     * Does nothing without an activity or before Lollipop, where the bar colour cannot be set.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * A dialog fragment colours its own window; any other fragment colours its activity's.
     */
    public static void setStatusBarColor(Fragment fragment, int color) {
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
            StatusBarUtil.setDialogFragmentStatusBarColor((DialogFragment) fragment, color);
            return;
        }
        setStatusBarColor(fragment == null ? null : fragment.getActivity(), color);
    }

    /**
     * Stretches the view under the status bar, its content kept below it.
     */
    public static void fitStatusBar(View view) {
        if (view != null) {
            StatusBarUtil.applyStatusBarHeightToView(view.getContext(), view);
        }
    }

    /**
     * Runs the action once the activity's window is laid out; a missing or finishing activity
     * drops it.
     */
    public static void postOnActivity(Activity activity, Runnable action) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().post(action);
    }
    /**
     * Height of the display cutout of the activity's window, taken from the side it stands on;
     * 0 without an activity, a cutout, or before Android P.
     */
    public static int getInset(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }

    /**
     * Keeps the content view clear of the activity's cutout by padding it on the cutout's side.
     */
    public static View findView(Activity activity, View rootView) {
        if (rootView == null || activity == null || activity.getWindow() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return rootView;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            rootView.setPadding(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                    cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
        return rootView;
    }

    public static boolean hasNotch() {
        return getNotchHeight() > 0;
    }

    /**
     * Cutout height of the top activity; 0 when none shows.
     */
    public static int getNotchHeight() {
        return getInset(AppContext2.getTopActivity());
    }

    /**
     * ROMs that offer a light status bar before Android 6.
     */
    public static boolean isSupportedRom() {
        return RomUtil.isMiui() || RomUtil.isFlyme();
    }

    /**
     * A maker's own system that RomUtil recognises, rather than a stock one.
     */
    public static boolean isCustomRom() {
        return RomUtil.isMiui() || RomUtil.isFlyme() || RomUtil.isEmui() || RomUtil.isOppo()
                || RomUtil.isVivo() || RomUtil.isSmartisan() || RomUtil.isQiku() || RomUtil.isZuk();
    }
}
