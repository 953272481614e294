/*
 * Handles touches for the audio-only floating window. A press sets touchMode to 1 at once, but a
 * move repositions the window only when it is beyond tap range, off the close button and inside
 * the window. Extra pointers set pendingPointerDown, so the next move either re-anchors the finger
 * offset or, if outside the window, drops the gesture. Release fires a click for an in-place tap
 * away from the close button. Release and cancel both let windowHelper adjust the position, and
 * release then saves position and scale.
 */
package com.netease.cc.floatwindow;

import android.content.Context;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;
import floatwindow.FloatWindowUtil;

/**
 * 纯语音模式   悬浮窗管理
 *
 */
public abstract class BaseAudioFloatWindowSmallView extends BaseFloatWindowSmallView {
    public static final String TAG = "BaseAudioFloatWindowSmallView";


    public BaseAudioFloatWindowSmallView(Context context, FloatWinVideoParam videoParam) throws IllegalArgumentException {
        super(context, videoParam);
    }

    @Override
    public void updateWindowPosition() {
        sharedLayoutParams.x = (int) (touchRawX - touchOffsetX);
        sharedLayoutParams.y = (int) (touchRawY - touchOffsetY);
        windowHelper.onPositionChanged(sharedLayoutParams);
        if (!DeviceInfo.isNotApplicationContext(getContext())) {
            windowManager.updateViewLayout(this, sharedLayoutParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The masked action lets pointer events for any pointer index reach the cases below.
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                touchOffsetX = ev.getX();
                touchOffsetY = ev.getY();
                lastX = ev.getX();
                lastY = ev.getY();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                touchRawX = ev.getRawX();
                touchRawY = ev.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                windowHelper.onTouchDown();
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Both extra-finger down and up defer their handling to the next move.
                pendingPointerDown = true;
                break;

            case MotionEvent.ACTION_MOVE:

                if (pendingPointerDown) {
                    //解决异常的多指补发down事件
                    pendingPointerDown = false;
                    // The inside test takes raw screen coordinates, without the status bar removal
                    // applied elsewhere.
                    boolean isInside = isInsideWindow(ev.getRawX(), ev.getRawY());
                    if (!isInside) {
                        // With touchMode at -1, later moves no longer pass the touchMode == 1
                        // check, so the window stops following.
                        touchMode = -1;
                        return false;
                    }

                    // Re-anchoring keeps the window from jumping when the set of pointers changes.
                    touchOffsetX = ev.getX();
                    touchOffsetY = ev.getY();
                }

                lastX = ev.getX();
                lastY = ev.getY();
                touchRawX = ev.getRawX();
                touchRawY = ev.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                // All three conditions must hold; for example, a finger resting on the close
                // button never drags the window even after moving past tap range.
                if (!isTapInPlace() && !FloatWindowUtil.isPointInsideView(closeButton, (int) touchRawX, (int) touchRawY)
                        && isInsideWindow(ev.getRawX(), ev.getRawY())) {
                    if (touchMode == 1) {
                        updateWindowPosition();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                Logger.info(TAG, "ACTION_UP");
                // The mode is reset first. The click check uses the last recorded screen point,
                // which is the press point if no move arrived.
                touchMode = -1;
                activePointerId = -1;
                boolean isClose2 = FloatWindowUtil.isPointInsideView(closeButton, (int) touchRawX, (int) touchRawY);
                if (!isClose2 && isTapInPlace()) {
                    onWindowClick();
                }
                // The position is adjusted after every release, taps included, before it is saved.
                windowHelper.adjustPosition(sharedLayoutParams, getContext(), windowManager);
                if (smallWindowLayout != null) {
                    AppConfig.setVideoFloatWindowX(sharedLayoutParams.x);
                    AppConfig.setVideoFloatWindowY(sharedLayoutParams.y);
                    AppConfig.setVideoFloatWindowScale(windowScale);
                }
                windowHelper.onTouchFinished();
                break;

            case MotionEvent.ACTION_CANCEL:
                Logger.info(TAG, "ACTION_CANCEL");
                touchMode = -1;
                activePointerId = -1;
                // Cancel also adjusts the position but does not save it.
                windowHelper.adjustPosition(sharedLayoutParams, getContext(), windowManager);
                windowHelper.onTouchFinished();
                break;
        }
        return true;
    }


}
