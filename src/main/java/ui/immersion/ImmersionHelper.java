/*
 * Wraps StatusBarUtil calls for status bar color, light or dark icons, and padding or margins
 * under the status bar, running each one only when isImmersionSupported is true. On devices that
 * fail the check, every setter does nothing and getStatusBarHeight returns 0, so callers can call
 * these methods unconditionally.
 */
package ui.immersion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.ui.common.AppContext2;
import rom.RomChecker;
import statusbar.StatusBarUtil;

public class ImmersionHelper {

  /**
   * Each view is passed to addHeightToViews with the given pixel amount, not the status bar
   * height.
   */
  public static void offsetViews(int offsetPx, View... views) {
    if (isImmersionSupported()) {
      StatusBarUtil.addHeightToViews(offsetPx, views);
    }
  }


  public static void applyStatusBarPadding(View view, Context context) {
    // Passes the status bar height as the top value and zero for the other three sides.
    if (isImmersionSupported()) {
      StatusBarUtil.addMargins(view, 0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
    }
  }


  public static void wrapContentHeight(WindowManager.LayoutParams layoutParams) {
    if (isImmersionSupported()) {
      // Left unchanged on unsupported devices, so the params keep whatever height they had.
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
  }


  public static int getStatusBarHeight() {
    if (isImmersionSupported()) {
      // Uses the application context, so it needs no view or activity.
      return StatusBarUtil.getStatusBarHeight(AppContext2.getApplication());
    } else {
      return 0;
    }
  }


  /**
   * 支持沉浸式
   */
  public static boolean isImmersionSupported() {
    // Android 6.0 (API 23) or newer always qualifies; below that RomChecker decides, and the ||
    // means it is consulted only on those older devices.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomChecker.isSupportedRom();
  }


  public static void applyToolbarOffset(@Nullable View statusBarView, Toolbar toolbar, Context context) {
    if (isImmersionSupported()) {
      StatusBarUtil.applyToolbarStatusBarPadding(statusBarView,toolbar,context);
    }
  }

  /**
   * Same as applyToolbarOffset but also passes extra views to StatusBarUtil.
   */
  public static void applyToolbarOffsetToViews(@Nullable View statusBarView, Toolbar toolbar, Context context, View... views) {
    if (isImmersionSupported()) {
      StatusBarUtil.applyStatusBarPaddingToViews(statusBarView,toolbar,context,views);
    }
  }



  public static void setActivityStatusBarColor(@Nullable Activity activity, @ColorInt int color, boolean statusBarDark) {
    if (isImmersionSupported()) {
      StatusBarUtil.setActivityStatusBarColor(activity, color, statusBarDark);
    }
  }

  public static void setDialogStatusBarColor(@Nullable Dialog dialog, @ColorInt int color, boolean statusBarDark) {
    if (isImmersionSupported()) {
      StatusBarUtil.setDialogStatusBarColor(dialog, color, statusBarDark);
    }
  }


  public static void setFragmentStatusBarColor(@Nullable DialogFragment dialogFragment, @ColorInt int color, boolean statusBarDark) {
    if (isImmersionSupported()) {
      StatusBarUtil.setDialogFragmentStatusBarColorAndDark(dialogFragment, color, statusBarDark);
    }
  }

  /**
   * The isDarkStatusBar flag goes straight to StatusBarUtil's dark setter, unchanged.
   */
  public static void setActivityLightStatusBar(@Nullable Activity activity, boolean isDarkStatusBar) {
    if (isImmersionSupported()) {
      StatusBarUtil.setActivityStatusBarDark(activity, isDarkStatusBar);
    }
  }

  public static void setDialogLightStatusBar(@Nullable Dialog dialog, boolean isDarkStatusBar) {
    if (isImmersionSupported()) {
      StatusBarUtil.setDialogStatusBarDark(dialog, isDarkStatusBar);
    }
  }

  public static void setFragmentLightStatusBar(@Nullable DialogFragment fragment, boolean isDarkStatusBar) {
    if (isImmersionSupported()) {
      StatusBarUtil.setDialogFragmentStatusBarDark(fragment, isDarkStatusBar);
    }
  }


  public static void setActivityLightMode(Activity activity,  boolean isLight) {
    if (isImmersionSupported()) {
      StatusBarUtil.setActivityLightStatusBar(activity, isLight);
    }
  }


  public static void setViewLightMode(@Nullable View statusBarView, Context context,  boolean fitSystemWindows) {
    if (isImmersionSupported()) {
      StatusBarUtil.applyViewFitsStatusBar(context, statusBarView, fitSystemWindows);
    }
  }


  public static void setViewLightModeFlags(@Nullable View statusBarView, Context context, boolean isLight, boolean fitSystemWindows) {
    if (isImmersionSupported()) {
      StatusBarUtil.applyViewFitsStatusBarFlag(context, statusBarView, isLight, fitSystemWindows);
    }
  }

  public static void setFragmentNavigationColor(DialogFragment fragment, int color) {
    if (isImmersionSupported()) {
      StatusBarUtil.setDialogFragmentStatusBarColor(fragment, color);
    }
  }


  public static void addStatusBarPaddingTop(View view) {
    if (ImmersionHelper.isImmersionSupported()) {
      // Adds the height to the existing top padding instead of replacing it, so each call grows
      // the padding again; call it once per view. Example: top padding 8 and status bar height 24
      // give 32, and a second call gives 56.
      view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtil.getStatusBarHeight(view.getContext()), view.getPaddingRight(), view.getPaddingBottom());
    }
  }

}
