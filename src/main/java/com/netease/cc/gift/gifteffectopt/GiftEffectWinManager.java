/*
 * Owns one full-screen transparent overlay window, added through the given WindowManager, for gift
 * effects to draw in. show removes any overlay it already holds, inflates a fresh one and posts it
 * in a GiftViewEvent so listeners can attach to it; dismiss posts a clear event and then removes
 * the window. effectView is the only state, and null means no overlay is attached.
 */
package com.netease.cc.gift.gifteffectopt;

import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gift.di.GiftViewEvent;
import app.ui.common.AppContext2;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import rom.RomChecker;

class GiftEffectWinManager {
    private static final String TAG = "GiftEffectWinManager";

    private FrameLayout effectView;
    @NonNull
    private final WindowManager windowManager;

    public GiftEffectWinManager(@NonNull WindowManager windowManager){
        this.windowManager = windowManager;
    }

    @Nullable
    private FrameLayout createEffectView() {
        try {
            // Inflated from the application context with no parent, since the window manager
            // becomes its parent.
            FrameLayout effectWindowView = (FrameLayout) LayoutInflater.from(AppContext2.getApplication())
                    .inflate(R.layout.gift_effect_window, null);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // These flags pass touches and focus through to the windows beneath, so the overlay
            // only displays content.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.addView(effectWindowView, layoutParams);
            RomChecker.adaptViewToOrientation(DeviceInfo.isPortraitOrientation2(AppContext2.getTopActivity()), effectWindowView);
            return effectWindowView;
        } catch (Exception exp) {
            Logger.warnWithException(TAG, "createEffectWinView exception!", exp);
            return null;
        }
    }

    public void dismiss() {
        if (effectView != null) {
            Logger.infoFormat(TAG, "dismiss:%s", hashCode());
            // Listeners receive the clear event while the view is still attached; removal follows
            // it.
            GiftViewEvent.createClearEvent().post2();
            windowManager.removeView(effectView);
            effectView = null;
        }
    }

    public void show() {
        if (effectView != null) {
            // Removing the held overlay first keeps repeated show calls from stacking windows.
            windowManager.removeView(effectView);
            effectView = null;
        }
        effectView = createEffectView();
        if (effectView != null) {
            Logger.infoFormat(TAG, "show notify %s", hashCode());
            //通知当前可见界面，供其使用
            GiftViewEvent.createForView(effectView).post2();
        }
    }
}
