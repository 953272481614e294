/*
 * Drives two SVGA animations in the pull-down header. The first is scrubbed by drag distance while
 * pulling, the second loops while refreshing, and both are hidden on idle or finish. Moves and
 * state changes are also forwarded to optional listeners, which fire even when a subclass turns
 * animation off.
 */
package com.netease.cc.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import ui.callback.OffsetListener
import com.netease.cc.basiclib.ui.BasicUiIds
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import app.binding2.DualSvgaLayoutBinding
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener
import kotlin.math.min

/**
 * 列表下拉刷新 Header
 */
open class CCRefreshLayoutHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CCBaseRefreshLayoutHeader(context, attrs, defStyleAttr) {

    /**
     * Public, so code outside this class can reach svgaFirst and svgaSecond directly.
     */
    val binding = DataBindingUtil.inflate<DualSvgaLayoutBinding>(LayoutInflater.from(context), BasicUiIds.BrIds.dual_svga_layout, this, true)

    var onStateChangedListener: OnStateChangedListener? = null

    var onHeaderMoveListener: OffsetListener? = null

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight)
        // Forwarded on every move, with the same arguments, before any animation work.
        onHeaderMoveListener?.onOffsetChanged(isDragging, percent, offset, headerHeight, extendHeight)

        if (isAnimationEnabled()) {
            // mState is the last state given to onStateChanged, so scrubbing happens only in the
            // two pull states while the finger is down.
            if (isDragging && (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh)) {
                // Half the pull ratio, capped at 1. A percent of 0.6 gives 0.3 and 2.4 gives 1, so
                // the full animation needs a pull of twice the header height.
                val scale = min(percent / 2, 1f)
                binding.svgaFirst.stepToPercentage(scale.toDouble(), false)
            }
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if (isAnimationEnabled()) {
            when (newState) {
                RefreshState.PullDownToRefresh -> {
                    binding.svgaSecond.visibility = View.INVISIBLE
                    binding.svgaSecond.stopAnimation()

                    binding.svgaFirst.stepToFrame(0)
                    binding.svgaFirst.visibility = View.VISIBLE
                }
                RefreshState.Refreshing -> {
                    binding.svgaFirst.visibility = View.INVISIBLE
                    binding.svgaFirst.stopAnimation()

                    binding.svgaSecond.stepToFrame(0)
                    binding.svgaSecond.visibility = View.VISIBLE
                    binding.svgaSecond.startAnimation()
                }
                RefreshState.None, RefreshState.RefreshFinish, -> {
                    binding.svgaSecond.visibility = View.INVISIBLE
                    binding.svgaSecond.stopAnimation()

                    binding.svgaFirst.visibility = View.INVISIBLE
                    binding.svgaFirst.stopAnimation()
                }
                else -> {
                }
            }
        }

        // Called last and outside the animation check, so listeners see every transition after the
        // views are updated.
        onStateChangedListener?.onStateChanged(refreshLayout, oldState, newState)
    }

    /**
     * The header stays in place behind the content, which slides down to reveal it.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.FixedBehind
    }

    /**
     * Override to return false to skip all SVGA changes while keeping the listener callbacks.
     */
    open fun isAnimationEnabled(): Boolean = true

}
