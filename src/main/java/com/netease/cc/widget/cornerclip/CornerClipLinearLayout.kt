/*
 * Clips both the layout's own drawing and its children to a rounded rectangle with a separate
 * radius per corner. draw and dispatchDraw each rebuild the same path from the current width,
 * height and radii, then draw inside a saved and restored clip. Because View.draw calls
 * dispatchDraw, children pass through both clips, and the two clips coincide. Radii come from XML
 * at construction, where allCornerRadius fills in any corner that is not given, and from
 * setCornerRadii afterwards.
 */
package com.netease.cc.widget.cornerclip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import app.compat.HardwareLayerHelper
import com.netease.cc.basiclib.ui.R

@Deprecated(
    "CornerClip系列View是通过Canvas.clipPath的方式对圆角进行裁剪的，没有抗锯齿！没有抗锯齿！没有抗锯齿！",
    ReplaceWith("androidx.cardview.widget.CardView"),
    DeprecationLevel.WARNING
)
class CornerClipLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Reused by both draw passes and reset each time, so no rectangle or path is allocated per
     * frame.
     */
    private val cornerRect = RectF()
    private val clipPath = Path()

    /**
     * Read only as the XML fallback in init; assigning it later changes no corner.
     */
    var allCornerRadius: Float = 0f
    var tlCornerRadius: Float = 0f // top left
    var trCornerRadius: Float = 0f // top right
    var blCornerRadius: Float = 0f // bottom left
    var brCornerRadius: Float = 0f // bottom right

    init {
        // Each corner attribute defaults to allCornerRadius, so XML with allCornerRadius 8dp and
        // tlCornerRadius 0 gives a square top-left corner and 8dp on the other three.
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CornerClipLinearLayout
        )

        // all
        allCornerRadius = typedArray.getDimension(
                R.styleable.CornerClipLinearLayout_allCornerRadius,
                0f)

        // corner
        tlCornerRadius = typedArray.getDimension(
                R.styleable.CornerClipLinearLayout_tlCornerRadius,
                allCornerRadius)
        trCornerRadius = typedArray.getDimension(
                R.styleable.CornerClipLinearLayout_trCornerRadius,
                allCornerRadius)
        blCornerRadius = typedArray.getDimension(
                R.styleable.CornerClipLinearLayout_blCornerRadius,
                allCornerRadius)
        brCornerRadius = typedArray.getDimension(
                R.styleable.CornerClipLinearLayout_brCornerRadius,
                allCornerRadius)

        typedArray.recycle()

        HardwareLayerHelper.enableHardwareLayer(this)
    }

    /**
     * Sets all four corners and invalidates; assigning the corner properties directly does not
     * trigger a redraw.
     */
    fun setCornerRadii(tl:Float, tr: Float, bl: Float, br:Float) {
        tlCornerRadius = tl
        trCornerRadius = tr
        blCornerRadius = bl
        brCornerRadius = br
        invalidate()
    }

    /**
     * Clips the children. The radii array holds x/y pairs clockwise from top-left, which is why
     * bottom-right comes before bottom-left.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) {
            super.dispatchDraw(canvas)
            return
        }
        // init rect
        cornerRect.set(0f, 0f, width.toFloat(), height.toFloat())

        // clear clipPath
        clipPath.reset()

        // add clipPath
        clipPath.addRoundRect(
                cornerRect,
                floatArrayOf(
                        tlCornerRadius,
                        tlCornerRadius,
                        trCornerRadius,
                        trCornerRadius,
                        brCornerRadius,
                        brCornerRadius,
                        blCornerRadius,
                        blCornerRadius
                ),
                Path.Direction.CW
        )

        // Saving first lets restore drop the clip, so whatever is drawn on this canvas after the
        // children is not clipped.
        canvas.save()

        canvas.clipPath(clipPath)

        super.dispatchDraw(canvas)

        canvas.restore()
    }

    /**
     * Clips the background and foreground drawn by View.draw as well as the children.
     */
    override fun draw(canvas: Canvas) {
        if (canvas == null) {
            super.draw(canvas)
            return
        }
        // init rect
        cornerRect.set(0f, 0f, width.toFloat(), height.toFloat())

        // clear clipPath
        clipPath.reset()

        // add clipPath
        clipPath.addRoundRect(
            cornerRect,
            floatArrayOf(
                tlCornerRadius,
                tlCornerRadius,
                trCornerRadius,
                trCornerRadius,
                brCornerRadius,
                brCornerRadius,
                blCornerRadius,
                blCornerRadius
            ),
            Path.Direction.CW
        )

        canvas.save()

        canvas.clipPath(clipPath)

        super.draw(canvas)

        canvas.restore()
    }
}
