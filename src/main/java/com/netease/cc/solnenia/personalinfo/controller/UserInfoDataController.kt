/*
 * Loads the viewed user's profile over TCP once the dialog binding is created, then stores the
 * parsed model in the host fragment, its binding and the shared AudioUserInfoViewModel. It also
 * listens on the event bus, which it joins in init: an SID3Event with cid 56 carries the IP
 * location text, and any login state change closes the dialog. UI updates from the TCP callbacks
 * and the background event handler are posted to the main thread through
 * RxUtils.runOnMainAfterBind or ThreadUtil.runOnUiThread. On a timeout or a failed result, the
 * effect view is hidden and a placeholder stub is inflated to the measured size of panelFive.
 */
package com.netease.cc.solnenia.personalinfo.controller

import android.view.View
import app.solnenia.viewmodel.AudioUserInfoViewModel
import app.ui.common.StringUtils
import androidx.lifecycle.ViewModelProviders
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.arch.ViController
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.event.LoginStateChangeEvent
import com.netease.cc.common.tcp.event.SID3Event
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.RxUtils
import com.netease.cc.util.ViewUtils
import com.netease.cc.utils.JsonModel
import solnenia.databinding2.DialogFragmentAudioPersonalInfoBinding
import executor.ThreadUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject
import user.tcp.UserInfoTcp
import stat.StatTracker

/**
 * 用户数据请求，tcp请求用户数据，接收ip属地信息
 * 并绑定数据
 */
