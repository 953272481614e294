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

    /**
     * In landscape the cutout stands at the screen's side, so the view is padded by its width at
     * the start; in portrait the view keeps its padding.
     */
    public static void applyLayoutOffset(boolean portrait, View view) {
        if (view != null && !portrait) {
            view.setPadding(getInsetWidth(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void adaptViewToOrientation(boolean portrait, View view) {
        applyLayoutOffset(portrait, view);
    }

    /**
     * Width the cutout takes from the screen when it stands at the side.
     */
    public static int getInsetWidth() {
        return getNotchHeight();
    }

    /**
     * In portrait the view goes under the status bar as fitStatusBar(view) does; landscape pages
     * show no status bar.
     */
    public static void fitStatusBar(boolean portrait, View view) {
        if (portrait) {
            fitStatusBar(view);
        }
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
     * Height to add to a measured soft keyboard: on a device with a cutout the window measures the
     * keyboard from below the cutout, so the cutout height is missing from it.
     */
    public static int getExtraKeyboardOffset() {
        return getNotchHeight();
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

    /**
     * Shows or hides (GONE) the view; a null view is ignored.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True where the status bar icons cannot be made dark for a light room: before Android 6 on a
     * ROM without its own light status bar.
     */
    public static boolean shouldHideStatusBar() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isSupportedRom();
    }
}
