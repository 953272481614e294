/*
 * A FrameLayout tab that inflates a layout holding an inner title tab and a red-point image, then
 * passes text and page-scroll progress to the inner tab. Showing the red point also gives the
 * inner tab a 6dp right margin. Subclasses can change the layout, view lookup and padding.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cc.cui.R
import com.netease.cc.cui.R.id as ViewIds
import tabs2.ScrollListener
import tabs2.Selectable

open class CRedPointTitleTab @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ScrollListener, Selectable {

    /**
     * 封装的具体 tab
     */
    var cInnerTitleTab: CTitleTab? = null

    var cRedPoint: ImageView? = null

    init {
        View.inflate(context, layoutId, this)
        findViews()
    }

    /** Selected is the view's own selected state. */
    override var checked: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    override fun onPageScrolled(positionOffset: Float, status: CSlidingTabStatus?) {
        cInnerTitleTab?.onPageScrolled(positionOffset, status)
    }

    fun showRedPoint(show: Boolean) {
        // The inner tab must exist and have margin layout params, or this cast throws.
        val params = cInnerTitleTab?.layoutParams as ViewGroup.MarginLayoutParams

        if (show) {
            cRedPoint?.visibility = View.VISIBLE
            params.rightMargin = dpToPx(6f)
        } else {
            cRedPoint?.visibility = View.GONE
            params.rightMargin = 0
        }

        // Setting the params again makes the view lay out again, so the new margin takes effect.
        cInnerTitleTab?.layoutParams = params

    }

    fun isRedPointShown(): Boolean {
        // Returns false when the red-point view was not found.
        return cRedPoint?.visibility == View.VISIBLE
    }


    open val layoutId: Int
        get() = R.layout.c_title_tab

    fun dpToPx(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 6dp at density 3.0 gives 18.5, which becomes 18.
        return (dpValue * scale + 0.5f).toInt()
    }

    open fun findViews() {
        cInnerTitleTab = findViewById(ViewIds.baseTitleTab)
        cRedPoint = findViewById(ViewIds.redPoint)
        applyTextPadding()
    }

    open fun applyTextPadding() {
        cInnerTitleTab?.setPadding(0, dpToPx(7f), 0, 0)
    }

    fun setText(charSequence: CharSequence) {
        cInnerTitleTab?.text = charSequence
    }


    val text: CharSequence?
        get() = cInnerTitleTab?.text
}