@FragmentScope
class UserInfoDataController @Inject constructor(host: AudioPersonalInfoDialogFragment):
    ViController<DialogFragmentAudioPersonalInfoBinding, AudioPersonalInfoDialogFragment>(host) {

    init {
        LifeEventBus.bindToLifecycle(this)
    }

    private val logTag = "UserInfoDataController"

    /**
     * The payload carries the viewed uid, the current top and sub channel ids, and
     * giftcollection_type, which is 2 when isAttended(uid) is true and 1 otherwise.
     */
    private fun requestUserInfo() {
        val data = JsonData.obtain()
        try {
            data.mJsonData.put("uid", host.userUid)
            data.mJsonData.put("topcid", ChannelDataController.getInstance().getTopChannelId())
            data.mJsonData.put("subcid", ChannelDataController.getInstance().getChannelId())
            data.mJsonData.put(
                "giftcollection_type",
                if (SolneNiaDataManager.INSTANCE.isAttended(host.userUid)) 2 else 1
            )
            // A timeout or any non-zero result takes the failure path; a missing result counts as
            // -1, so it fails too. Result 0 takes the success path. A null response or a null JSON
            // body takes neither path.
            TcpHelper.getInstance().send(
                "",
                6166,
                9,
                data,
                true,
                false,
                object : TcpResponseHandler() {
                    override fun onTimeout(tag: String?, requestID: Int, retCode: Int) {
                        onUserInfoFailed(this@UserInfoDataController)
                    }

                    override fun onResponse(
                        tag: String,
                        requestID: Int,
                        retCode: Int,
                        success: JsonData?
                    ) {
                        Logger.debug(logTag, "$success")
                        success?.mJsonData?.let {
                            val result = it.optInt("result", -1)
                            if (result != 0) {
                                onUserInfoFailed(this@UserInfoDataController)
                            } else {
                                onUserInfoReceived(this@UserInfoDataController, success)
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Parses the data object into AudioUserInfoModel; if parsing yields null, nothing is applied.
     * stamp_info gets the local receive time before the model goes to the main thread.
     */
    private fun handleUserInfoData(success: JsonData) {
        (JsonModel.parseObject(success.mJsonData.optJSONObject("data"),
            AudioUserInfoModel::class.java)?.let {
            it.stamp_info?.receivedTime = System.currentTimeMillis()
            RxUtils.runOnMainAfterBind(host, Runnable {
                applyUserInfo(this, it)
            })
        })
    }

    private fun scheduleStubInflate() {
        RxUtils.runOnMainAfterBind(host, Runnable {
            hideLoadingAndPostInflate(this)
        })
    }

    /**
     * Starts both user info requests and animates the gift effect view until either the success
     * path or the failure path hides it.
     */
    override fun onBindingCreated(binding: DialogFragmentAudioPersonalInfoBinding) {
        requestUserInfo()
        UserInfoTcp.requestUserInfo(host.userUid)
        binding.giftEffectView.startAnimation()

        StatTracker.reportShow("", "uid", host.userUid.toString())
    }

    /**
     * 接收用户IP属地信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID3Event) {
        // Only cid 56 is handled. A non-zero result logs the error and returns, leaving the
        // current IP text unchanged.
        if (event.cid == 56) {
            if (event.result != 0) {
                Logger.error(logTag,
                    "get ip belong error " + event + ".result， " + event + ".reason")
                return
            }
            try {
                event.optSuccData()?.let {
                    // If open is 1, ip_belong is shown, or an empty string when that key is
                    // absent; any other value gives an empty string, which hides wealthText.
                    val showText = if(it.optInt("open") == 1) {
                        "" + it.optString("ip_belong", "")
                    } else {
                        ""
                    }
                    ThreadUtil.runOnUiThread(Runnable {
                        applyIpBelongOnMain(this, showText)
                    })
                }
            } catch (e: Exception) {
                Logger.error(logTag, "parse ip belong error: $e")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStateChangeEvent?) {
        // Any login state change closes the dialog, without checking the event's contents.
        host.dismissAllowingStateLoss()
    }

    /**
     * The IP location goes through the binding's signature variable, and wealthText is visible
     * only when that text is non-empty.
     */
    private fun showIpBelong(ipBelong: String) {
        if (StringUtils.isEmptyString(ipBelong)) {
            host.binding.setSignature("")
            host.binding.wealthText.visibility = View.GONE
        } else {
            host.binding.setSignature(ipBelong)
            host.binding.wealthText.visibility = View.VISIBLE
        }
    }

    companion object {
        private fun onUserInfoReceived(controller: UserInfoDataController, success: JsonData) {
            controller.handleUserInfoData(success)
        }

        private fun onUserInfoFailed(controller: UserInfoDataController) {
            controller.scheduleStubInflate()
        }

        /**
         * Hides the effect view, then stores the same model in three places: the host fragment,
         * the binding's userInfo variable, and the userInfo value of the view model scoped to the
         * host.
         */
        private fun applyUserInfo(controller: UserInfoDataController, userInfoModel: AudioUserInfoModel) {
            controller.binding.giftEffectView.visibility = View.GONE
            ViewModelProviders.of(controller.host)
                .get(AudioUserInfoViewModel::class.java).apply {
                    controller.host.userInfoModel = userInfoModel
                    controller.binding.userInfo = userInfoModel
                    userInfo.value = userInfoModel
                }
        }

        private fun applyIpBelongOnMain(controller: UserInfoDataController, ipBelong: String) {
            controller.showIpBelong(ipBelong)
        }

        /**
         * Posting to panelFive defers the inflate until after layout, so the measured width and
         * height are set when inflateStub reads them.
         */
        private fun hideLoadingAndPostInflate(controller: UserInfoDataController) {
            controller.binding.giftEffectView.visibility = View.GONE
            // 待布局测量完成后，按测量尺寸设置占位视图大小
            controller.binding.panelFive.post { inflateStub(controller) }
        }

        /**
         * Inflates the extra stub and gives it panelFive's measured width and height.
         */
        private fun inflateStub(controller: UserInfoDataController) {
            ViewUtils.setViewSize(controller.binding.extraStub.viewStub?.inflate(),
                controller.binding.panelFive.measuredWidth, controller.binding.panelFive.measuredHeight)
        }
    }
}
