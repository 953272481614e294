/*
 * Displays an image whose animation from R.anim.c_animation_waiting runs while the view is
 * attached to a window and is cleared when it is detached. The interpolator turns smooth progress
 * into 12 equal jumps over 1000 ms.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatImageView
import com.netease.cc.cui.R
import kotlin.math.floor

/**
 * 图片循环播放的view
 */
class CWaitingView : AppCompatImageView {
    private val frameCount: Int = 12
    private val durationMillis: Int = 1000
    private var animation: Animation? = null

    constructor(context: Context) : super(context) {
        initAnimation()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAnimation()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initAnimation()
    }

    private fun initAnimation() {
        animation = AnimationUtils.loadAnimation(context, R.anim.c_animation_waiting)?.apply {
            duration = durationMillis.toLong() //时长1秒
            startTime
            // 按帧数分段，逐帧跳变
            interpolator = Interpolator {
                // Example: input 0.49 gives floor(5.88)/12 = 5/12, and input 0.5 gives 6/12, so
                // each level holds for about 83 ms.
                floor(it * frameCount) / frameCount
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation(animation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }
}
