/*
 * Builds the DIY gift panel's tab bar: tab titles come from the given list states, the strip
 * drives the view pager, and the add, remove and shelf buttons are wired to the gift panel and
 * shelf controller. The gift panel's undo subject feeds a flag that, together with the current
 * theme, picks the button icons. onThemeChanged restyles the tabs, icons and divider for each
 * non-null theme. Tracking calls record the initial tab selection with action 1, user tab clicks
 * with action 2, and each button press.
 */
package com.netease.cc.gift.diy

import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.gift.model.GiftListState
import app.gift.model.GiftTracker
import app.cydelia.CydeLiaHelper
import app.cydelia.ThemeChangeListener
import app.ui.common.DensityUtil
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.cui.slidingbar.CSlidingTabStrip
import com.netease.cc.cui.slidingbar.CTitleTab
import com.netease.cc.cui.slidingbar.DefaultTabCreator
import com.netease.cc.gift.controller.GiftShelfController
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.roomdata.cydelia.theme.CydeLia
import com.netease.cc.rx2.NoErrorConsumer
import gift.databinding.GiftDiyPanelFragmentBinding
import tabs2.IndicatorDrawer
import tabs2.TabListAdapter

class GiftDiyPanel(
    private val binding: GiftDiyPanelFragmentBinding,
    tabModels: List<GiftListState>
) : ThemeChangeListener {

    /**
     * Holds the last value from the undo subject; while it is false, the add and remove buttons
     * get disabled icons whatever the theme.
     */
    private var undoEnabled = false

    init {
        with(binding.tabBar) {
            tabStrip.setTabDataAdapter(TabModelAdapter(tabModels))
            // Touches on the overlay are forwarded to the tab bar
            binding.touchOverlay.setOnTouchListener { view, event -> dispatchTouch(view, event) }
            btnAdd.setOnClickListener(::onAddGiftClick)
            btnRemove.setOnClickListener(::onRemoveGiftClick)
            btnShelf.setOnClickListener(::onOpenShelfClick)
        }

        binding.tabBar.tabStrip.setViewPager(binding.viewPager)
        binding.tabBar.tabStrip.setOnTabClickListener(TabClickListener())
        selectDefaultTab(tabModels)

        // Each emission redraws the icons using the channel's current theme from
        // ChannelDataController, not the theme last passed to onThemeChanged.
        binding.giftPanel.undoSubject.subscribe(object: NoErrorConsumer<Boolean>() {
            override fun onNext(t: Boolean) {
                undoEnabled = t
                updateButtonIcons(ChannelDataController.getCydeLia())
            }
        })
    }

    /**
     * Add and remove icons depend on both the flag and the theme, but the shelf icon depends only
     * on the theme; for example, flag false with a dark theme gives disabled add and remove icons
     * and the dark shelf icon.
     */
    private fun updateButtonIcons(theme: CydeLia) {
        if (!undoEnabled) {
            binding.tabBar.btnAdd.setImageResource(R.drawable.ic_diy_add_disabled)
            binding.tabBar.btnRemove.setImageResource(R.drawable.ic_diy_remove_disabled)
        } else if (theme.isDark) {
            binding.tabBar.btnAdd.setImageResource(R.drawable.ic_diy_add_dark)
            binding.tabBar.btnRemove.setImageResource(R.drawable.ic_diy_remove_dark)
        } else {
            binding.tabBar.btnAdd.setImageResource(R.drawable.ic_diy_add_light)
            binding.tabBar.btnRemove.setImageResource(R.drawable.ic_diy_remove_light)
        }

        if (theme.isDark) {
            binding.tabBar.btnShelf.setImageResource(R.drawable.ic_diy_shelf_dark)
        } else {
            binding.tabBar.btnShelf.setImageResource(R.drawable.ic_diy_shelf_light)
        }
    }

    /**
     * Each call installs a fresh tab creator bound to this theme; the indicator takes the theme's
     * main text color and two sizes converted from dp.
     */
    private fun applyTabStyle(theme: CydeLia) {
        val tabStrip = binding.tabBar.tabStrip
        tabStrip.setTabCreator(ThemedTabCreator(theme))
        tabStrip.setTabIndicatorDrawer(
            IndicatorDrawer(
                theme.common.mainTxtColor,
                DensityUtil.dpIntToPx(10),
                DensityUtil.dpToPxScreen(2.5f)
            )
        )
    }

    /**
     * Returns the tab bar's own result, so the overlay consumes an event only when the tab bar
     * handled it.
     */
    private fun dispatchTouch(view: View, event: MotionEvent): Boolean {
        return binding.tabBar.root.dispatchTouchEvent(event)
    }

    /**
     * Runs the panel's undo, then records a confirm event only when a gift is selected.
     */
    private fun onAddGiftClick(view: View) {
        binding.giftPanel.undo()
        binding.giftPanel.selectedGift?.let {
            GiftTracker.trackGiftConfirm(it.NAME, it.SALE_ID.toString())
        }

    }

    /**
     * Clears the drawing, then records a detail event only when a gift is selected.
     */
    private fun onRemoveGiftClick(view: View) {
        binding.giftPanel.clearDrawing()
        binding.giftPanel.selectedGift?.let {
            GiftTracker.trackGiftDetail(it.NAME, it.SALE_ID.toString())
        }
    }

    private fun onOpenShelfClick(view: View) {
        // When no GiftShelfController is registered, nothing resumes, but the panel-show event is
        // still tracked.
        RoomController.getController(GiftShelfController::class.java)?.resumeGiftManager()
        GiftTracker.trackGiftPanelShow()
    }

    // Selects the last tab whose mode is 2
    private fun selectDefaultTab(list: List<GiftListState>) {
        // Falls back to index 0 with an empty name when no tab has mode 2; for example, modes [1,
        // 2, 2] select index 2.
        var defaultIdx = 0
        var name =  ""
        list.forEachIndexed { idx, it ->
            if (it.mode == 2) {
                defaultIdx = idx
                name = it.text
            }
        }
        binding.tabBar.tabStrip.selectTab(defaultIdx)
        GiftTracker.trackTabAction(name, 1)
    }

    /**
     * A null theme leaves the tabs, icons and divider unchanged.
     */
    override fun onThemeChanged(theme: CydeLia?) {
        theme?.let {
            applyTabStyle(it)
            updateButtonIcons(it)
            CydeLiaHelper.setViewBackgroundColor(binding.tabBar.divider, it.bottom.dividerColor)
        }
    }

    class TabClickListener(): CSlidingTabStrip.OnTabClickListener {
        override fun onTabClick(tab: View, position: Int, title: String, data: Any?) {
            GiftTracker.trackTabAction(title, 2)
        }
    }

    class TabModelAdapter(private val tabModels: List<GiftListState>): TabListAdapter() {
        override fun getCount(): Int {
            return tabModels.size
        }

        /**
         * Reads the list by index, so it assumes the strip asks only for positions below
         * getCount().
         */
        override fun getTitle(index: Int): String {
            return tabModels[index].text
        }
    }

    class ThemedTabCreator(private val theme: CydeLia): DefaultTabCreator() {
        /**
         * Each tab uses 14sp text in the normal state and bold 16sp text when chosen, with both
         * colors taken from the giftNew theme section.
         */
        override fun createTab(context: Context, pos: Int, title: CharSequence): View {
            return CTitleTab(context).apply {
                setText(title)
                setTextNormalColor(theme.giftNew.tabNormalColor)
                setTextNormalSizeInSP(14)
                setTextChooseColor(theme.giftNew.tabChooseColor)
                setTextChooseSizeInSP(16)
                setTextChooseBold(true)
            }
        }
    }
}
