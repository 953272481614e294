/*
 * A two-item popup offering seven days or a custom range, whose text colors mark the choice given
 * at construction. init applies the builder settings to this window, then finds the items and
 * colors them. Item taps are reported through clickListener, and the popup does not dismiss itself
 * on a tap. show7 and dismiss also notify popupHost, and onDestroy drops both listeners and any
 * pending handler messages.
 */
package com.netease.cc.pay.history.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.util6.ResHelper
import ui.intToPx
import com.netease.cc.common.ui.CCBasePopupWindow
import com.netease.cc.common.ui.CCSimplePopupWindow
import com.netease.cc.pay.R

/**
 * 选择近7天、自定义日期 layout
 *
 *
 */
class SelectDatePopWin(anchorView: View, private val sevenDaySelected: Boolean) : CCSimplePopupWindow(), View.OnClickListener {
    private var tvSevenDay: TextView? = null
    private var tvSelfRange: TextView? = null

    var popupHost: PopupHost? = null

    var clickListener: ClickListener? = null

    private fun updateTextColors() {
        // sevenDaySelected is fixed at construction, so showing a different choice needs a new
        // popup.
        if (sevenDaySelected) {
            tvSevenDay?.setTextColor(ResHelper.getColor2(R.color.pay_pick_item_select))
            tvSelfRange?.setTextColor(ResHelper.getColor2(R.color.pay_pick_item_un_select))
        } else {
            tvSevenDay?.setTextColor(ResHelper.getColor2(R.color.pay_pick_item_un_select))
            tvSelfRange?.setTextColor(ResHelper.getColor2(R.color.pay_pick_item_select))
        }
    }

    private fun initViews() {
        tvSevenDay = contentView?.findViewById(R.id.tv_7_day)
        tvSelfRange = contentView?.findViewById(R.id.tv_self_range)

        tvSevenDay?.setOnClickListener(this)
        tvSelfRange?.setOnClickListener(this)
    }

    init {
        // initViews reads contentView, so it runs only after the builder has been applied to this
        // window.
        CCBasePopupWindow.Builder<CCBasePopupWindow.Builder<*>>()
            .setLayoutRes(R.layout.layout_pop_select_date)
            .setAnchor(anchorView)
            .setOutsideTouchable(true)
            .setFocusable(false)
            .apply(this)
        initViews()
        updateTextColors()
    }

    fun show7() {
        // The offsets 12 and -6 are converted from ints to pixels, and the host is told after the
        // window is shown.
        showAboveAnchorWithOffset(false, 12.intToPx(), -(6.intToPx()))
        popupHost?.show()
    }

    override fun dismiss() {
        super.dismiss()
        popupHost?.dismiss()
    }

    override fun onClick(v: View?) {
        v ?: return

        when (v.id) {
            // Both items report through one callback, with true meaning seven days.
            R.id.tv_7_day -> clickListener?.onSevenDaySelected(true)
            R.id.tv_self_range -> clickListener?.onSevenDaySelected(false)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        clickListener = null
        popupHost = null
        // Passing null removes every pending callback and message on the window's handler.
        handler?.removeCallbacksAndMessages(null)
    }

    interface ClickListener {
        fun onSevenDaySelected(isSelect: Boolean)
    }

    interface PopupHost {
        fun show()
        fun dismiss()
    }
}
