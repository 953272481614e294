/*
 * Hosts the account-cancellation web page inside the shared browser screen and turns the page's
 * answer into a cancel request. launch passes the page title and cancel URL as extras. onCreate
 * then wires a WebHelper to the web view, with this activity as page-data listener and
 * finishListener for the cancel callback. When the page delivers a non-empty uid, the account
 * service is asked to cancel and the screen closes. onDestroy releases the helper and opens login
 * if no TCP session remains.
 */
package com.netease.cc.activity.more.setting.cancelaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.netease.cc.common.log.Logger
import com.netease.cc.constants.ApiConstants
import com.netease.cc.js.WebHelper
import com.netease.cc.js.webview.BaseBrowserActivity
import com.netease.cc.main.R
import com.netease.cc.util.UserInfoHelper

import app.component.ServiceRegistry
import app.services.AccountManager
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils

import login.tcp2.Router

import org.json.JSONObject

import scheme2.EmptySchemeAuthListener

/**
 * 注销账号页面
 */
class CancelAccountActivity : BaseBrowserActivity(), WebHelper.PageDataListener {

    companion object {

        private const val LOG_TAG = "CancelAccountActivity"

        /**
         * A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
         * to start an activity from it.
         */
        fun launch(context: Context) {
            val title = context.getString(R.string.text_cancel_account)
            val intent = Intent(context, CancelAccountActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("title", title)
            intent.putExtra("url", ApiConstants.url_cancel_account)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only in onCreate, so onDestroy's destroy call depends on onCreate having reached
     * that assignment.
     */
    private lateinit var mWebHelper: WebHelper

    /**
     * The AccountManager is looked up at call time; if none is registered, the request is dropped
     * with only a warning, yet onDataDelivered still finishes the screen.
     */
    private fun performCancel(uid: String) {
        val loginService = ServiceRegistry.getService(AccountManager::class.java)
        if (loginService != null) {
            loginService.cancelAccount(uid)
        } else {
            Logger.warn(LOG_TAG, "cancelAccount but loginService is null!")
        }
    }

    /**
     * Given to WebHelper in onCreate; only onCancel is overridden, and it closes the page.
     */
    private val finishListener = object : EmptySchemeAuthListener() {

        override fun onCancel() {
            finish()
        }
    }

    /**
     * Only logs: the page gets null for every data or parameter request.
     */
    override fun obtainData(dataJson: JSONObject?): JSONObject? {
        Logger.info(LOG_TAG, "obtainData:%s", dataJson)
        return null
    }

    override fun obtainParameter(): JSONObject? {
        Logger.info(LOG_TAG, "obtainParameter")
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webHelper = WebHelper(this, mWebView)
        webHelper.setActivityResultSubscriber(webHelper)
        webHelper.registerHandle()
        webHelper.setPageDataDeliverListener(this)
        webHelper.setWebHelperListener(finishListener)
        this.mWebHelper = webHelper
        // The !! throws if the layout has no btn_topback view; the debounced listener filters
        // rapid repeat taps before finishing.
        findViewById<View>(R.id.btn_topback)!!.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }

        })
    }

    /**
     * A null payload is ignored. optString gives "" for a missing uid, so {} only logs a warning
     * and the page stays open, while {"uid":"123"} cancels uid "123" and then closes.
     */
    override fun onDataDelivered(dataJson: JSONObject?) {
        Logger.info(LOG_TAG, "onDataDelivered:%s", dataJson)
        if (dataJson != null) {
            val uid = dataJson.optString("uid")
            if (StringUtils.isEmpty(uid)) {
                Logger.warn(LOG_TAG, "onDataDelivered uid is empty")
                return
            }
            performCancel(uid)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebHelper.destroy()
        // After a successful cancel the TCP login is expected to be gone, so closing this screen
        // leads straight to the login page.
        if (!UserInfoHelper.isTcpLogin()) {
            Router.openLogin()
        }
    }
}
