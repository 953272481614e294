/*
 * Stacks three indicators from an inflated layout, a cover image, a number badge and a dot, and
 * toggles their visibility so the badge is only revealed while the cover is visible and the dot
 * only while it is hidden. showRedNumber loads the current user's avatar into the cover and shows
 * it, hideRedPoint hides all three, and each setter records the last value it got even when it
 * hides something. Order matters: calling setRedNumberPoint before the cover is shown only sets
 * the badge text, and a later showRedNumber does not reveal it.
 */
package com.netease.cc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.common.StringUtils
import com.netease.cc.businessutil.R
import com.netease.cc.util.ImageLoaderUtil
import databinding.ImageviewWithRedPointBinding

class OutsideChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr){

    var redPointNumberOfPersonal:String? = null
    var redPointNumber:String? = null
    var binding:ImageviewWithRedPointBinding

    init {
        binding = DataBindingUtil.inflate<ImageviewWithRedPointBinding>(
            LayoutInflater.from(context),
            R.layout.imageview_with_red_point,
            this,
            true
        )
    }

    /**
     * True when StringUtils accepts the value as non-empty and it is not exactly "0", so "00" or "
     * 0" still count as non-zero.
     */
    private fun isNonZeroNumber(string: String?): Boolean {
        return StringUtils.isNotNullOrEmpty(string) && string != "0"
    }

    /**
     * 是否显示红点
     */
    fun isRedMorePointVisible(): Boolean {
        return binding.redMorePoint.visibility == View.VISIBLE
    }

    fun showRedNumber(anchor: String?) {
        binding.redMorePoint.visibility = View.GONE
        ImageLoaderUtil.loadCurrentUserAvatar(binding.mainCoverView, anchor, 2)
        binding.mainCoverView.visibility = View.VISIBLE
    }


    fun hideRedPoint() {
        binding.mainCoverView.visibility = View.GONE
        binding.redNumberView.visibility = View.GONE
        binding.redMorePoint.visibility = View.GONE
    }


    fun setRedMorePoint(point: String?) {
        if (isNonZeroNumber(point)) {
            if (binding.mainCoverView.visibility != View.VISIBLE) {
                binding.redNumberView.visibility = View.GONE
                binding.redMorePoint.visibility = View.VISIBLE
            }
        } else {
            binding.redMorePoint.visibility = View.GONE
        }
        redPointNumber = point
    }

    fun setRedNumberPoint(point: String?) {
        if (isNonZeroNumber(point)) {
            binding.redNumberView.text = point
            if (binding.mainCoverView.visibility == View.VISIBLE) {
                binding.redMorePoint.visibility = View.GONE
                binding.redNumberView.visibility = View.VISIBLE
            }

        } else {
            binding.redNumberView.visibility = View.GONE
        }
        redPointNumberOfPersonal = point
    }
}
