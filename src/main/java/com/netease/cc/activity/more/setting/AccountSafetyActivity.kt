/*
 * An account and security settings screen. onCreate sets the title, registers on EventBus, wires
 * four clickable areas (account link, bind phone, switch account, cancel account), then fills in
 * the auth status and phone text. The auth status is read again on every resume, while the phone
 * text is refreshed only on BindPhoneSuccessEvent and LoginOutEvent. Switching accounts first goes
 * through checkZenvaRio, which may show a password dialog and open the switch page from its
 * callback instead. The bind phone and account link entries check the TCP login and open a login
 * page instead when it is absent.
 */
package com.netease.cc.activity.more.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.AccountSafetySettingsBinding
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.activity.more.setting.cancelaccount.CancelAccountActivity
import com.netease.cc.zenvario.ZenvaRioController
import com.netease.cc.base.BaseBindingActivity
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.constants.ApiConstants
import com.netease.cc.constants.IntentPath
import com.netease.cc.main.R
import com.netease.cc.services.global.VMode
import app.event.BindPhoneSuccessEvent
import login.tcp2.Router
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.services.SuccessCallback

/**
 * @Desc:账号与安全页面
 */
class AccountSafetyActivity : BaseBindingActivity<AccountSafetySettingsBinding>(R.layout.activity_account_safety_settings) {
    companion object {
        const val TAG = "AccountSafetyActivity"

        /**
         * Values compared with UserConfig.getAuthStatue(). Both 0 and 3 show the unauthorized
         * text.
         */
        const val STATUS_UN_AUTH = 0
        const val STATUS_IN_REVIEW = 1
        const val STATUS_REVIEW_PASS = 2
        const val STATUS_REVIEW_FAIL = 3
    }

    /**
     * Returns true when the password dialog was shown; the caller must then stop, and the callback
     * carries the flow on.
     */
    private fun checkZenvaRio(callback: SuccessCallback): Boolean {
        if (ZenvaRioController.getInstance().isUserEnabled) {
            // The tip text depends on isCcAddedEnabled: the "cc added" tip when it is set, the
            // account tip otherwise.
            ZenvaRioController.getInstance().showPasswordDialog(
                    VMode.SWITCH_ACCOUNT,
                    ResHelper.getString4(
                            if (ZenvaRioController.getInstance().isCcAddedEnabled)
                                R.string.text_anti_addiction_cc_added_tips
                            else R.string.text_anti_addiction_account_tips
                    ),
                    callback
            )
            return true
        }
        return false
    }

    private fun openBindPhone() {
        // Without a TCP login, the login page opens with an empty scene instead of the bind page.
        if (!UserConfig.isTcpLogin()) {
            Router.openLoginWithScene("")
        } else {
            Router.createForClassName(this, "BindPhoneActivity").start()
        }
    }

    private fun openSwitchAccount(sceneId: String) {
        // When the dialog is shown, the switch page opens only from its callback through
        // openSwitchPage; otherwise it opens directly below with the same extras (loginFromType
        // 103 plus the scene id).
        if (checkZenvaRio { openSwitchPage(sceneId, it) }) return
        // Started with the application-level context from AppContext2 rather than this activity.
        Router.createForClassName(AppContext2.getContext(), "SwitchActivity")
                .putInt("loginFromType", 103)
                .putString("loginSceneId", sceneId)
                .start()
    }

    private fun openSwitchPage(sceneId: String, pageName: String) {
        Router.createForClassName(AppContext2.getContext(), "SwitchActivity")
                .putInt("loginFromType", 103)
                .putString("loginSceneId", sceneId)
                .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle(ResHelper.getString4(R.string.txt_account_and_safety))
        EventBusRegisterUtil.register(this)
        binding.actionLayout.setOnClickListener(this::onWebLinkClick)
        binding.headerLayout.setOnClickListener(this::onBindPhoneClick)
        binding.contentLayout.setOnClickListener(this::onSwitchAccountClick)
        binding.saveButton.setOnClickListener(this::onCancelAccountClick)
        // Also runs in onResume, so on first display the auth text is set twice.
        refreshAuthStatus()
        refreshBindPhone()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Picks up auth status changes made while another page was on top.
        refreshAuthStatus()
    }

    private fun onWebLinkClick(v: View) {
        openWebLink()
    }

    private fun onBindPhoneClick(v: View) {
        openBindPhone()
    }

    private fun onSwitchAccountClick(v: View) {
        openSwitchAccount("mob_mine_account_manage")
    }


    private fun onCancelAccountClick(v: View) {
        openCancelAccount()
    }

    private fun openCancelAccount() {
        val title = getString(R.string.text_cancel_account)
        val intent = Intent(this, CancelAccountActivity::class.java)
        // Started with FLAG_ACTIVITY_NEW_TASK; the title and the cancel-account URL travel as
        // extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("title", title)
        intent.putExtra("url", ApiConstants.CANCEL_ACCOUNT_URL)
        startActivity(intent)
    }

    private fun openWebLink() {
        // Without a TCP login, the plain login page opens instead of the web page.
        if (UserConfig.isTcpLogin()) {
            Router.createForClassName(AppContext2.getTopFragmentActivity(), "bannerweb")
                    .putString("linkurl", ApiConstants.ACCOUNT_LINK_URL)
                    .putBoolean("title_visibility", false)
                    .putSerializable("intentpath", IntentPath.REDIRECT_APP).start()
        } else {
            Router.openLogin()
        }
    }

    private fun refreshBindPhone() {
        val phone = UserConfig.getBindPhone()
        // An empty bound phone shows the "not bound" text; otherwise the number goes through
        // StringUtils.formatPhone.
        if (StringUtils.isEmpty(phone)) {
            binding.titleText.text = ResHelper.getString4(R.string.bind_phone_status_not_bind)
        } else {
            binding.titleText.text = StringUtils.formatPhone(phone)
        }
    }

    private fun refreshAuthStatus() {
        var status = UserConfig.getAuthStatue()
        // Any status outside 0–3 leaves the subtitle empty.
        val authText = when (status) {
            STATUS_UN_AUTH -> ResHelper.getString4(R.string.text_unauthorized)
            STATUS_IN_REVIEW -> ResHelper.getString4(R.string.text_under_review)
            STATUS_REVIEW_PASS -> ResHelper.getString4(R.string.text_authorized)
            STATUS_REVIEW_FAIL -> ResHelper.getString4(R.string.text_unauthorized)
            else -> ""
        }
        binding.subtitleText.text = authText
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindPhoneSuccessEvent?) {
        refreshBindPhone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent?) {
        // After logout, UserConfig is read again, so the text follows whatever phone it now
        // reports.
        refreshBindPhone()
    }

}
