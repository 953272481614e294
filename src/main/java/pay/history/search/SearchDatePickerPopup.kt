/*
 * Shows a full-screen popup where the user picks a start date and an end date with three wheel
 * pickers for year, month and day, all shared by both dates. Tapping the start or end row reloads
 * the pickers from that row's date and makes it the edit target. Each pick rebuilds a "yyyy-MM-dd"
 * string from the shared positions yearPos, monthPos and dayPos and writes it to the target row.
 * Confirm checks that both dates are set, fall in the same month and lie within the last 90 days,
 * then passes them to the listener and slides the panel out.
 */
package pay.history.search

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.netease.cc.common.log.Logger
import com.netease.cc.pay.R
import com.netease.cc.util.ToastUtil
import com.netease.cc.widget.picker.PickerView
import app.ui.common.DateUtils2
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import app.util6.ResHelper
import text.NumberedText
import text.TextSource
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class SearchDatePickerPopup(
    private val context: Context?,
    private var startDate: String?,
    private var endDate: String?,
    private val minYear: Int,
    private val maxYear: Int,
    private val listener: DateConfirmListener?
) : PopupWindow(), View.OnClickListener, PickerView.OnPickedListener {

    /**
     * The year, month and day pickers all report to this object's onPicked, which tells them apart
     * by the request code set in bindListeners.
     */
    private var yearPicker: PickerView? = null
    private var monthPicker: PickerView? = null
    private var dayPicker: PickerView? = null

    private var cancelButton: Button? = null
    private var confirmButton: Button? = null
    private var pickerContainer: View? = null
    private var startDateText: TextView? = null
    private var endDateText: TextView? = null
    private var startRow: RelativeLayout? = null
    private var endRow: RelativeLayout? = null

    private var outsideView: View? = null
    /**
     * Index into the year list, so the year is minYear + yearPos.
     */
    private var yearPos = 0
    /**
     * Zero-based month, matching Calendar.MONTH, so 0 is January.
     */
    private var monthPos = 0
    /**
     * Zero-based day of month, so 0 is day 1; updateDayPicker clamps it to the month's length.
     */
    private var dayPos = 0
    /**
     * Says which row picker changes are written to: true for the start date, false for the end
     * date. Only highlightRow sets it.
     */
    private var startSelected = true
    private val calendar: Calendar = DateUtils2.createCalendar()

    /**
     * The order matters: initView must fill the view fields before listeners are bound and pickers
     * are loaded, since every later step reaches the views through safe calls and silently does
     * nothing while they are null.
     */
    init {
        initView()
        bindListeners()
        showDateTexts()
        setupPickers(startDate)
        updateConfirmButton()
        highlightRow(true)
    }

    /**
     * Confirm is enabled only when both dates are non-empty; setDate calls this after every
     * change.
     */
    private fun updateConfirmButton() {
        val hasDate: Boolean = !startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()
        if (hasDate) {
            confirmButton?.isEnabled = true
            confirmButton?.setTextColor(StringUtils.parseColor("#0069FF"))
        } else {
            confirmButton?.isEnabled = false
            confirmButton?.setTextColor(StringUtils.parseColor("#4D0069FF"))
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so the listener and the
     * dismiss are reached only when every check passes.
     */
    private fun onConfirm() {
        if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
            showToast("开始或者结束日期未选择")
            return
        }

        val startMill = DateUtils2.parseDayMillis(startDate!!)
        val endMill = DateUtils2.parseDayMillis(endDate!!)

        if (!DateUtils2.isSameMonth(startMill, endMill)) {
            showToast("不能跨月查询，请重新选择日期")
            return
        }

        val current: Long = DateUtils2.daysSince(startDate!!)
        if (current < 0) {
            showToast("最多可查询近90天的数据")
            Logger.debug(TAG, "startMill > curTimeMill")
            return
        }

        // A start date more than 90 days back, in "yyyy-MM-dd" form, is rejected. The end date is
        // already known to share its month.
        val isLast90: Boolean = DateUtils2.isOlderThanDaysWithFormat(startDate!!, 90, "yyyy-MM-dd")
        if (isLast90) {
            showToast("最多可查询近90天的数据")
            return
        }

        listener?.onDatePicked(startDate, endDate)
        dismissWithAnimation()
    }

    /**
     * Slides the picker panel down by its own height over 400 ms. The popup is dismissed only in
     * onAnimationEnd, so the animation stays visible until it finishes.
     */
    private fun dismissWithAnimation() {
        val endAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        )
        endAnim.duration = 400
        endAnim.interpolator = AccelerateInterpolator()
        endAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        pickerContainer?.startAnimation(endAnim)
    }

    /**
     * Builds the date from the positions with two-digit month and day. For example, yearPos 3,
     * monthPos 0 and dayPos 4 give minYear+3 followed by "-01-05".
     */
    private fun formatSelectedDate(): String {
        val year = minYear + yearPos
        val month = (monthPos + 1)
        val day = (dayPos + 1)
        return "$year-" + NumberedText.formatTwoDigits(month) + "-" + NumberedText.formatTwoDigits(day)
    }

    private fun showDateTexts() {
        startDateText?.text = startDate ?: "未选择"
        endDateText?.text = endDate ?: "未选择"
    }

    /**
     * Rebuilds the day list for the chosen year and month. The day is set to 1 before the year and
     * month change, so a later day such as the 31st cannot roll the calendar into the next month.
     * For example, with dayPos 30 (the 31st) and a 30-day month chosen, dayCount is 30 and dayPos
     * is clamped to 29.
     */
    private fun updateDayPicker() {
        val calendar = DateUtils2.createCalendar()
        calendar.set(DAY_OF_MONTH, 1)
        val dayPickerList: MutableList<TextSource?> = ArrayList<TextSource?>()
        calendar.set(YEAR, minYear + yearPos)
        calendar.set(MONTH, monthPos)
        val dayCount = calendar.getActualMaximum(DAY_OF_MONTH)
        dayPos = minOf(dayPos, dayCount - 1)
        for (i in 0..<dayCount) {
            // Each item holds the shown day number and its zero-based index, and onPicked reads
            // the index back.
            dayPickerList.add(NumberedText((i + 1), i))
        }
        dayPicker?.setData(dayPickerList)
        dayPicker?.setSelected(dayPos)
    }

    /**
     * Reloads the year and month lists, applies the font size and margin alpha, and then moves all
     * three pickers to the given date. If the date is empty or cannot be parsed, the positions
     * keep their previous values.
     */
    private fun setupPickers(date: String?) {
        val days: Int = maxYear - minYear
        val yearList = ArrayList<TextSource?>()
        val monthList = ArrayList<TextSource?>()
        for (i in 0..<days) {
            yearList.add(NumberedText((minYear + i), i))
        }

        for (i in 0..<12) {
            monthList.add(NumberedText((i + 1), i))
        }
        yearPicker?.setData(yearList)
        monthPicker?.setData(monthList)

        val fontSize: Int = DensityUtil.dpToPx(context, 16f)
        yearPicker?.setTextSizeRange(fontSize, fontSize)
        yearPicker?.setMarginAlpha(3f)
        monthPicker?.setTextSizeRange(fontSize, fontSize)
        monthPicker?.setMarginAlpha(3f)
        dayPicker?.setTextSizeRange(fontSize, fontSize)
        dayPicker?.setMarginAlpha(3f)

        parseSelectedDate(date)
        yearPicker?.setSelected(yearPos)
        monthPicker?.setSelected(monthPos)
        updateDayPicker()
    }

    /**
     * Inflates the layout and sets the popup to fill the screen. A null context throws here.
     */
    private fun initView() {
        val view: View = LayoutInflater.from(context!!).inflate(
            R.layout.layout_pay_date_pick_select,
            null
        )
        this.contentView = view

        view.let { v ->
            cancelButton = v.findViewById(R.id.btn_cancel)
            confirmButton = v.findViewById(R.id.btn_confirm)
            yearPicker = v.findViewById(R.id.picker_year)
            monthPicker = v.findViewById(R.id.picker_month)
            dayPicker = v.findViewById(R.id.picker_day)

            pickerContainer = v.findViewById(R.id.container_picker)
            startRow = v.findViewById(R.id.rl_start)
            endRow = v.findViewById(R.id.rl_end)
            startDateText = v.findViewById(R.id.tv_start_select_date)
            endDateText = v.findViewById(R.id.tv_end_select_date)
            pickerContainer = v.findViewById(R.id.container_picker)
            outsideView = v.findViewById(R.id.view_outside)
        }

        setBackgroundDrawable(
            ResHelper.getDrawable4(
                R.drawable.bg_pay_history_date_pick_mengceng
            )
        )

        isTouchable = true
        isFocusable = true
        // The popup is focusable and closes on outside touches. The inner view_outside area also
        // closes it, with the slide-out animation, through onClick.
        isOutsideTouchable = true

        animationStyle = R.style.FadePopWin
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun bindListeners() {
        yearPicker?.setOnPickedListener(this)
        monthPicker?.setOnPickedListener(this)
        dayPicker?.setOnPickedListener(this)

        cancelButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
        startRow?.setOnClickListener(this)
        endRow?.setOnClickListener(this)

        outsideView?.setOnClickListener(this)

        yearPicker?.setRequestCode(REQUEST_YEAR)
        monthPicker?.setRequestCode(REQUEST_MONTH)
        dayPicker?.setRequestCode(REQUEST_DAY)
    }

    /**
     * Converts a date string into picker positions. A parse result of -1 leaves the positions
     * unchanged, as does an empty string, which only logs a warning.
     */
    private fun parseSelectedDate(dateStr: String?) {
        Logger.debug(TAG, "setSelectedDate: " + dateStr)
        if (!TextUtils.isEmpty(dateStr)) {
            val millis: Long = DateUtils2.parseDayMillis(dateStr!!)
            val calendar = DateUtils2.createCalendar()
            if (millis != -1L) {
                calendar.setTimeInMillis(millis)
                this.yearPos = calendar.get(YEAR) - minYear
                this.monthPos = calendar.get(MONTH)
                this.dayPos = calendar.get(DAY_OF_MONTH) - 1
                Logger.debug(TAG, "设置选中位置: year=" + yearPos + " , monthPos=" + monthPos + " , dayPos=" + dayPos)
            }
        } else {
            Logger.warn(TAG, "setSelectedDate fail, dateStr=" + dateStr + " ")
        }
    }

    /**
     * Besides shading the active row, this sets startSelected, which decides which date later
     * picks overwrite.
     */
    private fun highlightRow(start: Boolean) {
        this.startSelected = start
        if (start) {
            startRow?.setBackgroundColor(ResHelper.getColor2(R.color.cc_color_f5f5f5))
            endRow?.setBackgroundColor(ResHelper.getColor2(R.color.white))
        } else {
            startRow?.setBackgroundColor(ResHelper.getColor2(R.color.white))
            endRow?.setBackgroundColor(ResHelper.getColor2(R.color.cc_color_f5f5f5))
        }
    }

    /**
     * Stores the date for one side and then keeps end on or after start by copying the side being
     * edited onto the other. For example, if the start row is active and start becomes day 10
     * while end is day 8, end is reset to day 10. The recursive call sees equal dates, so it runs
     * at most once.
     */
    private fun setDate(isStart: Boolean, date: String) {
        if (isStart) {
            this.startDate = date
            startDateText?.text = date
        } else {
            this.endDate = date
            endDateText?.text = date
        }

        val startMill = DateUtils2.parseDayMillis(startDate)
        val endMill = DateUtils2.parseDayMillis(endDate)

        // 保证结束日期不早于开始日期
        if (endMill < startMill) {
            if (startSelected) {
                setDate(false, startDate!!)
            } else {
                setDate(true, endDate!!)
            }
        }
        updateConfirmButton()
    }

    /**
     * Items are cast to NumberedText, which is the type setupPickers and updateDayPicker put into
     * every list. A year change keeps the day and clamps it, while a month change goes back to day
     * 1. Either way the active row's date is then rewritten.
     */
    override fun onPicked(requestCode: Int, item: TextSource?) {
        val numberedText: NumberedText = item as NumberedText
        when (requestCode) {
            REQUEST_YEAR -> {
                yearPos = numberedText.index
                updateDayPicker()
            }

            REQUEST_MONTH -> {
                monthPos = numberedText.index
                dayPos = 0 // 重置日
                updateDayPicker()
            }

            REQUEST_DAY -> dayPos = numberedText.index
        }

        setDate(startSelected, formatSelectedDate())
    }

    /**
     * Does nothing when the anchor view is null or not attached to a window. Otherwise it shows
     * the popup and slides the panel up from one panel-height below.
     */
    fun showAtView(view: View?) {
        if (view != null && view.windowToken != null) {
            val layoutAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
            )
            showAtLocation(view, Gravity.BOTTOM, 0, 0)
            layoutAnimation.duration = 400
            layoutAnimation.interpolator = AccelerateDecelerateInterpolator()
            pickerContainer?.startAnimation(layoutAnimation)
        }
    }

    fun showToast(msg: String) {
        ToastUtil.show(context, msg, Toast.LENGTH_LONG)
    }

    override fun onClick(v: View) {
        val id: Int = v.id
        // 确定按钮
        if (id == R.id.btn_confirm) {
            onConfirm()
            return
        }

        // 取消按钮
        if (id == R.id.btn_cancel) {
            dismissWithAnimation()
            return
        }

        // 选中开始日期
        if (id == R.id.rl_start) {
            setupPickers(startDate)
            highlightRow(true)
            return
        }

        // 选中结束日期
        if (id == R.id.rl_end) {
            if (endDate.isNullOrEmpty() && startDate != null) {
                // 如果结束时间未选择，那么将开始日期赋值给结束日期
                endDate = startDate
                setDate(false, startDate!!)
            }
            setupPickers(endDate)
            highlightRow(false)
            return
        }

        if (id == R.id.view_outside) {
            dismissWithAnimation()
            return
        }
    }

    interface DateConfirmListener {
        fun onDatePicked(startDate: String?, endDate: String?)
    }

    /**
     * The request codes only need to be distinct, because onPicked uses them to tell the three
     * pickers apart.
     */
    companion object {
        const val TAG: String = "PaySearchDatePickerPopWin"

        private const val REQUEST_YEAR = 1
        private const val REQUEST_MONTH = 2
        private const val REQUEST_DAY = 3
    }
}
