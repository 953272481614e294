/*
 * Runs a five-second ring countdown. A ValueAnimator lowers the ring drawable's level from 100 to
 * 0, while a Handler Runnable lowers the seconds label once a second. The running flag makes
 * onCountdownFinished fire once, from whichever of the update or end listeners gets there first.
 * finishCountdown hides the view and nothing here shows it again, so a caller must make it visible
 * before a later start().
 */
package com.netease.cc.solnenia.controller.capture.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cc.solnenia.R
import com.netease.cc.common.log.Logger
import com.netease.cc.util.AnimatorHelper
import app.ui.progress.RoundProgressDrawable
import countdown.CountDownCallback

/**
 * 声音大厅红圈倒计时
 */
class SolneNiaRedCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "dq-photo-RecordCountDownView"
        private const val COUNTDOWN_SECONDS = 5
        private const val COUNTDOWN_DURATION_MS = COUNTDOWN_SECONDS * 1000
        private const val TICK_INTERVAL_MS = 1000
    }

    private var countDownCallback: CountDownCallback? = null
    private var layoutCountdown: View? = null
    private var secondText: TextView? = null
    private var  ringDrawable: RoundProgressDrawable? = null
    private val handler = Handler(Looper.getMainLooper())
    private var animator: ValueAnimator? = null
    private var remainingSeconds = COUNTDOWN_SECONDS
    private var running = false
    /**
     * Posted one second after start(), it sets the text to 4, 3, 2, 1, 0 at seconds 1 to 5. At 0
     * it stops reposting and restores 5, so the next run starts its label at 5.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            remainingSeconds--
            if (secondText != null && remainingSeconds >= 0) {
                secondText!!.text = "${remainingSeconds}"
            }
            if (remainingSeconds > 0) {
                handler.postDelayed(this, TICK_INTERVAL_MS.toLong())
            } else {
                // 倒计时结束，恢复初始值
                remainingSeconds = COUNTDOWN_SECONDS
            }
        }
    }

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.audio_layout_capture_countdown, this)
        layoutCountdown = findViewById(R.id.layout_countdown)
        secondText = findViewById(R.id.tv_ring_second)

        ringDrawable = RoundProgressDrawable()
        layoutCountdown?.background = ringDrawable
    }

    /**
     * Sets running false after the callback. The animator is not stopped here, but its listeners
     * then see running false and skip finishing again.
     */
    fun finishCountdown() {
        Logger.info(TAG, "record count end")
        countDownCallback?.onCountdownFinished()
        visibility = View.GONE
        running = false
    }

    val isRunning: Boolean
        get() = running

    /**
     * 开始倒计时动画
     */
    fun start() {
        running = true
        animator = ValueAnimator.ofInt(100, 0).setDuration(COUNTDOWN_DURATION_MS.toLong())
        animator?.addUpdateListener { animation ->
            val level = animation.animatedValue as Int
            ringDrawable?.setLevel(level)
            val count = level
            Logger.info(TAG, "capture count down $count")
            // Finishes a little before the animator ends: the first update whose level is 2 or
            // below calls finishCountdown, so onAnimationEnd then finds running false.
            if (count <= 2 && running) {
                finishCountdown()
            }
        }
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (running) {
                    finishCountdown()
                }
            }

            // Shows the full seconds value in the label when the animation begins and reports the
            // start to the callback.
            override fun onAnimationStart(animation: Animator) {
                secondText?.text = "$remainingSeconds"
                countDownCallback?.onCountdownStarted()
            }
        })
        animator?.start()
        // 每秒更新一次秒数文本
        handler.postDelayed(tickRunnable, TICK_INTERVAL_MS.toLong())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AnimatorHelper.cancelAnimator(animator)
        // 移除所有通过 handler 发送的消息和回调
        handler.removeCallbacksAndMessages(null)
        // Restoring 5 here covers a tick chain removed before it reached 0, which would otherwise
        // leave the next start() counting from a lower number.
        remainingSeconds = COUNTDOWN_SECONDS
    }

    fun setCountDownCallback(callback: CountDownCallback?) {
        this.countDownCallback = callback
    }

}
