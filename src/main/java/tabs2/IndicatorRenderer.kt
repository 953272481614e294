/*
 * Drawing contract that receives a canvas, paint, horizontal center and bottom edge.
 */
package tabs2

import android.graphics.Canvas
import android.graphics.Paint

interface IndicatorRenderer {

    fun draw(canvas: Canvas, paint: Paint, centerX: Float, bottom: Float)

}
