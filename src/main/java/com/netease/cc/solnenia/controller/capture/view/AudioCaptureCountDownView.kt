/*
 * Shows a 3-2-1 countdown. start() drives a Runnable on a main-looper Handler that swaps the
 * number image once a second. After the last number, runEndAnimation either flashes the view white
 * or ends at once, then calls CountDownCallback.onCountdownFinished. The counting flag covers the
 * whole run, including the flash, and blocks re-entry. The callback, flash and visibility setters
 * are read as each step runs, so a change made mid-count applies only to the steps still to come.
 */
package com.netease.cc.solnenia.controller.capture.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.util6.ResHelper
import com.netease.cc.solnenia.R
import com.netease.cc.common.ui.UiTools
import countdown.CountDownCallback

/**
 * 声音抓拍的倒数动画。
 */
class AudioCaptureCountDownView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context!!, attrs, defStyleAttr) {

    private var countDownCallback: CountDownCallback? = null
    private val handler = Handler(Looper.getMainLooper())
    private var remainingSeconds = 0
    private val imgCountdown: ImageView
    private val infoLayout: View

    /**
     * 是否支持动画
     */
    private var animationEnabled = false
    private var counting = false

    init {
        inflate(context, R.layout.audio_capture_countdown, this)
        infoLayout = findViewById<View>(R.id.info_layout)!!
        imgCountdown = findViewById<ImageView>(R.id.img_countdown)!!
    }

    companion object {
        private val countdownIcons = intArrayOf(
            R.drawable.icon_wdf_capture_countdown_1,
            R.drawable.icon_wdf_capture_countdown_2,
            R.drawable.icon_wdf_capture_countdown_3
        )

        /**
         * Must not exceed the size of countdownIcons, since showCountdownNumber picks
         * countdownIcons[number - 1] for every number from this value down to 1.
         */
        const val COUNTDOWN_START = 3
    }

    /**
     * Runs once the count reaches 0. With the flash, alpha rises 0 to 1 over 200 ms and falls back
     * over 200 ms on white, and only after those 400 ms does the listener restore transparency and
     * alpha 1 and call back.
     */
    private fun runEndAnimation() {
        if (countdownVisible && animationEnabled) {
            // 倒数完成后的白屏闪烁动画
            setBackgroundColor(ResHelper.getColor2(R.color.white))
            val anim1 = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply { duration = 200 }
            val anim2 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply { duration = 200 }
            AnimatorSet().apply {
                play(anim1).before(anim2)
                start()
            }.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    counting = false
                    setBackgroundColor(ResHelper.getColor2(R.color.transparent))
                    alpha = 1f
                    countDownCallback?.onCountdownFinished()
                }
            })
        } else {
            // Without the flash this branch needs a callback to have been set, since !! throws
            // when it is null.
            counting = false
            countDownCallback!!.onCountdownFinished()
        }
    }

    /**
     * Number 0, or a hidden countdown, hides the layout; otherwise number 3 shows
     * countdownIcons[2], 2 shows [1] and 1 shows [0].
     */
    private fun showCountdownNumber(number: Int) {
        if (number > 0 && countdownVisible) {
            infoLayout.visibility = View.VISIBLE
            UiTools.loadImageByRes(imgCountdown, countdownIcons[number - 1])
        } else {
            infoLayout.visibility = View.GONE
        }
    }

    /**
     * 开始倒数3-2-1，倒数进行中重复调用将被忽略
     */
    fun start() {
        // counting clears when the end step runs or the view is detached, so calls during the
        // count or the end flash are dropped.
        if (counting) return
        counting = true
        remainingSeconds = COUNTDOWN_START
        showCountdownNumber(remainingSeconds)

        // Trace: start() shows 3 at once, the first post shows 3 again and drops to 2, then each
        // run one second later shows 2, then 1, and at 0 hides the layout and starts the end step,
        // about 3 s after start().
        val runnable = object : Runnable {
            override fun run() {
                showCountdownNumber(remainingSeconds)
                if (remainingSeconds > 0) {
                    remainingSeconds--
                    handler.postDelayed(this, 1000)
                } else {
                    runEndAnimation()
                }
            }
        }
        handler.post(runnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
        counting = false
    }

    fun setCountDownCallback(callback: CountDownCallback?) {
        this.countDownCallback = callback
    }

    val isCounting: Boolean
        get() = counting

    fun setEnableEndAnimation(enabled: Boolean) {
        animationEnabled = enabled
    }

    private var countdownVisible = true

    fun setCountdownVisible(visible: Boolean) {
        countdownVisible = visible
    }
}
