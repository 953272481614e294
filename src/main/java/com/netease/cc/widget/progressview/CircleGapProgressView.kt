/*
 * Draws a ring of segmentCount equal arcs separated by gaps, with an optional percentage in the
 * middle. onMeasure forces a square and sets the arc bounds, the sweep of one segment and the
 * centre; onDraw returns without drawing until that has happened. Each frame paints every segment
 * in the background colour. It then paints, in the progress colour, the segments from the angle
 * computeStartAngle derives round to the end of the circle, rotated to start at twelve o'clock.
 */
package com.netease.cc.widget.progressview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Pair
import app.ui.common.DensityUtil
import com.netease.cc.basiclib.ui.R
import com.netease.cc.common.log.Logger
import kotlin.math.ceil

class CircleGapProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr){

    private var strokeWidth = 0f
    private var segmentCount = 0
    private var gapWidth = 0f
    private var backgroundColor = 0
    private var progressColor = 0
    private var textColor = -1
    private var progress = 0
    private var maxProgress  = 100
    /**
     * Value shown as text; it differs from progress only when setCurrentProgress lifts 1..10 to
     * 10.
     */
    private var displayProgress = 0
    private var showText = false
    /**
     * The default 15 is taken as raw pixels, not scaled by density.
     */
    private var textSize = 15f
    private var strokeInset = 0

    private val backgroundPaint = Paint()
    private val progressPaint = Paint()

    private val arcRect = RectF()
    private var sweepAngle = 0f
    private val angleStep: Float // 每个刻度占的角度
    private var center:Pair<Float, Float>? = null
    private var textPaint: Paint? =  null

    init {
        val typeArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.CircleGapProgressView, 0, 0)
        try {
            strokeWidth = typeArray.getDimension(
                R.styleable.CircleGapProgressView_strokeWidth,
                DensityUtil.dpToPx(context, 3f).toFloat()
            )
            segmentCount = typeArray.getInt(R.styleable.CircleGapProgressView_segmentCount, 10)
            gapWidth = typeArray.getDimension(
                R.styleable.CircleGapProgressView_gapWidth,
                DensityUtil.dpToPx(context, 1f).toFloat()
            )
            backgroundColor = typeArray.getColor(R.styleable.CircleGapProgressView_backgroundColor, -0x1)
            progressColor = typeArray.getColor(R.styleable.CircleGapProgressView_progressColor, -0x1)
            progress = typeArray.getInt(R.styleable.CircleGapProgressView_currentProgress, 0)
            displayProgress = progress
            maxProgress = typeArray.getColor(R.styleable.CircleGapProgressView_maxProgress, 100)

            showText = typeArray.getBoolean(R.styleable.CircleGapProgressView_showText, false)
            textColor = typeArray.getColor(R.styleable.CircleGapProgressView_textColor, -0x1)
            textSize = typeArray.getDimension(R.styleable.CircleGapProgressView_textSize, 15f)

            // The arc bounds are inset by the full stroke width; the stroke is centred on the arc,
            // so half a stroke of margin remains.
            strokeInset = strokeWidth.toInt()
        } finally {
            typeArray.recycle()
        }

        backgroundPaint.style = Paint.Style.STROKE;
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = backgroundColor
        backgroundPaint.strokeWidth = strokeWidth

        progressPaint.style = Paint.Style.STROKE
        progressPaint.isAntiAlias = true
        progressPaint.color = progressColor
        progressPaint.strokeWidth = strokeWidth

        angleStep = 360f / segmentCount

        // textPaint exists only when showText is true, and showText never changes after init, so
        // the !! in onDraw holds.
        if (showText) {
            textPaint = Paint()
            textPaint!!.strokeWidth = 4f
            textPaint!!.textSize = textSize
            textPaint!!.isAntiAlias = true
            textPaint!!.color = textColor
            textPaint!!.textAlign = Paint.Align.LEFT
        }
    }

    private fun computeStartAngle(): Float {
        // stroke is the share not yet reached, in segments, rounded up. With 10 segments, max 100
        // and progress 30: ceil(7.0) = 7 and start = 36 × 3 = 108°, so onDraw paints the seven
        // segments from 108° to 324°. Progress 0 starts at 0° and paints all ten; progress equal
        // to max starts at 360° and paints none.
        val stroke: Int = ceil(segmentCount.toDouble() * (maxProgress - progress) / maxProgress).toInt()
        return angleStep * (segmentCount - stroke)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            if (null == center || null == center!!.first || null == center!!.second) {
                return
            }

            // 绘制背景分段
            if (0 != backgroundPaint.color) {
                var angle = 0f
                while (angle < 360f) {
                    canvas.drawArc(arcRect, angle + startAngleOffset, sweepAngle, false, backgroundPaint)
                    angle += angleStep
                }
            }

            // 绘制进度分段
            var startAngle = computeStartAngle()
            while (startAngle < 360f) {
                canvas.drawArc(arcRect, startAngle + startAngleOffset, sweepAngle, false, progressPaint)
                startAngle += angleStep
            }

            if (showText) {
                val progressStr = "$displayProgress%"
                val textPaint = textPaint!!
                textPaint.getTextBounds(progressStr, 0, progressStr.length, textBounds)
                // Centres the text bounds horizontally and puts the baseline half the bounds
                // height below the middle.
                val x = width / 2.0f - textBounds.width() / 2.0f
                val y = height / 2.0f + textBounds.height() / 2.0f
                val textPaint1 = textPaint
                canvas.drawText(progressStr, x, y, textPaint1)
            }

        } catch (e: Exception) {
            // ignore
        }
    }

    private val textBounds = Rect()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        Logger.info("dq-sound", "measuredWidth=$measuredWidth,measuredHeight=$measuredHeight")
        Logger.info("dq-sound", "measuredWidth=$measuredWidth,measuredHeight=$measuredHeight")
        // Takes the smaller of the two spec sizes, ignoring the spec modes, and makes the view
        // square.
        val min: Int = Math.min(measuredWidth, measuredHeight)
        setMeasuredDimension(min, min)

        arcRect.set(strokeInset.toFloat(), strokeInset.toFloat(), (min - strokeInset).toFloat(),
            (min - strokeInset).toFloat())

        // Segment sweep is the circumference (π as 3.14, min as diameter) divided by segmentCount,
        // minus gapWidth, turned into degrees. Example: min 100, 10 segments, gap 3 gives (314 /
        // 10 − 3) / 314 × 360 ≈ 32.56°, leaving about 3.44° of gap per 36° step.
        val circumference = 3.14f * min
        sweepAngle = ((circumference / segmentCount) - gapWidth) / circumference * 360f

        center = Pair.create(min / 2.0f, min / 2.0f)
    }

    /**
     * 设置当前进度
     */
    fun setCurrentProgress(progress: Int) {
        var progressTemp = progress

        // Values above maxProgress are clamped; negative values are stored as given.
        if (progressTemp > this.maxProgress) {
            progressTemp = this.maxProgress
        }

        this.progress = progressTemp
        this.displayProgress = progressTemp

        // Keeps a small non-zero progress visible on the ring: progress 3 shows "3%", but the ring
        // is computed as if it were 10.
        if (progressTemp in 1..10) {
            this.progress = 10
        }

        invalidate()
    }

    /**
     * 设置最大进度
     */
    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setProgressColor(progressColor: Int) {
        this.progressColor = progressColor
        progressPaint.color = progressColor
        invalidate()
    }

    companion object {
        /**
         * Android arc angles start at three o'clock, so −90° moves the start of each arc to twelve
         * o'clock.
         */
        private const val startAngleOffset = -90f
    }
}
