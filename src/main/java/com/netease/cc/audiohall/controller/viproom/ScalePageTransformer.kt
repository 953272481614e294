package com.netease.cc.audiohall.controller.viproom

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Guest cards beside the one in front shrink to minScale and fade to minAlpha.
 */
class ScalePageTransformer(private val minScale: Float, private val minAlpha: Float) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        val scale = max(minScale, 1f - (1f - minScale) * distance)
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = max(minAlpha, 1f - (1f - minAlpha) * distance)
    }
}
