package com.netease.cc.audiohall.controller.stamp.effect;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.ui.common.StringUtils;
import svga.SvgaCallback;

/**
 * Plays one SVGA effect once in a window over the room, then closes. The dismiss listener hears
 * every close, so the effect queue moves on even when an effect could not be shown.
 */
public class AudioHallEffectPopup {

    private final PopupWindow window;
    private final CCSVGAImageView effectView;
    private Runnable onDismissListener;

    public AudioHallEffectPopup(Context context) {
        effectView = new CCSVGAImageView(context);
        effectView.setLoops(1);
        effectView.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                dismiss();
            }
        });
        window = new PopupWindow(effectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.run();
            }
        });
    }

    public void setOnDismissListener(Runnable onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Without an attached anchor or an effect URL nothing is shown and the listener runs at once.
     */
    protected void play(View anchor, String svgaUrl) {
        if (anchor == null || anchor.getWindowToken() == null || !StringUtils.isNotEmpty(svgaUrl)) {
            if (onDismissListener != null) {
                onDismissListener.run();
            }
            return;
        }
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        effectView.setSvgaUrl(svgaUrl);
        effectView.startAnimation();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (window.isShowing()) {
            effectView.stopAnimation();
            window.dismiss();
        }
    }
}
