/*
 * A side panel dialog for more settings. DialogHelper builds it full height, intToPx(275) wide and
 * anchored bottom-right. onViewCreated sets up the status bar, wires the back button, registers
 * both this fragment and the injected commonSettingController on EventBus, and picks the first
 * panel's background from the current night mode. onDestroyView unregisters both. Logout, a
 * PositionEvent with x equal to 0, and the back button each dismiss the dialog; DarkModeEvent
 * switches the background.
 */
package com.netease.cc.activity.more.setting

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.audio.event.PositionEvent
import app.binding.MoreSettingsFragmentBinding
import ui.intToPx
import app.util6.ResHelper
import com.netease.cc.activity.more.setting.controller.CommonSettingController
import com.netease.cc.activity.more.setting.controller.RoleSettingController
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.main.R
import com.netease.cc.model.DarkModeEvent
import com.netease.cc.utils.DeviceInfo
import javax.inject.Inject
import rom.RomChecker
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.immersion.ImmersionHelper

/**
 * @Desc:更多设置弹层
 */
class MoreDialogFragment : ViHostDialogFragment<MoreSettingsFragmentBinding>() {
    @Inject
    lateinit var roleSettingController: RoleSettingController

    /**
     * lateinit: it must be injected before onViewCreated registers it, or access throws.
     */
    @Inject
    lateinit var commonSettingController: CommonSettingController

    override fun getLayoutId(): Int {
        return R.layout.fragment_more_settings
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DialogHelper.Builder()
                .setActivity(activity)
                .setOrientation(1)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(intToPx(275))
                .setStyle(R.style.MoreSettingsDialogStyle)
                .setGravity(Gravity.BOTTOM or Gravity.RIGHT)
                .setCustomDialog()
                .create()
        return dialog

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegisterUtil.unregister(this)
        // Pairs with the registrations in onViewCreated, so each view creation and destruction
        // registers and unregisters both once.
        EventBusRegisterUtil.unregister(commonSettingController)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent?) {
        // Allowing state loss lets the dismiss go through even after the fragment's state has been
        // saved.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionHelper.setDialogLightStatusBar(dialog, true)
        // The top bar (layout_top) goes under the status bar; the panel's root has no layout
        // params before the dialog adds it.
        RomChecker.fitStatusBar(binding.secondPanel)
        RomChecker.setStatusBarColor(this, ResHelper.getColor2(R.color.main_top_bar))
        binding.backButton.setOnClickListener(this::onCloseClick)
        EventBusRegisterUtil.register(this)
        EventBusRegisterUtil.register(commonSettingController)
        updateBackground(DeviceInfo.isNightMode())
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PositionEvent) {
        // Only x equal to 0 dismisses; any other position is ignored.
        if (0 == event.x) {
            dismissAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DarkModeEvent?) {
        // A null event is treated as light mode.
        updateBackground(event != null && event.isDark)
    }

    private fun updateBackground(isDark: Boolean) {
        // Dark mode gets a plain white color; light mode gets the bg_more_settins drawable.
        if (isDark) {
            binding.firstPanel.setBackgroundColor(ResHelper.getColor2(R.color.white))
        } else {
            binding.firstPanel.setBackgroundResource(R.drawable.bg_more_settins)
        }
    }
}
