/*
 * Decides whether to show the long-click seat guide and shows it. On room resume, a logged-in user
 * in the mode that isModeSeven reports sends sid 42847 cid 1. A data.status of 1 in the reply
 * schedules, 3 seconds later, the guide animation on the first linked user's seat and the guide
 * tip. Once a guide has been attempted, every DatingStateChangedEvent hides it. Entering dating
 * also sends cid 2, at most once. Pending posts and the tip are cleared when the seat list or the
 * controller is torn down.
 */
package com.netease.cc.solnenia.controller.longclickguard

import app.ui.common.AppContext2
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController
import com.netease.cc.solnenia.controller.BaseSolneNiaSeatListLifeController
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID42847Event
import com.netease.cc.common.tcp.event.TCPTimeoutEvent
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.utils.DeviceInfo
import javax.inject.Inject
import app.notify.TipConfig
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util6.ResHelper
import app.roomcontroller.ControllerRegistry
import solnenia.seat.DatingStateChangedEvent
import app.solnenia.invite.TipQueueController
import handler.MainHandler

/**
 * Asks the server whether the long-click seat guide is due and, if so, plays the guide
 * animation on the first seat and queues the guide tip.
 */
@FragmentScope
class AHLongClickSeatGuideController @Inject constructor(container: ControllerRegistry) :
    BaseSolneNiaSeatListLifeController(container) {
    /**
     * Field-injected lateinit; reading it before injection throws, so handlers rely on injection
     * finishing before registration.
     */
    @Inject
    lateinit var solneNiaLiveViewController: SolneNiaLiveViewController

    @Inject
    lateinit var solneNiaDiscoController: SolneNiaDiscoController

    @Inject
    lateinit var seatTipController: TipQueueController

    /**
     * Set whenever showSeatGuide finds a first linked user, even if no seat view matches; it gates
     * the whole DatingStateChangedEvent handler.
     */
    private var guideShown = false
    /**
     * Never reset, so cid 2 goes out at most once per controller instance.
     */
    private var requestSent = false
    /**
     * Carries the 3-second delayed show; both teardown paths clear it so a pending show cannot run
     * afterwards.
     */
    var handler = MainHandler()

    /**
     * One TipConfig reused for every show: showSeatGuide rewrites its type, and its tipRef is what
     * dismissGuideTip closes.
     */
    private val guideTipInfo = TipConfig().apply {
        durationMs = -1
        visible = false
        text = DeviceInfo.getVersionNameClean(AppContext2.getContext())
        title = ResHelper.getFormattedString(R.string.text_long_click_guide)
    }

    override fun onDestroySeatListInMode() {
        super.onDestroySeatListInMode()
        dismissGuideTip()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        dismissGuideTip()
        EventBusRegisterUtil.unregister(this)
    }

    fun dismissGuideTip() {
        // Clears tipRef even when the tip is no longer showing, so repeat calls do nothing until a
        // new tip reference is stored.
        guideTipInfo?.tipRef?.get()?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            guideTipInfo?.tipRef = null
        }
    }

    fun requestGuideStatus() {
        TcpHelper.getInstance()
            .send(
                TAG, 42847, 1, JsonData.obtain(), false, false,
                object : TcpResponseHandler() {
                    override fun onResponse(
                        key: String?,
                        result: Int,
                        code: Int,
                        jsonData: JsonData?,
                    ) {
                        Logger.info(TAG, "requestGuide %s", jsonData.toString())
                        // A null reply, a missing data object or any status other than 1 leaves
                        // the guide unshown.
                        if (jsonData != null && jsonData.mJsonData != null) {
                            jsonData.mJsonData.optJSONObject("data")?.run {
                                if (optInt("status") == 1) {
                                    handler.postDelayed({
                                        // Disco state is checked when the delay fires, not on
                                        // reply, so a disco started during the 3 seconds
                                        // suppresses the guide.
                                        if (!solneNiaDiscoController.isDiscoRunning) {
                                            showSeatGuide()
                                        }
                                    }, 3000)
                                }
                            }
                        }
                    }
                }
            )
    }

    fun sendGuideProtocolOnce() {
        if (requestSent) return
        requestSent = true
        TCPClient.getInstance().send(42847, 2, 42847, 2, JsonData.obtain(), true, true)
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DatingStateChangedEvent) {
        // Until a guide has been attempted, state changes are ignored entirely, including the cid
        // 2 send.
        if (!guideShown) return

        solneNiaLiveViewController.seatViews?.forEach { seatView ->
            seatView.longClickSeatGuideUIHelper?.let {
                it.hideGuide()
            }
            dismissGuideTip()
        }
        // Only the switch into dating sends cid 2; leaving dating only hides.
        if (event.isDating) {
            sendGuideProtocolOnce()
        }
    }

    companion object {
        private const val TAG = "AHLongClickSeatGuideController"
    }

    override fun onRoomResume() {
        super.onRoomResume()
        if (UserConfig.isTcpLogin() && ChannelDataController.getInstance().isModeSeven) {
            requestGuideStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID42847Event) {
        // cid 2 pushes are only logged; nothing else reacts to them.
        if (event.cid == 2) {
            Logger.debug(TAG, "event cid2 $event")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TCPTimeoutEvent) {
        if (event.sid == 42847) {
            Logger.debug(TAG, "SID42847Protocol timeout $event")
        }
    }

    private fun showSeatGuide() {
        // An empty link list shows nothing and leaves guideShown false, so a later resume can try
        // again.
        SolneNiaDataManager.INSTANCE.solneNiaLinkListUserModels.getOrNull(0)?.let {
            val seatView = solneNiaLiveViewController.findSeatViewByUid(it.uid.toInt())
            seatView?.longClickSeatGuideUIHelper?.loadSvga {
                // The loadSvga callback value becomes the tip type unless it is not positive: 0 or
                // -2 give 100, 7 gives 7. The tip is then inserted at queue index 0.
                guideTipInfo.type = if (it == 0 || it < 0) {
                    100
                } else {
                    it
                }
                seatTipController.insertTip(0, guideTipInfo)
                guideTipInfo
            }
            guideShown = true
        }
    }
}
