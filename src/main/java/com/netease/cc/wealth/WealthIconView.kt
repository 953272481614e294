/*
 * Shows a wealth-level badge either as a plain image or as a looping SVGA animation with a number
 * image over it, depending on whether WealthIcons has an icon URL for the level. loadWealthIcon
 * stores the level's drawable, switches which of the three inflated children are visible, fills
 * the visible ones, and then calls adjustSizeToIcon. adjustSizeToIcon resizes the view and all
 * three children to the stored drawable's aspect ratio at the current height. The drawable drives
 * the size in both branches, even when only the animation is shown.
 */
package com.netease.cc.wealth

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cc.businessutil.R
import com.netease.cc.util.ViewUtils
import com.netease.cc.widget.svgaimageview.CCSVGAImageView
import com.netease.cc.common.log.Logger
import svga.SvgaCallback
import viewutil.ViewVisibilityUtils
import wealth.constants.WealthIcons

class WealthIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var iconDrawable: Drawable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_wealth_icon, this, true)
    }

    /**
     * Resolved on first access, after init has inflated the layout; the !! throws if the layout
     * lacks the id.
     */
    private val wealthIv: ImageView by lazy { findViewById<ImageView>(R.id.wealth_iv)!! }
    private val wealthNumIv: ImageView by lazy { findViewById<ImageView>(R.id.wealth_num_iv)!! }
    private val wealthSvgaIv: CCSVGAImageView by lazy { findViewById<CCSVGAImageView>(R.id.wealth_svga_iv)!! }

    /**
     * 根据[iconDrawable], 调整大小.
     */
    private fun adjustSizeToIcon() {
        // Returns without resizing when there is no drawable or it reports no positive intrinsic
        // size, which also keeps the ratio below from dividing by zero.
        val drawable = iconDrawable?.takeIf { it.intrinsicWidth > 0 && it.intrinsicHeight > 0 } ?: return

        val iconRatioHW = drawable.intrinsicHeight * 1f / drawable.intrinsicWidth

        // Before layout the measured height is 0, so the height declared in the layout params is
        // used instead.
        val height = height.takeIf { it > 0 } ?: layoutParams?.height ?: 0
        // Width keeps the drawable's proportions: a 40x20 drawable gives a ratio of 0.5, so a
        // height of 30 yields a width of 60.
        val width = (height / iconRatioHW).toInt()

        ViewUtils.setHeight(wealthIv, height)
        ViewUtils.setHeight(wealthNumIv, height)
        ViewUtils.setHeight(wealthSvgaIv, height)
        // Only the width is set on this view itself; the height is applied to the three children.
        ViewUtils.setWidth(this, width)
        ViewUtils.setWidth(wealthIv, width)
        ViewUtils.setWidth(wealthNumIv, width)
        ViewUtils.setWidth(wealthSvgaIv, width)
    }

    /**
     * 设置财富等级图标.
     */
    fun loadWealthIcon(level: Int) {
        Logger.debug("WealthIconView", "loadWealthIcon $level")
        // Fetched for both branches because adjustSizeToIcon sizes the view from it even when the
        // SVGA image is shown instead.
        iconDrawable = WealthIcons.getWealthIconDrawable(level)

        if (WealthIcons.hasIconUrl(level)) {
            ViewVisibilityUtils.setVisible(wealthSvgaIv, true)
            ViewVisibilityUtils.setVisible(wealthNumIv, true)
            ViewVisibilityUtils.setVisible(wealthIv, false)
            val iconUrl = WealthIcons.getIconUrl(level)
            if (iconUrl != null) {
                wealthSvgaIv.setSvgaUrl(iconUrl)
                wealthSvgaIv.setLoops(-1)
                wealthSvgaIv.scaleType = ImageView.ScaleType.FIT_XY
                wealthSvgaIv.setCallback(object : SvgaCallback() {
                    override fun onStart() {
                        // The number image is set only once the animation starts, so it appears
                        // together with the animation.
                        wealthNumIv.setImageResource(WealthIcons.getWealthNumResId(level))
                    }
                })
                wealthSvgaIv.startAnimation()
            }
        } else {
            wealthIv.setImageDrawable(iconDrawable)
            ViewVisibilityUtils.setVisible(wealthIv, true)
            ViewVisibilityUtils.setVisible(wealthSvgaIv, false)
            ViewVisibilityUtils.setVisible(wealthNumIv, false)
        }
        // Runs after either branch, so each load resizes the view to the new level's drawable.
        adjustSizeToIcon()
    }
}
