/*
 * Builds and drives the vertical first list of the more-settings dialog, then routes taps on its
 * rows to screens, web dialogs, payment or login. One mutable items list is shared by reference
 * with SettingItemAdapter. Every refresh therefore rebuilds or edits that list in place and then
 * calls notifyDataSetChanged. The realNameVerified flag, filled by an asynchronous query made only
 * while TCP-logged in, decides whether the video row exists. EventBus events on the main thread
 * re-run the query on login, reset the flag on logout and refresh the recharge detail on
 * TimedLabel.
 */
package com.netease.cc.activity.more.setting.controller

import androidx.recyclerview.widget.LinearLayoutManager

import com.netease.cc.activity.more.setting.AboutActivity
import com.netease.cc.activity.more.setting.AccountSafetyActivity
import com.netease.cc.activity.more.setting.MoreDialogFragment
import com.netease.cc.activity.more.setting.PrivacyActivity
import com.netease.cc.activity.more.setting.SettingActivity
import com.netease.cc.activity.more.setting.WebSettingEntranceModel
import com.netease.cc.arch.ViController
import com.netease.cc.common.config.JsonTableConfig
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.config.UserConfigAccessor
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.common.ui.UiTools
import com.netease.cc.constants.ApiConstants
import com.netease.cc.constants.IntentPath
import com.netease.cc.dagger.scope.FragmentDialogScope
import com.netease.cc.main.R
import com.netease.cc.pay.PaymentLauncher
import com.netease.cc.services.global.model.WebBrowserBundle

import app.binding.MoreSettingsFragmentBinding
import app.component.ServiceRegistry
import app.config4.ConfigHelper
import app.config5.ApiUrls
import app.item.LinkItem
import app.item.MenuItem
import app.item.TextItem
import anchor.notification.SettingChangeCallback
import app.services.AccountManager
import app.services.AppUpdateService
import app.ui.common.StringUtils
import app.util6.ResHelper
import settinglist.SettingItemAdapter
import app.model3.TimedLabel
import app.ui.common.AppContext2
import user.session.UserDataManager
import webbrowser.WebBrowserUtil
import login.tcp2.Router

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 更多设置Fragment普通设置项控制器
 */
