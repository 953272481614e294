/*
 * Base for gift guide overlays. At construction it reads the host activity window to decide
 * status-bar handling. It draws a mask with a hole, a dashed border and a confirm button, and
 * hides itself when that button is clicked. Subclasses supply the title string resource and a
 * prepareShow step that runs before every draw. Showing is always done on the main thread.
 */
package com.netease.cc.gift.category.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.annotation.StringRes;

import com.netease.cc.activity.channel.common.view.BaseNewGuideView;
import com.netease.cc.common.log.Logger;

import executor.ThreadUtil;

abstract class BaseGiftGuideView extends BaseNewGuideView {

    private static final String TAG = "BaseGiftGuideView";

    public BaseGiftGuideView(Context context) {
        this(context, null);
    }

    public BaseGiftGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean hasStatusBar = false;
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                View v = window.getDecorView();
                // Only a fully zero visibility flag set counts as having a status bar, so any flag
                // such as fullscreen makes this false. A non-Activity context or a null window
                // also leaves it false.
                hasStatusBar = v.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_VISIBLE;
            }
        }
        setHasStatusBar(hasStatusBar);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void showOnAnchor(View guideView) {
        Logger.log(TAG,"show");
        // From another thread, post queues the show on this view's UI thread instead of touching
        // views directly.
        if (ThreadUtil.isMainThread()) {
            super.showOnAnchorWithTextRes(getTitleRes(), guideView);
        } else {
            post(() -> showDeferred(guideView));
        }
    }

    private void showDeferred(View guideView) {
        showOnAnchorWithTextRes(getTitleRes(), guideView);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // prepareShow runs first on every draw, so a subclass can set up its state before the mask
        // is painted.
        prepareShow();
        drawMaskWithHole(canvas, 0.0f, dpToPx(5.0f), 0.0f, 0.0f);
    }

    @Override
    public void onButtonClick() {
        Logger.log(TAG,"onClickConfirm");
        hide(true);
    }

    @Override
    public int getStrokeWidth() {
        return dpToPx(2.0f);
    }

    @Override
    public int getTextSize() {
        return spToPx(16.0f);
    }

    @Override
    public float[] getDashPathEffect() {
        // The pattern alternates 5dp dashes with 3dp gaps.
        return new float[]{dpToPx(5.0f), dpToPx(3.0f), dpToPx(5.0f), dpToPx(3.0f)};
    }

    public boolean needDashBorder() {
        return true;
    }

    public boolean needConfirmButton() {
        return true;
    }

    @StringRes
    abstract int getTitleRes();

    abstract void prepareShow();
}
