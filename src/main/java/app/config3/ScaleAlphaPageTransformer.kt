package app.config3

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Shrinks and fades the pages next to the current one. Pages beyond one page away are hidden by
 * alpha 0 only.
 */
class ScaleAlphaPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        val pageHeight = page.height

        if (position < -1) { // [-Infinity, -1)
            // This page is way off-screen to the left.
            page.alpha = 0f
        } else if (position <= 1) { // [-1, 1]
            // Modify the default slide transition to shrink the page as well
            val scaleFactor = 0.85f.coerceAtLeast(1 - abs(position))
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            // For a 1000x2000 page at position ±0.1: horzMargin 50 and vertMargin 100, giving 0 on
            // the left and 0 on the right.
            page.translationX = if (position < 0) {
                horzMargin - vertMargin / 2
            } else {
                -horzMargin + vertMargin / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor

            // Fade the page relative to its size.
            // MIN_SCALE|MIN_ALPHA = MAX_SCALE|MAX_ALPHA
            page.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (MAX_SCALE - MIN_SCALE) * (MAX_ALPHA - MIN_ALPHA)
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.alpha = 0f
        }
    }

    companion object {
        /**
         * Must match the 0.85f literal used for scaleFactor above.
         */
        private const val MIN_SCALE = 0.85f
        private const val MAX_SCALE = 1f
        private const val MIN_ALPHA = 0.5f
        private const val MAX_ALPHA = 1f
    }
}
