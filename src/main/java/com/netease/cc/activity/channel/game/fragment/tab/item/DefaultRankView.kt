/*
 * Builds a compact centered label with 11sp white text on the rank-entry background, 6dp side
 * padding, a fixed 19dp height and a width that wraps its content.
 */
package com.netease.cc.activity.channel.game.fragment.tab.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.netease.cc.R
import app.ui.common.DensityUtil

class DefaultRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        setBackgroundResource(R.drawable.bg_default_rank_entry)
        gravity = Gravity.CENTER
        textSize = 11f
        setTextColor(Color.WHITE)
        // Font padding is dropped so the small text sits centered within the fixed 19dp height.
        includeFontPadding = false
        compoundDrawablePadding = DensityUtil.dpIntToPx(2)
        setPadding(
            DensityUtil.dpIntToPx(6),
            0,
            DensityUtil.dpIntToPx(6),
            0
        )
        // These preset params give the label its fixed height when a parent adds it without
        // passing params of its own.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DensityUtil.dpIntToPx(19)
        )
    }
}
