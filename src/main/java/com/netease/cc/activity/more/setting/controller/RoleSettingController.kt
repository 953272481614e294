/*
 * Supplies the horizontal second list of the more-settings dialog with a single QR-capture header
 * row and opens the QR capture screen when it is tapped. The items list is handed to
 * SettingItemAdapter together with this controller as click callback.
 */
package com.netease.cc.activity.more.setting.controller

import androidx.recyclerview.widget.LinearLayoutManager

import com.netease.cc.activity.more.setting.MoreDialogFragment
import com.netease.cc.arch.ViController
import com.netease.cc.common.log.Logger
import com.netease.cc.main.R

import app.binding.MoreSettingsFragmentBinding
import settinglist.SettingItemAdapter
import app.item.HeaderItem
import app.item.MenuItem
import anchor.notification.SettingChangeCallback
import app.util6.ResHelper

import login.tcp2.Router

import javax.inject.Inject

/**
 * 更多设置Fragment二维码设置项控制器
 */
class RoleSettingController @Inject constructor(host: MoreDialogFragment)
    : ViController<MoreSettingsFragmentBinding, MoreDialogFragment>(host), SettingChangeCallback {

    companion object {

        const val LOG_TAG = "RoleSettingController"

        // SettingItem ID
        const val TYPE_QR_CODE = 1
    }

    /**
     * Shared by reference with the adapter created in onBindingCreated.
     */
    private val items: MutableList<MenuItem> = mutableListOf()

    /**
     * Appends without clearing, adding one HeaderItem per call.
     */
    private fun buildItems() {
        items.add(HeaderItem(TYPE_QR_CODE, ResHelper.getString4(R.string.qr_capture),
            R.drawable.icon_more_settings_qr_code))
    }

    /**
     * Any other id is ignored.
     */
    override fun onItemClick(item: MenuItem) {
        if (item.id == TYPE_QR_CODE) {
            Logger.debug(LOG_TAG, "click qr code setting")
            Router.openQrCapture(host.context)
        }
    }

    override fun onBindingCreated(binding: MoreSettingsFragmentBinding) {
        super.onBindingCreated(binding)

        // Filled before the adapter is attached so the first layout already shows the row.
        buildItems()
        // Second List
        binding.secondList.apply {
            layoutManager = LinearLayoutManager(host.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = SettingItemAdapter(items, this@RoleSettingController)
        }
    }
}
