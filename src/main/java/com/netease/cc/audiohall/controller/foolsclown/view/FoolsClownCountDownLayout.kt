/*
 * Shows a countdown panel holding an SVGA animation, a count label and a time label, inflated into
 * itself when constructed. bindInfo sets the whole panel from a FoolsClownInfoModel and returns
 * true only when a positive duration starts a countdown. The caller then feeds the remaining
 * seconds to updateCountDown on each tick. clownPurl holds the URL of the animation now playing,
 * so rebinding the same URL does not restart it; reset and hideLayout clear it.
 */
package com.netease.cc.audiohall.controller.foolsclown.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import databinding.LayoutFoolsClownCountDownBinding
import app.ui.common.DateUtils2
import com.netease.cc.audiohall.R
import com.netease.cc.solnenia.controller.foolsclown.model.FoolsClownInfosModel
import com.netease.cc.common.ui.UiTools
import kotlin.math.abs

class FoolsClownCountDownLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    var clownPurl: String = ""
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view during
     * construction.
     */
    var viewBinding: LayoutFoolsClownCountDownBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_fools_clown_count_down, this, true)

    fun reset() {
        clownPurl = ""
        // stopAnimation runs only while the animation is playing.
        if (viewBinding.svgaImage.isAnimating()){
            viewBinding.svgaImage.stopAnimation()
        }
    }

    /**
     * 更新倒计时
     * @return 倒计时是否已结束
     */
    fun updateCountDown(second: Int): Boolean {
        // Zero still counts as running and shows a formatted zero; only a negative value ends the
        // countdown. For example, 65 is passed on as 65000 ms.
        if (second >= 0) {
            UiTools.setViewVisibility(this, View.VISIBLE)
            viewBinding.secondaryText.text = DateUtils2.formatNoSeparator(second * 1000L)
            UiTools.setViewVisibility(viewBinding.secondaryText, View.VISIBLE)
        } else {
            hideLayout()
            return true
        }
        return false
    }

    fun hideLayout() {
        UiTools.setViewVisibility(this, View.GONE)
        reset()
    }

    /**
     * A rescueNum of zero or more hides the panel and zeroes the caller's duration. A negative
     * rescueNum shows its absolute value as the count. The countdown starts only when duration is
     * above zero.
     */
    fun bindInfo(infoModel: FoolsClownInfosModel.FoolsClownInfoModel): Boolean {
        var isCountDown = false
        when{
            infoModel.rescueNum >= 0 -> {
                // This writes to the caller's model, so later reads of duration on that model see
                // 0.
                infoModel.duration = 0
                viewBinding.svgaImage.stopAnimation()
                clownPurl = ""
                UiTools.setViewVisibility(this, View.GONE)
            }
            else -> {
                if (infoModel.clownPurl.isNotEmpty() && clownPurl != infoModel.clownPurl){
                    clownPurl = infoModel.clownPurl
                    viewBinding.svgaImage.setSvgaUrl(infoModel.clownPurl)
                    viewBinding.svgaImage.setLoops(-1)
                    viewBinding.svgaImage.startAnimation()
                }
                if (infoModel.clownPurl.isEmpty()){
                    viewBinding.svgaImage.stopAnimation()
                    clownPurl = ""
                }
                when {
                    // Example: -1500 shows "999+", -42 shows "42", and 0 hides the count label.
                    abs(infoModel.rescueNum) > 999 -> {
                        viewBinding.primaryText.text = "999+"
                        UiTools.setViewVisibility(viewBinding.primaryText, View.VISIBLE)
                    }
                    abs(infoModel.rescueNum) > 0 -> {
                        viewBinding.primaryText.text = abs(infoModel.rescueNum).toString()
                        UiTools.setViewVisibility(viewBinding.primaryText, View.VISIBLE)
                    }
                    else -> {
                        UiTools.setViewVisibility(viewBinding.primaryText, View.GONE)
                    }
                }
                UiTools.setViewVisibility(this, View.VISIBLE)

                if (infoModel.duration > 0){
                    viewBinding.secondaryText.text = DateUtils2.formatNoSeparator(infoModel.duration * 1000L)
                    UiTools.setViewVisibility(viewBinding.secondaryText, View.VISIBLE)
                    isCountDown = true
                } else {
                    // This hides the panel without calling reset, so clownPurl and the animation
                    // keep their state.
                    UiTools.setViewVisibility(this, View.GONE)
                }
            }
        }
        return isCountDown
    }
}
