/*
 * Shows a date filter bar that switches between a fixed recent-seven-days mode and a custom range
 * mode, which adds a range label and a search button. Construction inflates the layout, caches the
 * three views and wires their clicks to private companion extensions that forward to
 * selectClickListener. setSelectMode picks the mode. In custom mode it calls updateDateRange,
 * which stores both date strings, refreshes the label and enables search only when both strings
 * are non-empty. The listener is cleared on detach, so a host must set it again after reattaching.
 */
package com.netease.cc.pay.history.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import app.util6.ResHelper
import com.netease.cc.common.log.Logger
import com.netease.cc.pay.R
import views.dpToPx
import views.setVisible
import datefilter.DateSelection

/**
 *
 * <code>DateSelectLayout</code> 日期选择控件
 * 例：<b>默认近7日 和 自定义日期 时间选择</b>
 *
 *
 */
class DateSelectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * @see isSevenDays 默认 近7日
     *
     * @see startDateStr 开始日期
     * @see endDateStr 结束日期
     */

    @Suppress("ObjectPropertyName")
    companion object {
        private val TAG = DateSelectLayout::class.java.simpleName

        /**
         * Defined as an extension on the layout so the companion can read its private state; it
         * reports the current mode so the host can react to the tap.
         */
        private fun DateSelectLayout.notifySelectClick(view: View) {
            selectClickListener?.onDateStrClick(isSevenDays)
        }

        private fun DateSelectLayout.notifyDetailClick(view: View) {
            selectClickListener?.onDetailClick()
        }

        /**
         * The properties are copied into locals so the null checks smart-cast them to String for
         * onSearch. hasDateRange also rejects empty strings, so an empty start date logs an error
         * and no search is made.
         */
        private fun DateSelectLayout.notifySearchClick(view: View) {
            val startDateStr = startDateStr
            val endDateStr = endDateStr

            if (startDateStr != null && endDateStr != null && hasDateRange()) {
                selectClickListener?.onSearch(startDateStr, endDateStr)
            } else {
                Logger.error(TAG, "日期格式不合法！startDateStr=$startDateStr , endDateStr=$endDateStr")
            }
        }

    }

    /**
     * Starts true, so a tap made before setSelectMode reports seven-day mode.
     */
    private var isSevenDays = true

    /**
     * Both stay null until updateDateRange runs; the search click and the range label read the
     * last values pushed in.
     */
    private var startDateStr: String? = null
    private var endDateStr: String? = null

    private var tvDateStr: TextView? = null
    private var tvDateDetail: TextView? = null
    private var btnSearch: Button? = null

    private fun initViews(view: View?) {
        // The lookups use this layout's own findViewById, which works because inflate attaches the
        // layout's children to this view.
        view ?: return
        tvDateStr = findViewById(R.id.tv_date_str)
        tvDateDetail = findViewById(R.id.tv_date_detail)
        btnSearch = findViewById(R.id.btn_search)
    }

    init {
        // Inflating must come first, because bindClickListeners skips any view that is still null.
        initViews(inflate(context, R.layout.view_layout_select_date, this))
        bindClickListeners()
    }

    /**
     * Empty strings count as unset; for example, start "x" with an empty end gives false, so the
     * label shows the choose-date prompt.
     */
    private fun hasDateRange() = !startDateStr.isNullOrEmpty() && !endDateStr.isNullOrEmpty()

    private fun getDateRangStr(): String {
        // For example, start "x" and end "y" produce the label "x 至 y".
        return if (hasDateRange()) "$startDateStr 至 $endDateStr"
        else ResHelper.getFormattedString(R.string.pay_history_choose_date)
    }

    /**
     * 判断startDate、endDate是否可以查询
     */
    private fun areDatesSet(startDateStr: String?, endDateStr: String?) = !startDateStr.isNullOrEmpty() && !endDateStr.isNullOrEmpty()

    private fun bindClickListeners() {
        tvDateStr?.setOnClickListener { notifySelectClick(it) }
        tvDateDetail?.setOnClickListener { notifyDetailClick(it) }
        btnSearch?.setOnClickListener { notifySearchClick(it) }
    }

    /**
     * In seven-day mode selfDates is ignored and the stored dates are kept. In custom mode, a null
     * selfDates clears both dates and disables search.
     */
    fun setSelectMode(isSevenDays: Boolean, selfDates: DateSelection?) {
        this.isSevenDays = isSevenDays
        if (isSevenDays) {
            showRecentSevenDays()
        } else {
            // 自定义
            showSelfRange()
            // showSelfRange has already drawn the label from the old dates, and this call replaces
            // it with the new range.
            updateDateRange(selfDates?.startDate, selfDates?.endDate)
        }
    }

    /**
     * Swapping the background keeps the button's look in step with its enabled state.
     */
    private fun updateSearchButton(enabled: Boolean) {
        btnSearch?.isEnabled = enabled
        btnSearch?.background = if (enabled) {
            ResHelper.getDrawable4(R.drawable.bg_date_search_btn_select)
        } else {
            ResHelper.getDrawable4(R.drawable.bg_date_search_btn_un_select)
        }
    }

    /* 显示近7日 */
    private fun showRecentSevenDays() {
        // 隐藏
        tvDateDetail?.run { setVisible(false) }
        btnSearch?.run { setVisible(false) }

        tvDateStr?.text = ResHelper.getFormattedString(R.string.pay_history_recent_seven_days)
    }

    /* 显示自定义 */
    private fun showSelfRange() {
        // 显示
        tvDateDetail?.run { setVisible(true) }
        btnSearch?.run { setVisible(true) }

        tvDateStr?.text = ResHelper.getFormattedString(R.string.pay_history_self_range_days)
        tvDateDetail?.text = getDateRangStr()
    }

    // 点击下拉回调
    interface DateSelectListener {

        // 点击进入时间范围选择
        fun onDetailClick()

        // 点击查询进入查询
        fun onSearch(startDate: String, endDate: String)

        // 点击  + 近期7日/自定义 处理
        fun onDateStrClick(isSevenDays: Boolean)
    }
    /**
     * The arrow goes on the right side of tvDateStr, and the 8dp gap is converted to pixels on
     * each call.
     */
    fun setArrowIcon(isUp: Boolean){
        val icon: Drawable? =if (isUp) {
            ResHelper.getDrawable4(R.drawable.ic_pay_history_pick_row_up)
        }else {
            ResHelper.getDrawable4(R.drawable.ic_pay_history_pick_row_down)
        }
        tvDateStr?.setCompoundDrawablesWithIntrinsicBounds(null,null,icon,null)
        tvDateStr?.compoundDrawablePadding = 8.dpToPx().toInt()
    }
    @SuppressLint("SetTextI18n")
    fun updateDateRange(startDateStr: String?, endDateStr: String?) {
        Logger.info(TAG, "updateSelectDateStr: startDateStr=$startDateStr , endDateStr=$endDateStr")

        // Raw values are stored, including empty strings; hasDateRange filters them when they are
        // read.
        this.startDateStr = startDateStr
        this.endDateStr = endDateStr

        tvDateDetail?.text = getDateRangStr()
        // This enables the button under the same non-empty rule that notifySearchClick checks.
        updateSearchButton(areDatesSet(startDateStr, endDateStr))
    }

    /**
     * The companion notify functions read this; while it is null, taps are dropped silently.
     */
    var selectClickListener: DateSelectListener? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        selectClickListener = null
    }
}
