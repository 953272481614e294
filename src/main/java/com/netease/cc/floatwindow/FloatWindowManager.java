package com.netease.cc.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.netease.cc.common.config.AppConfig;

/**
 * Owns the one floating small window shown while a room plays in the background: creates it over
 * other apps, at the last place the user left it, and removes it.
 */
public class FloatWindowManager {

    /** The room type of the window last created; 1 is an audio room. */
    public static int roomType;

    private static BaseFloatWindowSmallView smallWindow;

    private FloatWindowManager() {
    }

    /** Shows the window for the room in param; nothing happens while one is already shown. */
    public static void createSmallWindow2(Context context, FloatWinVideoParam param) {
        if (smallWindow != null || context == null || param == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        roomType = param.roomType;
        BaseFloatWindowSmallView window = param.mWindowType == FloatWinVideoParam.WINDOW_TYPE_VOICE_LIVE
                ? new VoiceLiveFloatWindowSmallView(appContext, param)
                : new AudioFloatWindowSmallView(appContext, param);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        params.gravity = Gravity.START | Gravity.TOP;
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        // -1 means no saved place: the window starts at the right edge, a third down the screen.
        int x = AppConfig.getVideoFloatWindowX();
        int y = AppConfig.getVideoFloatWindowY();
        params.x = x >= 0 ? x : metrics.widthPixels - BaseFloatWindowSmallView.viewWidth;
        params.y = y >= 0 ? y : metrics.heightPixels / 3;
        window.setParams(params);
        window.windowHelper.clampToScreen(params);
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(window, params);
        smallWindow = window;
    }

    /** Removes the window from the screen. */
    public static void destroySmallWindow(Context context) {
        BaseFloatWindowSmallView window = smallWindow;
        smallWindow = null;
        if (window == null) {
            return;
        }
        window.windowHelper.cancelAnimations();
        Context owner = context != null ? context.getApplicationContext() : window.getContext();
        WindowManager windowManager = (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE);
        // addView gives the window its parent at once, so a window just added is removed too.
        if (window.getParent() != null) {
            windowManager.removeViewImmediate(window);
        }
    }

    public static void closeSmallWindow() {
        destroySmallWindow(null);
    }

    public static void dismiss() {
        closeSmallWindow();
    }

    public static boolean isSmallWindowShowing() {
        return smallWindow != null;
    }
}
