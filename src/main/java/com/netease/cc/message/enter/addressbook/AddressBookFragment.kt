/*
 * Shows the address book as a dialog with a title bar, a close button and tabs over a view pager.
 * create stores halfSize and from as arguments, and onCreateDialog builds a full-height dialog as
 * wide as the screen. onViewCreated styles the status bar, sets up the tab strip and pager, and
 * registers for events; onDestroyView unregisters. A login-out event dismisses the dialog, and
 * dismissing it after opening with from "main" reports a main page exposure.
 */
package com.netease.cc.message.enter.addressbook

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import addressbook.ui.TitlePagerAdapter
import app.im.stat.ImClickReporter
import app.message.binding.FragmentAddressBookBinding
import rom.RomChecker
import app.ui.common.DensityUtil
import app.util6.ResHelper
import args.ArgumentDelegate
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.cui.slidingbar.CSlidingTabStrip
import com.netease.cc.cui.slidingbar.DefaultTabCreator
import com.netease.cc.message.R
import com.netease.cc.utils.DeviceInfo
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tabs2.IndicatorDrawer
import ui.immersion.ImmersionHelper

class AddressBookFragment : ViHostDialogFragment<FragmentAddressBookBinding>() {
    /**
     * Read and written through ArgumentDelegate and set by create.
     */
    private var isHalfSize: Boolean by ArgumentDelegate()

    /**
     * Caller tag; the value "main" triggers the exposure report on dismiss.
     */
    private var from: String by ArgumentDelegate()

    companion object {
        // Matches the @CCRouterPath value on AddressBookActivity.
        const val routerPath = "AddressBookActivity"

        // JvmStatic lets Java callers call create directly on the class.
        @JvmStatic
        fun create(halfSize: Boolean, from: String): AddressBookFragment {
            val fragment = AddressBookFragment()
            fragment.isHalfSize = halfSize
            fragment.from = from
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_address_book
    }

    /**
     * Builds a centered dialog that matches the parent's height and uses the screen width, with
     * the contacts dialog style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogHelper.Builder()
            .setActivity(activity)
            .setOrientation(LinearLayout.VERTICAL)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setWidth(DeviceInfo.getScreenWidth())
            .setStyle(R.style.ContactsDialogStyle)
            .setGravity(Gravity.CENTER)
            .setCustomDialog()
        return builder.create()
    }

    /**
     * Unregisters before the view goes away, pairing with the register at the end of
     * onViewCreated.
     */
    override fun onDestroyView() {
        EventBusRegisterUtil.unregister(this)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (from == "main") {
            ImClickReporter.INSTANCE.reportMainPageExposure()
        }
    }

    /**
     * Runs on the main thread; dismissAllowingStateLoss lets it close even after the state has
     * been saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent?) {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionHelper.setDialogLightStatusBar(dialog, true)
        RomChecker.fitStatusBar(binding.rootLayout)
        RomChecker.setStatusBarColor(this, ResHelper.getColor2(R.color.main_top_bar))
        binding.commonTop.textSecond.text = ResHelper.getString4(R.string.text_address_book)

        binding.commonTop.imageFirst.setOnClickListener {
            onCloseClick(it)
        }
        val tabStrip = binding.tabStrip
        // Both tab states use text size 12 and differ only by colour: the chosen tab is dark and
        // the others are blue.
        val defaultTabCreator = DefaultTabCreator(
            chooseTextSize = 12, chooseTextColor = ResHelper.getColor2(R.color.color_222222),
            textSize = 12, textColor = ResHelper.getColor2(R.color.color_0069ff))
        tabStrip.setTabIndicatorDrawer(
            IndicatorDrawer(ResHelper.getColor2(R.color.color_0069ff), DensityUtil.dpIntToPx(16), DensityUtil.dpIntToPx(3)))
        tabStrip.setTabCreator(defaultTabCreator)
        val viewPager = binding.viewPager
        val fragmentManager = childFragmentManager
        // Titles come from a string array resource and go to TitlePagerAdapter with the child
        // fragment manager, so the pages belong to this fragment.
        val stringArray = ResHelper.getStringArray2(R.array.address_book_type)
        val titles = stringArray.toList()
        viewPager.adapter = TitlePagerAdapter(fragmentManager, titles)
        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabStrip.setViewPager(binding.viewPager)
        binding.tabStrip.setOnTabClickListener(TabClickListener())
        EventBusRegisterUtil.register(this)
    }

    /**
     * Reports tab exposure with a 1-based index, so the first tab reports 1.
     */
    class TabClickListener : CSlidingTabStrip.OnTabClickListener {
        override fun onTabClick(tab: View, index: Int, title: String, data: Any?) {
            ImClickReporter.INSTANCE.reportTabExposure(index + 1)
        }
    }

    /**
     * Dismisses first, then reports the top-bar click.
     */
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
        ImClickReporter.INSTANCE.reportTopPageClick()
    }
}
