/*
 * Draws a rounded bar whose horizontal center is centerX and whose bottom edge is bottom. The
 * corner radius is half the height, so the ends come out fully round. The rect object is reused
 * across draw calls.
 */
package tabs2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

open class IndicatorDrawer(val indicatorColor: Int, val indicatorWidth: Int, val indicatorHeight: Int) : IndicatorRenderer {
    var rect: RectF = RectF()

    override fun draw(canvas: Canvas, paint: Paint, centerX: Float, bottom: Float) {
        // Integer division: a width of 25 gives 12, so the bar spans 24 pixels and odd widths lose
        // one.
        val rectWidth = indicatorWidth / 2
        val startX = centerX - rectWidth
        val endX = centerX + rectWidth
        paint.color = indicatorColor
        rect.set(startX, bottom - indicatorHeight, endX, bottom)
        val radius = indicatorHeight / 2f
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

}
