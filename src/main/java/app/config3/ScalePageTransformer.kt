/*
 * Sets each page's horizontal scale to 0.999 for every position; the shared SCALE_TRANSFORMER
 * instance is BasePageTransformer's default delegate.
 */
package app.config3

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.jvm.JvmField

class ScalePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.scaleX = 0.999f
    }

    companion object {
        @JvmField
        val SCALE_TRANSFORMER: ViewPager.PageTransformer = ScalePageTransformer()
    }
}
