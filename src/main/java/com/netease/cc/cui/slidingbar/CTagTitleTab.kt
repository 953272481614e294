/*
 * Extends the red-point title tab with an image tag beside the title, using its own layout that
 * contains a tabTag view. The string "hot" or "new" shows the matching icon and reserves margin
 * for it, and any other value hides the tag.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cc.cui.R
import tabs2.ImageTagHolder

/**
 * 自带title一行、tag小图标
 */
class CTagTitleTab(context: Context) : CRedPointTitleTab(context), ImageTagHolder {
    private var tagView: ImageView? = null

    /**
     * Super runs first so the inherited views are found before the tag view.
     */
    override fun findViews() {
        super.findViews()
        tagView = findViewById<ImageView>(R.id.tabTag)
    }

    override fun applyTextPadding() {
        cInnerTitleTab?.setPadding(0, dpToPx((4).toFloat()), 0, 0)
        // The red point gets 1 dp less top padding than the title, 4 dp − 1 dp = 3 dp, with each
        // value converted separately.
        cRedPoint?.setPadding(0, dpToPx(4F) - dpToPx(1F), 0, 0)
    }

    override val layoutId: Int
        get() = R.layout.c_tag_title_tab

    private fun setTvHotVisible(visible: Boolean) {
        val layoutParams = cInnerTitleTab?.layoutParams as FrameLayout.LayoutParams
        if (visible) {
            tagView?.visibility = View.VISIBLE
            // The 15 dp right margin keeps the title clear of the tag icon.
            layoutParams.rightMargin = dpToPx(15F)
        } else {
            tagView?.visibility = View.GONE
            layoutParams.rightMargin = 0
        }
        cInnerTitleTab?.layoutParams = layoutParams
    }

    private fun setImgTag(resId: Int) {
        setTvHotVisible(true)
        tagView?.setImageResource(resId)
    }

    /**
     * Null or any string other than "hot" and "new" hides the tag and clears the margin.
     */
    override fun setImgTag(text: String?) {
        when (text) {
            "hot" -> setImgTag(R.drawable.c_icon_hot)
            "new" -> setImgTag(R.drawable.c_icon_new)
            else -> setTvHotVisible(false)
        }
    }

}
