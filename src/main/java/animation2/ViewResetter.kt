/*
 * Restores a view's transform and alpha to their defaults.
 */
package animation2

import android.view.View
import kotlin.jvm.JvmStatic

object ViewResetter {
    @JvmStatic
    fun resetViewProperties(view: View) {
        view.alpha = 1.0f
        view.scaleY = 1.0f
        view.scaleX = 1.0f
        view.translationY = 0.0f
        view.translationX = 0.0f
        view.rotation = 0.0f
        view.rotationY = 0.0f
        view.rotationX = 0.0f
        // The pivot goes to the measured center, so a 100x40 view gets 50,20.
        view.pivotY = view.measuredHeight / 2.0f
        view.pivotX = view.measuredWidth / 2.0f
        // Clears any leftover interpolator and delay before the next animation.
        view.animate().setInterpolator(null).startDelay = 0
    }
}
