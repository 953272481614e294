/*
 * Shows the current round of a mine-sweeping status, with a detail panel the user can expand and
 * collapse. updateRound is the entry point. Rounds above 3 hide the view. The first status shows a
 * hint for 3 seconds before the round title. A later status with a different round slides the view
 * off to the left, swaps in the new round, then slides it back. updateRound, the slide callback
 * and showRound all share currentStatus. cancelAnimations stops pending runnables and animators.
 */
package com.netease.cc.solnenia.controller.sweep.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingStatusModel
import databinding.SweepRoundBinding
import executor.ThreadUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.solnenia.R
import app.util6.ResHelper
import com.netease.cc.util.ViewUtils

class SweepRoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: SweepRoundBinding
    private var currentStatus: MineSweepingStatusModel? = null

    private var forwardAnimator: ObjectAnimator? = null
    /**
     * The animators are kept in fields so that a new slide or cancelAnimations can cancel the
     * running ones.
     */
    private var backwardAnimator: ObjectAnimator? = null

    companion object {
        /**
         * getRoundTitle indexes this with round - 1, so round 1 maps to index 0 and round 8 to
         * index 7.
         */
        private val roundNumbers =
            arrayOf("一", "二", "三", "四", "五", "六", "七", "八")

    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_sweep_round, this, true)
        clipChildren = false
        // Expand and collapse only swap visibility between roundContainer and detailView.
        binding.expandView.setOnClickListener {
            ViewUtils.setVisibility(binding.roundContainer, View.GONE)
            ViewUtils.setVisibility(binding.detailView, View.VISIBLE)
            binding.detailView.show()
        }
        binding.detailView.binding.collapseView.setOnClickListener {
            ViewUtils.setVisibility(binding.detailView, View.GONE)
            ViewUtils.setVisibility(binding.roundContainer, View.VISIBLE)
        }
    }

    private fun getRoundTitle(round: Int): String {
        // Rounds outside 1 to 8, such as 0 or negative values, give an empty title instead of an
        // out-of-bounds index.
        if (round < 1 || round > roundNumbers.size) {
            return ""
        }
        val roundName = roundNumbers[round - 1]
        return ResHelper.getString4(R.string.text_mine_sweeping_title_round, roundName)
    }

    // Slides the view out to the left, shows the new round, then slides it back in.
    private val slideRunnable = Runnable {
        val rect =Rect()
        getGlobalVisibleRect(rect)
        Logger.log("aaaaaaa","right = " + rect.right.toFloat())
        forwardAnimator?.cancel()
        backwardAnimator?.cancel()
        // The distance is the visible right edge, so the view moves fully past the left side. For
        // example, right = 300 animates from 0 to -300, then back from -300 to 0.
        forwardAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, -rect.right.toFloat())
        backwardAnimator = ObjectAnimator.ofFloat(this, "translationX", -rect.right.toFloat(), 0f)
        forwardAnimator?.duration = 500
        backwardAnimator?.duration = 500
        forwardAnimator?.start()
        forwardAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // currentStatus was already set by updateRound before posting, so the new round is
                // drawn while the view is off screen.
                currentStatus?.let { showRound(it) }
                backwardAnimator?.start()

            }
        })
    }

    /**
     * Runs 3 seconds after the first status to replace the hint with the round title.
     */
    private val resetRunnable = Runnable {
        ViewUtils.setVisibility(binding.hintView, View.GONE)
        ViewUtils.setVisibility(binding.roundContainer, View.VISIBLE)
    }

    private fun postSlide() {
        post(slideRunnable)
    }

    fun showRound(currentRoundStatus: MineSweepingStatusModel) {
        this.currentStatus = currentRoundStatus
        binding.tvRound.text = getRoundTitle(currentRoundStatus.round)
        // The collapsed title and the detail view get the same title, so both stay in step.
        binding.detailView.bind(currentRoundStatus)
        binding.detailView.binding.tvRound.text = getRoundTitle(currentRoundStatus.round)
    }

    fun cancelAnimations() {
        forwardAnimator?.cancel()
        backwardAnimator?.cancel()
        // resetRunnable goes through ThreadUtil and slideRunnable through the view's own queue,
        // so each is removed the same way it was posted.
        ThreadUtil.cancel(resetRunnable)
        removeCallbacks(slideRunnable)

    }

    fun updateRound(currentRoundStatus: MineSweepingStatusModel){
        val round = currentRoundStatus.round
        // Only the first three rounds are shown.
        if (round > 3) {
            ViewUtils.setVisibility(this, View.GONE)
            return
        }
        // This reduces to currentStatus being non-null with a different round. For example, round
        // 1 then round 2 slides, while round 2 twice redraws in place.
        if (currentStatus != null && (currentStatus == null || currentStatus!!.round != round)) {
            this.currentStatus = currentRoundStatus
            postSlide()
        } else {
            // The else path also makes the view visible again after an earlier hide.
            ViewUtils.setVisibility(this, View.VISIBLE)
            // First status: show the hint briefly before the round title.
            if (currentStatus == null) {
                ViewUtils.setVisibility(binding.roundContainer, View.GONE)
                ViewUtils.setVisibility(binding.hintView, View.VISIBLE)
                ThreadUtil.postDelayed(resetRunnable, 3000)
            }
            // Assigned only after the null check, so the hint appears just for the first status.
            this.currentStatus = currentRoundStatus
            showRound(currentRoundStatus)
        }
    }

}
