/*
 * Shows the pay history in a two-page ViewPager2 with a tab strip, and lets the user filter it by
 * date range, which it publishes through an activity-scoped DateSelectionViewModel. Each page has
 * its own mutable DateSelection and its own mode flag. Both are picked by the pager's current
 * item, so every read and write goes to the page that is showing. Tapping a date string opens
 * SelectDatePopWin. Choosing its mode either publishes a selection without dates or opens
 * SearchDatePickerPopup, whose picked dates are stored and displayed but only published when the
 * date layout's search callback fires. onViewCreated binds the view before initViews and
 * initViewModel run, since both go through the nullable binding.
 */
package com.netease.cc.pay.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.netease.cc.common.log.Logger
import com.netease.cc.pay.R
import com.netease.cc.pay.history.view.DateSelectLayout
import com.netease.cc.pay.history.view.SelectDatePopWin
import app.ui.common.DateUtils2
import app.ui.common.DensityUtil
import app.pay.databinding.FragmentHistoryPayBinding
import java.util.Calendar
import datefilter.DateSelection
import datefilter.DateSelectionViewModel
import payhistory.PayPagerAdapter
import pay.history.search.SearchDatePickerPopup

class HistoryPayFragment : Fragment(R.layout.fragment_history_pay) {
    companion object HistoryPayFragmentFactory {
        private val TAG = HistoryPayFragment::class.java.simpleName
        /**
         * Earliest year passed to SearchDatePickerPopup.
         */
        private const val MIN_YEAR = 1900
        private const val ZERO_VALUE = 0

        fun getTagName(): String = TAG

        @JvmStatic
        fun create(): HistoryPayFragment {
            val fragment = HistoryPayFragment()

            return fragment
        }
    }

    /**
     * Assigned in onViewCreated and never cleared here, so every access goes through safe calls.
     */
    private var binding: FragmentHistoryPayBinding? = null

    /**
     * Obtained from the activity's ViewModelProvider, so any other component scoped to the same
     * activity gets this same DateSelectionViewModel.
     */
    private var viewModel: DateSelectionViewModel? = null

    /**
     * Built on first access and calls requireActivity, so it must not be read before the fragment
     * is attached; initViews is the first reader.
     */
    private val adapterLazy = lazy { PayPagerAdapter(requireActivity()) }
    private val pagerAdapter: PayPagerAdapter
        get() = adapterLazy.value

    private var datePopWin: SelectDatePopWin? = null
    private var datePicker: SearchDatePickerPopup? = null

    /**
     * One DateSelection per pager page, with the first argument true only for page 0;
     * setDateRangeParams changes their dates in place, and they keep those dates across page
     * switches.
     */
    private val tabZeroParams = DateSelection(true, null, null)
    private val tabOneParams = DateSelection(false, null, null)
    private val currentParamsInstance: DateSelection
        get() = if (isFirstTabSelected) tabZeroParams else tabOneParams

    /**
     * Per-page flags set from the popup's isMiniMode choice: startDateSelected belongs to page 0
     * and endDateSelected to page 1. Both start true, so a first search on either page publishes a
     * selection without dates.
     */
    private var startDateSelected = true

    private var endDateSelected = true

