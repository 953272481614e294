/*
 * Draws a straight line as a View by painting its background in the configured color and forcing
 * one measured dimension to the line thickness. Orientation, color and thickness come from the
 * CDivider styleable attributes, falling back to the c_divider color and c_divide_line_width
 * dimension resources.
 */
package com.netease.cc.cui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat

class CDivider @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Only 1 or 2 survive init; 1 selects the isVertical branch of onMeasure.
     */
    private val orientation: Int

    private val lineColor: Int

    /**
     * Thickness in pixels, truncated from the dimension value.
     */
    private val lineWidth: Int

    private val isVertical: Boolean
        get() = orientation == 1

    init {
        val array = context!!.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CDivider,
            0,
            0
        )
        // Defaults to 1 when the attribute is absent; any other value stops construction with an
        // exception.
        orientation = array.getInt(R.styleable.CDivider_cDividerOrientation, 1).also {
            if (it != 1 && it != 2) throw IllegalArgumentException("方向不正确")
        }
        val defValue: Int =
            ResourcesCompat.getColor(resources, R.color.c_divider, null)
        lineColor = array.getColor(R.styleable.CDivider_cDivideLineColor, defValue)
        val defLineWidth = resources.getDimension(R.dimen.c_divide_line_width)
        lineWidth = array.getDimension(R.styleable.CDivider_cDivideLineWidth, defLineWidth).toInt()
        // The whole view is the line, so its background color is what gets drawn.
        setBackgroundColor(lineColor)
        // Recycled only after every attribute has been read.
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so that measuredWidth and measuredHeight hold the span that the chosen
        // branch keeps.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isVertical) {
            // 竖参数 宽度：充满宽度  高度：指定宽度为分割宽度
            setMeasuredDimension(measuredWidth, lineWidth)
        } else {
            // 水平参数 宽度：指定宽度为分割宽度 高度：充满高度
            setMeasuredDimension(lineWidth, measuredHeight)
        }
    }
}
