/*
 * Shows and hides the status and navigation bars by editing a window's decor-view system UI flags.
 * Hide methods OR their flags onto the current visibility and show methods mask them out, so
 * unrelated flags survive. The ForFragment and ForActivity variants return on a null argument.
 * Otherwise they pass the dialog's or activity's window to the matching Window method, which
 * ignores a null window.
 */
package app.ui.common;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class SystemUiUtils {
    private static final String TAG = "SystemUIUtils";

    @Nullable
    private static View decorViewOf(Window window) {
        // A null window gives a null view, which every caller checks before touching flags.
        if (window == null) return null;
        return window.getDecorView();
    }

    public static void hideNavigationBar2(@Nullable Window window) {
        View decorView = decorViewOf(window);
        if (decorView != null) {
            // IMMERSIVE_STICKY lets a swipe reveal the bar briefly without clearing the hide
            // flags. LAYOUT_HIDE_NAVIGATION with LAYOUT_STABLE lays content out as if the bar were
            // absent.
            int uiOptions = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);


            Log.i(TAG, "hideNavigationBar()");
        }
    }

    public static void hideNavigationBarForFragment(@Nullable DialogFragment dial) {
        if (dial == null) return;
        // getDialog is dereferenced directly, so this must run after the fragment has created its
        // dialog.
        hideNavigationBar2(dial.getDialog().getWindow());
    }
    public static void hideNavigationBarForActivity(@Nullable FragmentActivity activity) {
        if (activity == null) return;
        hideNavigationBar2(activity.getWindow());
    }
    public static void setDialogSystemUi(@Nullable Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // This is an assignment, not an OR, so any other systemUiVisibility bits in the
            // dialog's attributes are replaced by FULLSCREEN alone.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(params);
        }
    }
    public static void hideStatusBar2(@Nullable Window window) {
        View decorView = decorViewOf(window);
        if (decorView != null) {
            // & binds tighter than |, so this clears LAYOUT_STABLE from the current flags and then
            // sets the three fullscreen flags.
            int uiOptions = decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            Log.i(TAG, "hideStatusBar()");

        }
    }
    public static void hideStatusBarForFragment(@Nullable DialogFragment dial) {
        if (dial == null) return;
        hideStatusBar2(dial.getDialog().getWindow());
    }


    public static void hideStatusBarForActivity(@Nullable FragmentActivity activity) {
        if (activity == null) return;
        hideStatusBar2(activity.getWindow());
    }


    public static void showNavigationBar2(@Nullable Window window) {
        View decorView = decorViewOf(window);
        if (decorView != null) {

            // Only the stable and navigation flags are cleared; an IMMERSIVE_STICKY left by a hide
            // call stays set.
            int uiOptions = decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);

            Log.i(TAG, "showNavigationBar()");
        }
    }

    public static void showNavigationBarForFragment(@Nullable DialogFragment dial) {
        if (dial == null) return;
        showNavigationBar2(dial.getDialog().getWindow());
    }


    public static void showNavigationBarForActivity(@Nullable FragmentActivity activity) {
        if (activity == null) return;
        showNavigationBar2(activity.getWindow());
    }


    public static void showStatusBar2(@Nullable Window window) {
        View decorView = decorViewOf(window);
        if (window != null) {
            // FLAG_FULLSCREEN is a window flag separate from the decor-view bits, so it is cleared
            // on the window itself before the view flags.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (decorView != null) {
            int uiOptions = decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    & ~View.SYSTEM_UI_FLAG_FULLSCREEN;


            decorView.setSystemUiVisibility(uiOptions);
            Log.i(TAG, "showStatusBar()");
        }
    }

    public static void showStatusBarForFragment(@Nullable DialogFragment dial) {
        if (dial == null) return;
        showStatusBar2(dial.getDialog().getWindow());
    }
    public static void showStatusBarForActivity(@Nullable FragmentActivity activity) {
        if (activity == null) return;
        showStatusBar2(activity.getWindow());
    }
}
