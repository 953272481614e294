/*
 * Custom view that draws a horizontal progress button. A dark background drawable fills the whole
 * view, and the lighter progress drawable is drawn over it but clipped to the left unlockPercent
 * share of the width. Setting unlockPercent clamps it to 0..1 and redraws the view.
 */
package com.netease.cc.gift.luxurycar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.util6.ResHelper
import cc.netease.com.componentgift.R

/**
 * Unlock button showing the unlock progress.
 */
class LuxuryCarUnlockBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val backgroundDrawable: Drawable =
        ResHelper.getDrawable4(R.drawable.lux_car_display_btn_dark)

    private val progressDrawable: Drawable =
        ResHelper.getDrawable4(R.drawable.lux_car_display_btn)

    /**
     * Out-of-range values are clamped, so 1.5 becomes 1 and -0.2 becomes 0. The early return
     * compares the raw input, so setting 2 while the stored value is 1 still invalidates.
     */
    var unlockPercent: Float = 0f
        set(percent) {
            if (percent == field) {
                return
            }

            var tmp = percent
            if (tmp > 1) {
                tmp = 1f
            } else if (tmp < 0) {
                tmp = 0f
            }

            field = tmp
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }

        // Bounds are reset on each draw so both drawables follow the view's current size and line
        // up with each other.
        backgroundDrawable.setBounds(0, 0, width, height)
        progressDrawable.setBounds(0, 0, width, height)

        val progressWidth = unlockPercent * width
        // 绘制底部图片
        canvas.save()
        backgroundDrawable.draw(canvas)
        canvas.restore()

        // 绘制进度区域
        canvas.save()
        // For example, a width of 300 and a percent of 0.4 clip to x 0..120, so the progress image
        // shows only on the left 120 px; toInt truncates fractions.
        canvas.clipRect(0, 0, progressWidth.toInt(), height)
        progressDrawable.draw(canvas)
        canvas.restore()
    }
}
