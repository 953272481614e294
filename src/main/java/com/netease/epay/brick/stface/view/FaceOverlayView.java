/*
 * Cuts a centred circular face window into the inherited mask. Its diameter is 70% of the view
 * width, whatever the height.
 */
package com.netease.epay.brick.stface.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The liveness screen's mask: a clear circle for the face, 70% of the width, centred.
 */
public class FaceOverlayView extends AbstractOverlayView {

    private final RectF faceRect = new RectF();

    public FaceOverlayView(Context context) {
        super(context);
    }

    public FaceOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int buildMaskPath(@NonNull Path path, int viewWidth, int viewHeight) {
        float radius = viewWidth * 0.35f;
        float cx = viewWidth / 2f;
        float cy = viewHeight / 2f;
        // For 1080x1920 the radius is 378 and the centre is (540, 960), so faceRect is 162,582 to
        // 918,1338 and the method returns 582. If the height is under 70% of the width, the top
        // comes out negative.
        faceRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        path.addOval(faceRect, Path.Direction.CW);
        return (int) faceRect.top;
    }

    @Override
    public Rect getMaskBounds() {
        // Until the first buildMaskPath, faceRect is all zeros, so this returns an empty Rect at
        // the origin.
        Rect bounds = new Rect();
        faceRect.round(bounds);
        return bounds;
    }
}
