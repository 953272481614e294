/*
 * Draws text with an outline around the glyphs. onLayout turns each laid-out line into glyph
 * outlines at the positions where the text is drawn. onDraw then runs the normal text pass, clips
 * those outlines out and strokes them, so only the outer half of the stroke shows. The setPadding
 * override widens left and right padding by the stroke width to give the outline room.
 */
package com.netease.cc.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.netease.cc.basiclib.ui.R

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr){

    private var strokeWidth = 0
    private val strokePaint = Paint()
    private val outlinePath = Path()
    private val linePath = Path()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView2)
        strokeWidth =
            typedArray.getDimensionPixelSize(R.styleable.StrokeTextView2_strokeWidth, 2)//默认的描边尺寸是两个像素
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.color = typedArray.getColor(R.styleable.StrokeTextView2_strokeColor, -0x1000000) //默认描边颜色黑色
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        typedArray.recycle()
        //描边的宽度会一半出现在文字的内部、一半在外部，文字内部的被裁切掉，外部的会被绘制
        //描边的大小是从文字的边界开始绘制的，所以需要加大偏移距离
        setPadding(
            paddingStart,
            paddingTop,
            paddingEnd,
            paddingBottom
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Both branches exclude the glyph interiors; without this the inner half of the stroke
        // would paint over the text fill drawn by super.onDraw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            canvas.clipPath(outlinePath, Region.Op.DIFFERENCE)
        } else {
            canvas.clipOutPath(outlinePath)
        }
        canvas.drawPath(outlinePath, strokePaint)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 收集每一行文字的轮廓路径，供描边绘制使用
        outlinePath.reset()
        val text = text.toString()
        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            // Layout coordinates are relative to the text area, so paddingLeft and paddingTop are
            // added to line the outline up with the text drawn by super.onDraw.
            val lineLeft = layout.getLineLeft(i) + paddingLeft
            val baseline = layout.getLineBaseline(i) + paddingTop
            val lineText = text.substring(lineStart, lineEnd)
            paint.getTextPath(lineText, 0, lineText.length, lineLeft, baseline.toFloat(), linePath)
            outlinePath.addPath(linePath)
        }
    }

    /**
     * Every call adds strokeWidth on both sides: with strokeWidth 2, setPadding(10, 0, 10, 0)
     * gives 12 left and right.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(
            left + strokeWidth,
            top,
            right + strokeWidth,
            bottom
        )
    }

    /**
     * Changes only the paint; the strokeWidth field, and so the padding, keeps the value read in
     * the constructor.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        strokePaint.strokeWidth = strokeWidth
        invalidate()
    }
}
