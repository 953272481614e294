/*
 * Provides drag and tap handling for a floating window. A press records where the finger sits
 * inside the view. Moves turn the gesture into a drag once isTapInPlace reports false, and from
 * then on each move repositions the window. On release, a gesture that never became a drag is
 * treated as a click or passed to onDragEnd depending on the close button, and the position and
 * scale are saved. touchMode is 2 after a press, 1 while dragging and -1 when idle, and the
 * subclass supplies onDragEnd.
 */
package com.netease.cc.floatwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;

public abstract class Base2021VoiceAudioFloatWindowSmallView extends BaseFloatWindowSmallView {
    public static final String TAG = "Base2021VoiceAudioFloatWindowSmallView";

    public Base2021VoiceAudioFloatWindowSmallView(Context context, FloatWinVideoParam videoParam) throws IllegalArgumentException {
        super(context, videoParam);
    }

    @Override
    public void updateWindowPosition() {
        // The window origin is the finger's screen point minus its offset inside the view, so the
        // grabbed spot stays under the finger. For example, raw (500, 800) with a 60 px status bar
        // gives touchRawY 740; with offset (40, 30) the window moves to (460, 710).
        sharedLayoutParams.x = (int) (touchRawX - touchOffsetX);
        sharedLayoutParams.y = (int) (touchRawY - touchOffsetY);
        windowHelper.onPositionChanged(sharedLayoutParams);
        // The helper is told of every move, but the window manager is updated only when the
        // context check passes.
        if (!DeviceInfo.isNotApplicationContext(getContext())) {
            windowManager.updateViewLayout(this, sharedLayoutParams);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Plain getAction is used, so pointer-down and pointer-up actions match no case and are
        // still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 2;
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                lastX = event.getX();
                lastY = event.getY();
                downRawX = event.getRawX();
                // The status bar height is removed from raw Y, and updateWindowPosition uses the
                // result directly as the window y.
                downRawY = event.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                windowHelper.onTouchDown();
                Logger.infoFormat(TAG, "down xInView = %s, yInView = %s, xInScreen = %s, yInScreen = %s",
                        touchOffsetX, touchOffsetY, touchRawX, touchRawY);
                break;

            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                Logger.infoFormat(TAG, "move xInView = %s, yInView = %s, xInScreen = %s, yInScreen = %s",
                        touchOffsetX, touchOffsetY, touchRawX, touchRawY);
                // Once the finger leaves tap range, the gesture becomes a drag and stays one until
                // up or cancel.
                if (touchMode == 2 && !isTapInPlace()) {
                    Logger.info(TAG, "be move updateViewPosition");
                    touchMode = 1;
                }
                if (touchMode == 1) {
                    updateWindowPosition();
                }
                break;

            case MotionEvent.ACTION_UP:
                Logger.info(TAG, "ACTION_UP");
                activePointerId = -1;
                // A press that never dragged counts as a window click when it ends outside the
                // close button, and calls onDragEnd when it ends on it. A drag triggers neither.
                if (!isPointInView(closeButton, (int) lastX, (int) lastY)) {
                    if (touchMode == 2) {
                        onWindowClick();
                    }
                } else if (touchMode == 2) {
                    onDragEnd();
                }

                // Position and scale are saved only when the window layout exists.
                if (smallWindowLayout != null) {
                    AppConfig.setVideoFloatWindowX(sharedLayoutParams.x);
                    AppConfig.setVideoFloatWindowY(sharedLayoutParams.y);
                    AppConfig.setVideoFloatWindowScale(windowScale);
                }
                windowHelper.onTouchFinished();
                touchMode = -1;
                break;

            case MotionEvent.ACTION_CANCEL:
                Logger.info(TAG, "ACTION_CANCEL");
                touchMode = -1;
                activePointerId = -1;
                windowHelper.onTouchFinished();
                break;
        }
        // Every event is consumed, including actions no case handles.
        return true;
    }


    public abstract void onDragEnd();

    /**
     * 判断点是否落在可见且可用的视图区域内
     */
    public static boolean isPointInView(View view, int x, int y) {
        // A hidden or disabled view never counts as hit; otherwise the point is tested against the
        // view's on-screen visible rectangle.
        if (view.getVisibility() == VISIBLE && view.isEnabled()) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            return rect.contains(x, y);
        }
        return false;
    }

}
