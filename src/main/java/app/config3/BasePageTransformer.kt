/*
 * Adapts a ViewPager page transformer to ViewPager2: each transformPage call runs the delegate,
 * then the subclass's applyTransform, on the same page and position.
 */
package app.config3

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.JvmField

abstract class BasePageTransformer : ViewPager2.PageTransformer {

    @JvmField
    var delegate: ViewPager.PageTransformer = ScalePageTransformer.SCALE_TRANSFORMER

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override fun transformPage(page: View, position: Float) {
        delegate.transformPage(page, position)
        // Runs after the delegate, so any property both set ends with the subclass's value.
        applyTransform(page, position)
    }

    abstract fun applyTransform(page: View?, position: Float)

    companion object {
        const val DEFAULT_ALPHA = 0.5f
    }
}
