/*
 * Draws a DIY gift shape by stamping a resized gift icon at every point of the shape over a
 * background. setLayout fixes the drawing rectangle, and showShape then sizes the icon and points
 * to that rectangle, so setLayout has to be called first. Once shown, the view calls onStart and
 * then reports onFinish after three seconds. Failures call onError. release cancels the pending
 * finish and drops the callback so that no further finish is reported.
 */
package com.netease.cc.effects.giftdiy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.cc.activity.channel.common.model.GiftDiyShape;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.effects.R;
import com.netease.cc.mp.sdk.diygift.DiyGiftHelper;
import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint;

public class GiftDiyEffectView extends View {
    private Bitmap resizedIcon;
    private CCDiyPoint[][] points;

    private Drawable background;

    private Callback2 callback;
    /**
     * Posted by showShape to end the effect after its fixed display time.
     */
    private Runnable hideRunnable = () -> {
        notifyFinish();
    };

    private int offsetX = 0;
    private int offsetY = 0;
    private int width = 0;
    private int height = 0;

    public GiftDiyEffectView(Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
        background = getResources().getDrawable(R.drawable.gift_diy_effect_view_bg);
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void release() {
        removeCallbacks(hideRunnable);
        callback = null;
    }

    /**
     * 设置容器宽高，通过此函数，设置了绘制的区域
     */
    public void setLayout(int offsetX, int offsetY, int width, int height) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    public void showShape(GiftDiyShape shape) {
        if (shape == null) {
            callback.onError();
            return;
        }

        // The icon is scaled to a square whose side DiyGiftHelper derives from the layout size,
        // and the normalized shape points are mapped into that same width and height.
        int pattenSquareLength = (int) DiyGiftHelper.getPatternSquareLength(width, height);

        Bitmap icon = shape.iconBitmap;
        resizedIcon = ImageUtil.resizeBitmap(icon, pattenSquareLength, pattenSquareLength);
        points = DiyGiftHelper.transformNormalizedToUI(shape.getAllPathPoints(), width, height);

        if (resizedIcon == null || points == null) {
            callback.onError();
            return;
        }

        callback.onStart();
        invalidate();

        // The effect ends 3000 ms after it is shown, unless release removes this runnable first.
        postDelayed(hideRunnable, 3000L);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (resizedIcon == null || points == null || points.length <= 0) {
            // 未发现数据，暂时不处理
            return;
        }

        if (background != null) {
            // The background fills exactly the rectangle given to setLayout.
            background.setBounds(offsetX, offsetY, width + offsetX, height + offsetY);
            background.draw(canvas);
        }

        // Shifting each point by half the icon width centres the icon on the point, and the same
        // half-width is applied on both axes.
        int offset = resizedIcon.getWidth() / 2;
        for (CCDiyPoint[] sublist : points) {
            for (CCDiyPoint sub : sublist) {
                canvas.drawBitmap(resizedIcon, offsetX + sub.x - offset, offsetY + sub.y - offset, null);
            }
        }
    }

    public interface Callback2 {
        void onFinish();

        void onError();

        void onStart();
    }
}
