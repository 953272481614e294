/*
 * Shows an SVGA animation in the load-more footer. It resets and plays the animation when a
 * pull-up starts, provided a layout is linked and no refresh is pending. It hides and stops the
 * animation when the layout returns to idle, and other states leave it unchanged.
 */
package com.netease.cc.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.netease.cc.basiclib.ui.BasicUiIds
import com.netease.cc.common.log.Logger
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import app.binding2.SvgaLayoutBinding

/*
 * 列表 上拉刷新 Footer
 * */
class CCRefreshLayoutFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CCBaseRefreshLayoutFooter(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so the animation view exists before any
     * state callback.
     */
    private val binding = DataBindingUtil.inflate<SvgaLayoutBinding>(LayoutInflater.from(context), BasicUiIds.BrIds.svga_layout, this, true)

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        when (newState) {
            RefreshState.PullUpToLoad -> { //开始上拉
                // With no linked layout the elvis yields true, so nothing plays; a pull-up during
                // a pending refresh is also ignored.
                if (mRefreshLayout?.isRefreshPending() ?: true) return
                binding.svgaImage.stepToFrame(0)
                binding.svgaImage.visibility = View.VISIBLE
                binding.svgaImage.startAnimation()
                Logger.info(mLogTag, "RefreshState.PullUpToLoad状态，显示并播放svga动画")
            }
            // INVISIBLE, not GONE, keeps the footer's measured space unchanged.
            RefreshState.None -> { //正常显示状态
                binding.svgaImage.visibility = View.INVISIBLE
                binding.svgaImage.stopAnimation()
                Logger.info(mLogTag, "RefreshState.None状态，隐藏并停止svga动画")
            }
            else -> {
            }
        }
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }
}
