/*
 * A fragment-scoped room controller that shows a traveling box with a countdown tied to a video
 * length from the server. When the room is left with the travel join type, it requests the info,
 * shows the box, opens a web page with the current second appended, and ticks the countdown every
 * 100 ms until it reports completion. Login-out events and a server push with cid 13 remove the
 * box. The class also acts as a SecondConfirmHost: it registers with SecondConfirmHelper in
 * onRegister and unregisters in onDestroy, and it builds a lazy confirm dialog whose confirm
 * button exits the room.
 */
package com.netease.cc.selradex.caldevex

import app.room.di.RxRoomController
import cyrelor.CyreLorController
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.AlertDialog2
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID42361Event
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.selradex.R
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.GlobalService
import com.netease.cc.services.global.constants.SecondConfirmType
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.utils.DeviceInfo
import app.component.ServiceRegistry
import app.roomcontroller.ControllerRegistry
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.room.exit.RoomExitManager
import app.room.ui.SecondConfirmHelper
import app.room.ui.SecondConfirmHost
import app.caldevex.CaldeVexTracker
import app.ui.common.StringUtils

@FragmentScope
class CaldeVexController @Inject constructor(
        container: ControllerRegistry
) : RxRoomController(container), SecondConfirmHost {

    companion object {
        private const val JOIN_TYPE_TRAVEL: String = "ent_travel_2020"
        private const val TAG = "CaldeVexController"
    }

    @Inject
    lateinit var cyreLorController: CyreLorController

    private var boxView: CaldeVexBoxView? = null
    /**
     * The remaining whole seconds; -1 means no info has arrived yet, and openCaldeVexPage and
     * appendSecondParam do nothing while it is negative.
     */
    private var videoSecond: Long = -1L
    private var timerDisposable: Disposable? = null
    private var confirmDialog: AlertDialog2? = null

    /**
     * The box view is reused once created. Its click handler reopens the page and sends a click
     * report, and showing the box sends an exposure report.
     */
    private fun showBoxView(info: CaldeVexInfo
    ) {
        if (boxView == null) {
            boxView = CaldeVexBoxView(getActivity3())
        }
        boxView?.apply {
            startTravel {
                openCaldeVexPage(info.page_url)
                stopBoxAudio()
            }
            cyreLorController.addBoxView(this)
            startBoxAudio()
        }

        TimeUnit.MILLISECONDS.let {
            RxUtils.disposeAll(timerDisposable)
            videoSecond = info.map.video_sec
            // one tick per 100 ms, counting down the remaining ticks
            val finishTime = videoSecond * 10
            // With video_sec 3, finishTime is 30, so take lets 31 ticks through, and the map turns
            // indices 0 to 30 into remaining counts 30 down to 0. With video_sec 0, only one tick
            // with value 0 arrives, so the box finishes at once and the progress division never
            // runs.
            timerDisposable = h.interval(0, 100, it)
                .take(finishTime + 1)
                .map { finishTime - it }
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe {
                    // At remaining 0 the box is marked finished and the finish is sent to the
                    // server once, because the 0 tick is the last one take allows.
                    if (it <= 0) {
                        boxView?.markFinished()
                        sendTravelFinish(info)
                    } else {
                        // Remaining 15 of 30 gives (30 - 15) / 30 * 360 = 180 degrees, a half
                        // ring.
                        boxView?.setProgress((finishTime - it) / finishTime.toFloat() * 360f)
                    }

                    // Integer division keeps videoSecond in whole seconds, so remaining 25 ticks
                    // becomes 2 and later page opens pass second=2.
                    val disSecond = it / 10
                    if (videoSecond != disSecond) {
                        videoSecond = disSecond
                    }
                }

            // videoSecond has just been set from video_sec, so the page opens right after the box
            // appears, carrying the full video length unless a tick has already lowered it.
            openCaldeVexPage(info.page_url)
        }
    }

    /**
     * Stops the countdown and detaches the box. The reference is cleared so the next showBoxView
     * builds a new view.
     */
    private fun closeBoxView() {
        RxUtils.disposeAll(timerDisposable)
        boxView?.apply {
            cyreLorController.removeBoxView(this)
            boxView = null
        }
    }

    /**
     * Sends a click report, the reward variant in landscape and the entry variant otherwise, with
     * the box's finished state.
     */
    private fun stopBoxAudio() {
        boxView?.apply {
            if (DeviceInfo.isLandscapeOrientation2(getActivity3())) {
                CaldeVexTracker.INSTANCE.reportRewardClick(isFinished())
            } else {
                CaldeVexTracker.INSTANCE.reportEntryClick(isFinished())
            }
        }
    }

    /**
     * Sends the matching exposure report, picked by orientation in the same way as the click
     * report.
     */
    private fun startBoxAudio() {
        boxView?.apply {
            if (DeviceInfo.isLandscapeOrientation2(getActivity3())) {
                CaldeVexTracker.INSTANCE.reportRewardExposure(isFinished())
            } else {
                CaldeVexTracker.INSTANCE.reportEntryExposure(isFinished())
            }
        }
    }

    /**
     * Asks the server with sid 42361 and cid 2, maps the response to CaldeVexInfo and waits 1500
     * ms before showing the box on the main thread.
     */
    private fun requestCaldeVexInfo() {
        Logger.info(TAG, "getCaldeVexInfo()")
        TcpRxHelper.request(42361, 2)
                .flatMap(RxJsonUtils.codeResponseMapper())
                .doOnNext {
                    Logger.info(TAG, "getCaldeVexInfo() :${it}")
                }
                .map(RxJsonUtils.modelMapper(CaldeVexInfo::class.java))
                .delay(1500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(object : NoErrorConsumer<CaldeVexInfo>() {
                    override fun onNext(info: CaldeVexInfo) {
                        showBoxView(info)
                    }
                })
    }

    /**
     * Adds a second parameter unless the link is empty or already has one. With videoSecond 12,
     * "page" becomes "page?second=12" and "page?a=1" becomes "page?a=1&second=12". An empty link
     * stays empty, and openCaldeVexPage then returns.
     */
    private fun appendSecondParam(url: String): String {
        if (videoSecond < 0) return ""
        if (StringUtils.isNotEmpty(url) && !url.contains("second=")) {
            return "$url${if (url.contains("?")) "&" else "?"}second=$videoSecond"
        }
        return url
    }

    private fun isCaldeVexJoinType(): Boolean {
        val joinType = ChannelDataController.getInstance().getJoinType()
        Logger.info(TAG, "joinType is :${joinType}")
        return StringUtils.isNotEmpty(joinType) && joinType == JOIN_TYPE_TRAVEL
    }

    private fun openCaldeVexPage(link: String) {
        if (videoSecond < 0) return
        val url = appendSecondParam(link)
        if (StringUtils.isEmpty(url)) {
            return
        }
        Logger.info(TAG, "openCaldeVexPage:$url")
        // Opens the link in a full-size web browser only when GlobalService is registered.
        ServiceRegistry.getService(GlobalService::class.java)?.apply {
            val bundle = WebBrowserBundle()
            bundle.setLink(url)
                .setHalfSize(false)
            openWebBrowserDirect(getActivity3(), bundle)
        }
    }

    /**
     * Tells the server that the map with this id is finished, using sid 42361 and cid 11. The
     * response is not used.
     */
    private fun sendTravelFinish(info: CaldeVexInfo) {
        Logger.info(TAG, "sendTravelFinishInfo()")
        TcpRxHelper
                .requestWithParams(
                        42361, 11, mapOf<Any, Any>("map_id" to info.map.id))
                .compose(bindToEnd2())
                .subscribe()
    }

    /**
     * Asks for travel info only when the join type is not empty and equals
     * JOIN_TYPE_TRAVEL.
     */
    private fun checkCaldeVexPage() {
        if (!isCaldeVexJoinType()) {
            Logger.info(TAG, "is not From CaldeVex page.")
            return
        }
        Logger.info(TAG, "is From CaldeVex page.")
        requestCaldeVexInfo()
    }

    /**
     * The dialog is built once and reused, and it is only shown when it is not already showing.
     * The button labeled confirm closes the room, and the other button only logs.
     */
    override fun show() {
        if (confirmDialog == null) {
            confirmDialog = AlertDialog2.AlertDialogBuilder(getActivity3())
                .setMessageRes(R.string.text_travel_play_dialog_msg)
                .setNegativeTextRes(R.string.text_confirm)
                .setNegativeDismissListener(NegativeClickListener())
                .setPositiveTextRes(R.string.text_i_wrong)
                .setPositiveDismissListener(PositiveClickListener())
                .build()
        }

        confirmDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Reverses onRegister: it leaves EventBus, unregisters from SecondConfirmHelper through
     * refresh and stops any running countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
        refresh()
        RxUtils.disposeAll(timerDisposable)
    }

    /**
     * Joins EventBus and registers with SecondConfirmHelper, through dismiss, as soon as the
     * controller is registered.
     */
    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
        dismiss()
    }

    override fun onRoomLeave() {
        super.onRoomLeave()
        checkCaldeVexPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent) {
        closeBoxView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID42361Event) {
        // Only cid 13 removes the box; every other push on this sid is ignored.
        if (event.cid == 13) {
            Logger.infoFormat(TAG
                    , "onEvent %s-%s :%s ,收起游历入口。"
                    , event.sid
                    , event.cid
                    , event.optData())
            closeBoxView()
        }
    }

    /**
     * True only while a box exists and its countdown has not finished.
     */
    override fun isAttached(): Boolean {
        return boxView?.let { !it.isFinished() } ?: false
    }

    override fun getConfirmType(): SecondConfirmType {
        return SecondConfirmType.TRAVEL_PLAY
    }

    /**
     * Each SecondConfirmHost override below only delegates to SecondConfirmHelper with this
     * controller.
     */
    override fun dismiss() {
        SecondConfirmHelper.register(this)
    }

    override fun refresh() {
        SecondConfirmHelper.unregister(this)
    }

    override fun setData(parcelable: Any?) {
        SecondConfirmHelper.bindData(this, parcelable)
    }

    override fun isLoading(): Boolean {
        return SecondConfirmHelper.isDismissible(this)
    }

    override fun isVisible(): Boolean {
        return SecondConfirmHelper.isConfirmEnabled(this)
    }

    /**
     * Closes the room activity after a 500 ms delay through RoomExitManager.
     */
    class NegativeClickListener : ActionDialog.ButtonActionListener {

        override fun onButtonAction(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction) {
            Logger.info(TAG, "travelingDialog negativeClick.")
            RoomExitManager.getInstance().closeActivityAndCheckFloatWindowInDelay(500)
        }
    }

    class PositiveClickListener : ActionDialog.ButtonActionListener {

        override fun onButtonAction(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction) {
            Logger.info(TAG, "travelingDialog positiveClick.")
        }
    }

}