@FragmentDialogScope
class CommonSettingController @Inject constructor(host: MoreDialogFragment)
    : ViController<MoreSettingsFragmentBinding, MoreDialogFragment>(host), SettingChangeCallback {

    /**
     * Values become item.id and are what onItemClick switches on. They only need to be distinct
     * within this controller: RoleSettingController also uses 1, but each controller builds its
     * own adapter and receives only its own clicks.
     */
    companion object {
        // SettingItem ID
        const val TYPE_PRIVACY = 1
        const val TYPE_ACCOUNT = 2
        const val TYPE_SETTING = 3
        const val TYPE_ABOUT = 4
        const val TYPE_REPORT = 5
        const val TYPE_UPDATE = 6

        // 充值
        const val TYPE_RECHARGE = 7

        // 我要打赏
        const val TYPE_REWARD = 9

        // 我要视频
        const val TYPE_VIDEO = 10

        // 一般入口
        const val TYPE_BANNER = 11

    }

    /**
     * Never reassigned, only cleared and refilled, because the adapter holds this same list
     * instance.
     */
    private val items: MutableList<MenuItem> = mutableListOf()

    /**
     * Stays false until a query response arrives, and is set back to false on logout.
     */
    private var realNameVerified = false

    /**
     * Errors are only logged, and a response without a "data" object leaves the flag and list
     * untouched. optInt returns 0 for a missing "status" key, so such a data object also sets the
     * flag.
     */
    private fun fetchRealNameStatus() {
        sendRealNameQuery(object : JsonResponseCallback(){
            override fun onError(exception: Exception?, index: Int) {
                if (exception != null)
                    Logger.info("CommonSettingController", "fetchRealNameQuery onError $exception")
            }

            override fun onResponse(json: JSONObject?, index: Int) {
                if (json == null) {
                    return
                }
                Logger.info("CommonSettingController", "fetchRealNameQuery $json")
                val data = json.optJSONObject("data") ?: return

                realNameVerified = data.optInt("status") == 0

                // The whole list is rebuilt rather than inserting the video row, so its position
                // always follows buildItems' fixed order.
                buildItems()
                binding.firstList.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * When not logged in, this returns without calling the callback at all, so neither onResponse
     * nor onError runs and the current list stays.
     */
    private fun sendRealNameQuery(callback: JsonResponseCallback) {
        // 未登录
        if (!UserConfig.isTcpLogin()) {
            return
        }
        val apiUrl = ApiUrls.appApiUrl(ApiConstants.url_not_transplantable_query)
        HttpClient2.get().url(apiUrl)
            .addParams("uid", UserDataManager.getUid(0))
            .build().execute(callback)
    }

    /**
     * Rebuilds in a fixed order: recharge, reward, video only when verified, privacy, account,
     * setting, enabled config links, about, report, then update when enabled. Example: verified,
     * two of three config entries enabled, update off gives 6 + 2 + 2 = 10 rows.
     */
    private fun buildItems() {
        items.clear()
        // The detail text shows the formatted C-ticket total; updateRechargeItem later rewrites
        // only this text.
        items.add(TextItem(TYPE_RECHARGE, ResHelper.getString4(R.string.txt_more_settings_recharge), R.drawable.icon_more_settings_recharge,
            ResHelper.getString4(R.string.txt_more_settings_c_quan, StringUtils.formatNumber(UserConfigAccessor.getCTicketTotal())), false))

        items.add(TextItem(TYPE_REWARD, ResHelper.getString4(R.string.txt_more_settings_reward), R.drawable.icon_more_setting_reward, "", false))
        if (realNameVerified) {
            items.add(TextItem(TYPE_VIDEO, ResHelper.getString4(R.string.txt_more_settings_video), R.drawable.icon_more_setting_video, "", false))
        }
        items.add(TextItem(TYPE_PRIVACY, ResHelper.getString4(R.string.txt_privacy_setting),
            R.drawable.icon_more_settings_privacy, "", false))
        // The detail is the bound phone run through the ellipsis formatter.
        items.add(TextItem(TYPE_ACCOUNT, ResHelper.getString4(R.string.txt_account_and_safety),
            R.drawable.icon_more_settings_safety,
            StringUtils.formatPhoneNumWithEllipsis(UserConfig.getBindPhone()), false))
        items.add(TextItem(TYPE_SETTING, ResHelper.getString4(R.string.title_setting),
            R.drawable.icon_more_settings_setting, "", false))


        // A null config list adds nothing. Entries that are not enabled are skipped, and the rest
        // keep their configured order, all sharing the TYPE_BANNER id.
        JsonTableConfig.getArrayValue("audio_recorder_privacy_setting_list", WebSettingEntranceModel::class.java)?.let { list ->
            list.forEach { model ->
                if (model.isEnable()) {
                    items.add(
                        LinkItem(
                            TYPE_BANNER,
                            model.title,
                            model.iconUrl,
                            "",
                            false,
                            model.needLogin(),
                            model.url
                        )
                    )
                }
            }
        }

        items.add(TextItem(TYPE_ABOUT, ResHelper.getString4(R.string.text_about),
            R.drawable.icon_more_settings_about, "", false))
        items.add(TextItem(TYPE_REPORT, ResHelper.getString4(R.string.text_feedback_setting),
            R.drawable.icon_more_settings_report, "", false))
        if (ConfigHelper.isVersionUpdateEnabled()) {
            items.add(TextItem(TYPE_UPDATE, ResHelper.getString4(R.string.text_check_update),
                R.drawable.icon_more_settings_update, "", false))
        }
    }

    /**
     * Only the first recharge row is changed, and return stops the scan there. The cast holds
     * because buildItems adds that id only as a TextItem. If no such row exists, nothing is
     * notified.
     */
    private fun updateRechargeItem() {
        items.forEach { item ->
            if (item.id == TYPE_RECHARGE) {
                (item as TextItem).detail = ResHelper.getString4(R.string.txt_more_settings_c_quan,
                    StringUtils.formatNumber(UserConfigAccessor.getCTicketTotal()))
                binding.firstList.adapter?.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * IDs with no branch are ignored.
     */
    override fun onItemClick(item: MenuItem) {
        when (item.id) {
            TYPE_PRIVACY -> {
                Logger.debug("RoleSettingController", "click privacy setting")
                UiTools.startActivityByClass(host.context, PrivacyActivity::class.java)
            }
            TYPE_ACCOUNT -> {
                Logger.debug("RoleSettingController", "click account setting")
                UiTools.startActivityByClass(host.context, AccountSafetyActivity::class.java)
            }
            TYPE_SETTING -> {
                Logger.debug("RoleSettingController", "click setting")
                UiTools.startActivityByClass(host.context, SettingActivity::class.java)
            }
            TYPE_ABOUT -> {
                Logger.debug("RoleSettingController", "click about cc setting")
                UiTools.startActivityByClass(host.context, AboutActivity::class.java)
            }
            TYPE_REPORT -> {
                Logger.debug("RoleSettingController", "click report")
                val browserBundle = WebBrowserBundle()
                browserBundle.setLink(ApiConstants.url_feedback)
                    .setIntentPath(IntentPath.REDIRECT_APP).setHideCloseBtn(true)
                    .setLandscapeBgColor("#ffffff").setPortraitBgColor("#ffffff")
                    .setHideProgressBar(true).setHalfSize(false)
                WebBrowserUtil.showDialog(host.activity, browserBundle)
            }
            TYPE_UPDATE -> {
                Logger.debug("RoleSettingController", "click update")

                ServiceRegistry.getService(AppUpdateService::class.java)?.startCheckAppUpdate(2)
            }
            TYPE_RECHARGE -> {
                // A logged-in user goes to payment; anyone else gets the login flow tagged with
                // this entry's source and scene values.
                if (UserConfig.isTcpLogin()) {
                    PaymentLauncher.createRequest(AppContext2.getTopFragmentActivity())
                        .putInt("payFormSource", 100) //更多设置充值
                        .start()
                } else {
                    //没有登录去登录
                    Router.createLogin(AppContext2.getTopFragmentActivity())
                        .putInt("loginFromType", 101)
                        .putString("loginSceneId", "mob_mine_recharge").start()
                }
            }
            TYPE_REWARD -> {
                // The income page needs a session, so without TCP login only the login page opens.
                if (UserConfig.isTcpLogin()) {
                    Router.createForClassName(AppContext2.getTopFragmentActivity(), "income").start()
                } else {
                    Router.openLogin()
                }
            }
            TYPE_VIDEO -> {
                val browserBundle = WebBrowserBundle()
                browserBundle.setLink(ConfigHelper.getLiveAnchorEntranceUrl())
                        .setIntentPath(IntentPath.REDIRECT_APP).setHideCloseBtn(true)
                        .setLandscapeBgColor("#ffffff").setPortraitBgColor("#ffffff")
                        .setHideProgressBar(true).setHalfSize(false)
                WebBrowserUtil.showDialog(host.activity, browserBundle)
            }
            // Rows that are not LinkItem are ignored. If enabled is set and there is no TCP login,
            // the room login fragment opens instead of the link; otherwise the item's url is
            // opened in the banner web page.
            TYPE_BANNER -> {
                Logger.debug("RoleSettingController", "click 双清单")
                val item = item as? LinkItem
                if (item != null) {
                    if (item.enabled && !UserConfig.isTcpLogin()) {
                        // 如果需要登录
                        ServiceRegistry.getService(AccountManager::class.java)?.showRoomLoginFragment(host.activity, "")
                    } else {
                        Router.createForClassName(AppContext2.getTopFragmentActivity(), "bannerweb")
                            .putString("linkurl", item.url)
                            .start()
                    }
                }
            }
        }
    }

    /**
     * The list changes only when the query's response arrives, not at login itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        fetchRealNameStatus()
    }

    /**
     * Logout drops the video row at once, without a network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent) {
        realNameVerified = false
        buildItems()
        binding.firstList.adapter?.notifyDataSetChanged()
    }

    /**
     * Any TimedLabel, including null, re-reads the C-ticket total into the recharge row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TimedLabel?) {
        updateRechargeItem()
    }

    /**
     * Items are built before the adapter is attached so the first layout has rows. The query is
     * started last so its response finds the adapter to notify.
     */
    override fun onBindingCreated(binding: MoreSettingsFragmentBinding) {
        super.onBindingCreated(binding)

        buildItems()
        // First List
        with(binding.firstList) {
            layoutManager = LinearLayoutManager(host.context, LinearLayoutManager.VERTICAL, false)
            adapter = SettingItemAdapter(items, this@CommonSettingController)
        }
        fetchRealNameStatus()
    }
}
