/*
 * Image view that meets the seat badge contract with minimal behavior: it returns itself as both
 * the view and the user icon, reports no anchor, no icon rect and a zero icon size, and ignores
 * every badge, size, lock and animation request.
 */
package com.netease.cc.solnenia.link.liveseat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;

import seat.SeatBadgeView;

public class SolneNiaFakeSendGiftView extends AppCompatImageView implements SeatBadgeView {
    public SolneNiaFakeSendGiftView(Context context) {
        super(context);
    }

    public SolneNiaFakeSendGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SolneNiaFakeSendGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getSelfView() {
        return this;
    }

    @Override
    public ImageView getIvUserIcon() {
        return this;
    }

    @Override
    public View getUserIconAnchor() {
        // Callers receive null here and from getUserIconRect, so they must handle a missing anchor
        // and rect.
        return null;
    }

    @Override
    public Rect getUserIconRect() {
        return null;
    }

    @Override
    public void showBadgeSvga(SVGAParser sp, String url, long loops) {

    }

    @Override
    public void updateBadgeSize() {

    }

    @Override
    public float getIconSize() {
        return 0;
    }

    @Override
    public void setBadgeView(SVGAImageView svgaImageIview) {

    }

    @Override
    public void playPulseDelayed(int delay) {

    }

    @Override
    public void playExpandDelayed(int delay) {

    }

    @Override
    public void setBadgeLock(boolean isLock) {

    }
}
