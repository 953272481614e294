package oe

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * A picture of a view as it is drawn now.
 */
object ViewBitmapHelper {

    @JvmStatic
    fun capture(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
