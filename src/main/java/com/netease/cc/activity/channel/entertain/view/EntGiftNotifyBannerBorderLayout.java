/*
 * Inflates the banner background and fades out its right edge. Each child is drawn into its own
 * offscreen layer. A white-to-transparent gradient drawn with DST_OUT and turned 90 degrees then
 * erases that layer from the right edge inward over gradientHeight pixels, and the layer is merged
 * back onto the canvas.
 */
package com.netease.cc.activity.channel.entertain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;

import app.util6.ResHelper;

public class EntGiftNotifyBannerBorderLayout extends LinearLayout {

    @BindView(R2.id.layout_bg)
    public LinearLayout mLayoutBg;


    private Paint paint;

    /**
     * Width of the faded strip in pixels. Field initializers run before the constructor body, so
     * it is already set when initView builds the shader from it.
     */
    private final int gradientHeight = ResHelper.getDimensionPixelSize2(R.dimen.ent_room_battle_report_txt_height);

    private int[] gradientColors = new int[]{Color.WHITE, Color.TRANSPARENT};
    /**
     * The colour stays opaque white until a quarter of gradientHeight. With DST_OUT, the outermost
     * quarter is fully erased and the rest fades back to untouched at gradientHeight.
     */
    private float[] gradientPositions = new float[]{0.25f, 1};

    public EntGiftNotifyBannerBorderLayout(Context context) {
        this(context, null);
    }

    public EntGiftNotifyBannerBorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntGiftNotifyBannerBorderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    private void initView() {
        inflate(getContext(), R.layout.layout_ent_gift_notify_banner_bg, this);
        ButterKnife.bind(this);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setShader(getShader());
    }

    private LinearGradient getShader() {
        return new LinearGradient(0, 0, 0, gradientHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        int layoutWidth = getWidth();
        int layoutHeight = getHeight();

        // 准备一块画布
        int layerId = canvas.saveLayer(0, 0, layoutWidth, layoutHeight,
                null, Canvas.ALL_SAVE_FLAG);

        boolean isDrawSuc = super.drawChild(canvas, child, drawingTime);


        // The rotation and translation map a local point (x, y) to view point (w - y, h/2 + x -
        // w/2). So local y 0 is the right edge, and local x from -offset to w + offset spans view
        // y from 0 to h: the rect covers the full height.
        float gradientOffset = ((layoutHeight - layoutWidth) / 2f) ;
        int saveCount = canvas.save();
        // 旋转画布
        canvas.rotate(90, layoutWidth / 2f, layoutHeight / 2f);
        canvas.translate(0,gradientOffset);
        // 用渐变擦除边缘，形成淡出效果
        canvas.drawRect(0 -  gradientOffset, 0, layoutWidth + gradientOffset, gradientHeight, paint);
        canvas.restoreToCount(saveCount);
        // 合并图层（将以上操作映射到原画布中）
        canvas.restoreToCount(layerId);

        return isDrawSuc;
    }
}