    /**
     * False while binding is null, so before onViewCreated the page 1 state is used.
     */
    private val isFirstTabSelected
        get() = binding?.historyPager?.currentItem == 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentHistoryPayBinding.bind(view)
        initViews()
        initViewModel()
    }

    /**
     * Dismisses any open popups so they do not outlive the fragment, then drops the references.
     */
    override fun onDestroy() {
        super.onDestroy()
        datePopWin?.dismiss()
        datePopWin = null

        datePicker?.dismiss()
        datePicker = null
    }

    private fun initViews() {
        binding?.historyPager?.adapter = pagerAdapter

        // On a page change, the date layout is redrawn with that page's flag; position 0 maps to
        // startDateSelected.
        binding?.historyPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val showStartDate = position == 0
                refreshLayout(showStartDate)
            }
        })

        binding?.tabStrip?.let {
            it.setTabAlignment(1)
            it.setTabFirstPaddingLeft(DensityUtil.dpToPxScreen(50f))
            it.setTabPaddingLeftRight(DensityUtil.dpToPxScreen(50f))
            it.setSmoothScroll(true)
            it.setViewPager2(binding?.historyPager)
        }

        binding?.dateSelect?.selectClickListener = object : DateSelectLayout.DateSelectListener {
            override fun onDetailClick() {
                openDatePicker()
            }

            override fun onSearch(startDay: String, endDay: String) {
                dispatchDateRange(startDay, endDay)
            }

            override fun onDateStrClick(isStartDay: Boolean) {
                binding?.dateSelect?.let {
                    openTips(it, isStartDay)
                }
            }

        }
    }

    /**
     * Shows the current page's stored dates in the layout; on first creation both are still null.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity())[DateSelectionViewModel::class.java]

        binding?.dateSelect?.updateDateRange(
            currentParamsInstance.startDate,
            currentParamsInstance.endDate
        )
    }

    /**
     * With the current page's flag true, it publishes a new DateSelection with null dates and
     * leaves the stored dates alone. Otherwise it stores the given dates and publishes the page's
     * own object. Example: on page 1 with endDateSelected false, onSearch("a", "b") writes a and b
     * into tabOneParams and passes tabOneParams to updateDateSelection.
     */
    private fun dispatchDateRange(startDay: String?, endDay: String?) {
        if (getFlagForTab(isFirstTabSelected)) {
            viewModel?.updateDateSelection(DateSelection(isFirstTabSelected, null, null))
        } else {
            setDateRangeParams(startDay, endDay)
            viewModel?.updateDateSelection(currentParamsInstance)
        }
    }

    private fun getFlagForTab(isStartTab: Boolean) = if (isStartTab) startDateSelected else endDateSelected

    private fun setFlagForTab(flag: Boolean, isStartTab: Boolean) {
        if (isStartTab) startDateSelected = flag else endDateSelected = flag
    }

    private fun openDatePicker() {
        // The popup is anchored with requireView, so nothing is opened once the view is gone.
        if (view == null) {
            return
        }
        // The year range runs from MIN_YEAR to the next calendar year; if the current year is Y,
        // the upper bound is Y + 1.
        val maxYear = DateUtils2.createCalendar().get(Calendar.YEAR) + 1
        // Falls back to today's date when the page has no start date; endDate may stay null.
        val startDate = currentParamsInstance.startDate ?: DateUtils2.getCurrentDate()
        val endDate = currentParamsInstance.endDate
        if (currentParamsInstance.startDate == null) {
            DateUtils2.getCurrentDate()
        }
        datePicker =
            SearchDatePickerPopup(context, startDate, endDate, MIN_YEAR, maxYear, object : SearchDatePickerPopup.DateConfirmListener {
                // Only stores and displays the picked range; the view model sees it only after the
                // layout's onSearch fires.
                override fun onDatePicked(startDay: String?, endDay: String?) {
                    setDateRangeParams(startDay, endDay)
                    binding?.dateSelect?.updateDateRange(startDay, endDay)
                }
            })

        datePicker?.showAtView(requireView())
    }

    private val popWinListener = object : SelectDatePopWin.ClickListener {
        // Dismisses the popup, records the choice for the current page and redraws the layout. A
        // true choice publishes immediately; false opens the picker so the user can choose an
        // explicit range.
        override fun onSevenDaySelected(isMiniMode: Boolean) {
            datePopWin?.dismiss()
            setFlagForTab(isMiniMode, isFirstTabSelected)

            binding?.dateSelect?.setSelectMode(isMiniMode, currentParamsInstance)

            if (isMiniMode) {
                dispatchDateRange(null, null)
            } else {
                openDatePicker()
            }
        }
    }


    /**
     * Keeps the layout's arrow icon in step with the popup: true while it is shown, false once it
     * is dismissed.
     */
    private val popWinDismissListener = object : SelectDatePopWin.PopupHost {
        override fun dismiss() {
            binding?.dateSelect?.setArrowIcon(false)
        }

        override fun show() {
            binding?.dateSelect?.setArrowIcon(true)
        }
    }

    /**
     * Ignores the tap while an earlier popup is still showing, so only one SelectDatePopWin opened
     * from here is visible at a time; a dismissed one is simply replaced. The new popup is tied to
     * the fragment's lifecycle through observeLifecycle.
     */
    private fun openTips(anchor: View, isStartDate: Boolean) {
        val oldPopwin = datePopWin

        if (oldPopwin != null && oldPopwin.isShowing) {
            Logger.debug(TAG, "showTips: selectDatePopWin isShowing!")
            return
        }

        datePopWin = SelectDatePopWin(anchor, isStartDate).apply {
            clickListener = popWinListener
            popupHost = popWinDismissListener
            observeLifecycle(this@HistoryPayFragment.lifecycle)
            show7()
        }
    }

    /**
     * Applies the flag of the given page together with the DateSelection of the pager's current
     * page.
     */
    private fun refreshLayout(isStartOneTab: Boolean) {
        val params = currentParamsInstance
        setSeventyDay(getFlagForTab(isStartOneTab), params)
    }

    private fun setSeventyDay(seventyDaySelected: Boolean, params: DateSelection) {
        binding?.dateSelect?.setSelectMode(seventyDaySelected, params)
    }

    /**
     * Changes the current page's DateSelection in place; dispatchDateRange later passes this same
     * object to the view model.
     */
    private fun setDateRangeParams(startDate: String?, endDate: String?) {
        val params = currentParamsInstance
        params.startDate = startDate
        params.endDate = endDate
    }
}
