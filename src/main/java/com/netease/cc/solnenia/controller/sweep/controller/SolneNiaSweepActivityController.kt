/*
 * Turns mine-sweeping status messages from the channel into an animation on a sweep view laid over
 * the seat list, showing them one at a time. Status events with code 0 are parsed into
 * MineSweepingStatusModel and put into a queue. The queue is drained only once the seat rects are
 * known and the view is not animating. Each SweepTickEvent first shows result dialogs for the
 * current status and then moves on to the next one. Alongside this, gift ids from the messages are
 * locked in GiftLimitManager under TAG, and they are released when a later non-final status
 * arrives or when the controller finishes.
 */
package com.netease.cc.solnenia.controller.sweep.controller

import app.roomcontroller.ControllerRegistry
import com.netease.cc.common.log.Logger
import android.view.View
import android.view.ViewGroup
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.solnenia.controller.BaseSolneNiaSeatListLifeController
import com.netease.cc.solnenia.controller.rectdispatch.SolneNiaSeatViewRectDispatchController
import com.netease.cc.solnenia.controller.sweep.fragment.MineSweepAwardDialogFragment
import com.netease.cc.solnenia.controller.sweep.fragment.MineSweepEmptyDialogFragment
import com.netease.cc.solnenia.controller.sweep.fragment.MineSweepOverAwardResultDialogFragment
import com.netease.cc.solnenia.controller.sweep.fragment.MineSweepOverEmptyResultDialogFragment
import com.netease.cc.solnenia.controller.sweep.fragment.MineSweepingBombResultDialogFragment
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingOpenResultModel
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingStatusModel
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.common.tcp.event.SID42203Event
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.model.LockGiftChangedEvent
import com.netease.cc.utils.JsonModel
import eh.HostRouter
import solnenia.injection.Placeholder
import event.SweepTickEvent
import res.R
import app.gift5.GiftLimitManager
import app.gift5.SaleItem
import sweep.AudioHallSweepView
import com.netease.cc.util.ToastUtil
import app.ui.common.AppContext
import dialog.DialogHelper
import app.util6.CollectionUtils
import app.util6.ResHelper
import user.session.UserDataManager
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 扫雷控制器
 */
@FragmentScope
class SolneNiaSweepActivityController @Inject constructor(container: ControllerRegistry) :
    BaseSolneNiaSeatListLifeController(container) {

    /**
     * Built in onViewCreated only when sweeping is enabled, and released and nulled in
     * onDestroySeatListInMode; while it is null, no status is processed and no dialog is shown.
     */
    private var sweepView: AudioHallSweepView? = null
    private var seatListGroup: View? = null

    /**
     * Supplies seatGlobalRects, which are passed to the sweep view each time the seat-rect event
     * arrives.
     */
    @Inject
    lateinit var rectDispatchController: SolneNiaSeatViewRectDispatchController

    /**
     * FIFO of parsed statuses waiting to be shown; processNextStatus polls one per call,
     * clearGameQueue trims leftovers from a finished game, and stopGame(true) empties it.
     */
    private val statusQueue = ConcurrentLinkedQueue<MineSweepingStatusModel>()
    /**
     * The status the view is showing now; showResultDialogs builds dialogs from it and
     * processNextStatus reads isOver() from it to decide whether to trim the queue before polling.
     */
    private var currentStatusModel: MineSweepingStatusModel? = null

    /**
     * 是否初始化完
     */
    private var seatRectInitialized = false

    /**
     * 防重入变量
     */
    private var processingNext = false

    /**
     * Statuses that arrive while the room is not in party mode, or has no room and channel, are
     * dropped rather than queued.
     */
    private fun enqueueStatus(model: MineSweepingStatusModel) {
        if (!isSweepEnabled()) {
            return
        }
        statusQueue.offer(model)

        // Until seat rects exist, statuses only accumulate here. The seat-rect event handler
        // starts draining them.
        if (seatRectInitialized) {
            processNextStatus()
        }
    }

    /**
     * Runs on every tick just before processNextStatus, so it works on the status whose animation
     * has just finished; it does nothing while the view is missing or animating, or when the
     * status has no info or does not ask for a dialog.
     */
    private fun showResultDialogs() {
        Logger.info(TAG, "checkToShowDialog")

        // Comparing with false makes a null view count as animating, so no dialog is built without
        // a view.
        if (sweepView?.isAnimating() != false) {
            return
        }
        val activity = getActivity3() ?: return
        val statusModel = currentStatusModel ?: return
        if (statusModel.info == null) {
            return
        }
        if (!statusModel.isNeedShowDialog()) {
            return
        }
        val isHost = SolneNiaDataManager.INSTANCE.isHost()
        // The empty, bomb and reward checks are separate ifs, not else-ifs, so a status that
        // matches more than one of them opens more than one dialog.
        if (statusModel.isOpenEmpty()) {
            if (statusModel.isOverByOpenEmpty()) {
                // One game-over empty-result dialog is opened for each roundEmptyInfos entry whose
                // isOpen equals 1.
                if (CollectionUtils.isNotEmpty(statusModel.info.roundEmptyInfos)) {
                    for (emptyInfo in statusModel.info.roundEmptyInfos) {
                        if (emptyInfo.isOpen == 1) {
                            Logger.info(
                                TAG,
                                "game over show empty result dialog"
                            )
                            DialogHelper.showDialogFragment(
                                activity,
                                activity.supportFragmentManager,
                                true,
                                MineSweepOverEmptyResultDialogFragment.newInstance(
                                    statusModel.info,
                                    isHost
                                )
                            )
                        }
                    }
                }
            } else {
                // While the round goes on, only users listed in joinedUids see the empty-box
                // dialog; other viewers get no dialog.
                if (statusModel.joinedUids.contains(UserDataManager.getUid())) {
                    Logger.info(
                        TAG,
                        "game continue show empty result dialog"
                    )
                    DialogHelper.showDialogFragment(
                        activity,
                        activity.supportFragmentManager,
                        true,
                        MineSweepEmptyDialogFragment.newInstance()
                    )
                }
            }
        }

        if (statusModel.isOverByOpenBomb()) {
            Logger.info(
                TAG,
                "show bomb result dialog, isOver= ${statusModel.isOver}"
            )
            DialogHelper.showDialogFragment(
                activity,
                activity.supportFragmentManager,
                true,
                MineSweepingBombResultDialogFragment.newInstance(
                    statusModel.info,
                    isHost
                )
            )
        }

        // For a final reward the dialog also gets whether the current user is fromid; a non-final
        // reward dialog goes only to joined users.
        if (statusModel.isOpenReward()) {
            if (statusModel.isOver()) {
                DialogHelper.show(
                    getActivity3(),
                    MineSweepOverAwardResultDialogFragment.newInstance(
                        statusModel.info, isHost, UserDataManager.isCurrentUser(statusModel.fromid)
                    )
                )
            } else {
                if (statusModel.joinedUids.contains(UserDataManager.getUid())) {
                    DialogHelper.showDialogFragment(
                        activity,
                        activity.supportFragmentManager,
                        true,
                        MineSweepAwardDialogFragment.newInstance(
                            statusModel.info.rewardInfo,
                            UserDataManager.isCurrentUser(statusModel.fromid)
                        )
                    )
                }
            }
        }
    }

    /**
     * 游戏结束时，清空队列
     */
    private fun clearGameQueue() {
        Logger.info(
            TAG,
            "game end, clean current game queue"
        )
        // Peeks before removing so that the first start status stays queued; for example [open,
        // open, start, open] becomes [start, open].
        while (statusQueue.peek() != null) {
            val sweepingStatusModel = statusQueue.peek()
            if (sweepingStatusModel != null && !sweepingStatusModel.isStart()) {
                statusQueue.remove()
            } else {
                // 保留下一局的开始状态
                break
            }
        }
        // Clearing the current status keeps the next processNextStatus call from running this
        // cleanup again for the same finished game.
        currentStatusModel = null
        sweepView?.endGame()
    }

    private fun isSweepEnabled(): Boolean {
        return ChannelDataController.getInstance().hasRoomAndChannel() && SolneNiaDataManager.INSTANCE.isPartyMode()
    }

    /**
     * Each id becomes a SaleItem with the lock-gift text, and all of them are stored under TAG, so
     * clearLockGifts can remove the whole set at once; an empty id list still posts
     * LockGiftChangedEvent.
     */
    private fun postLockGifts(ids: List<Int>) {
        val gifts = mutableListOf<SaleItem>()
        ids.forEach {
            gifts.add(SaleItem(it, ResHelper.getString4(R.string.text_mine_sweeping_lock_gift)))
        }
        GiftLimitManager.getInstance().putSaleItems(TAG, gifts)
        LockGiftChangedEvent.post()
    }

    /**
     * Only starts while the view exists, the seat rects are known and nothing is animating, so at
     * most one status is shown at a time; further calls come from ticks, enqueueStatus and the
     * seat-rect handler.
     */
    private fun processNextStatus() {
        if (sweepView == null || !seatRectInitialized) {
            return
        }
        // The flag is set before the animation check, so it stays true even when this returns
        // early. The seat-rect event handler reads it to skip its own call.
        processingNext = true
        if (sweepView?.isAnimating() != false) {
            return
        }
        // 判断当前游戏是否结束
        var over = false
        currentStatusModel?.let {
            over = it.isOver()
        }
        Logger.debug(
            TAG,
            "is current game over $over"
        )
        // If the status just shown ended its game, the leftover statuses of that game are
        // discarded before polling, so the next one shown is the start of a new game.
        if (over) {
            clearGameQueue()
        }
        if (statusQueue.size > 0) {
            currentStatusModel = statusQueue.poll()
            Logger.debug(
                TAG,
                "process next status model $currentStatusModel"
            )
            val next = currentStatusModel
            // A status without info cannot be drawn, so it is skipped by recursing; the depth is
            // bounded by the number of queued statuses.
            if (next?.info != null) {
                showStatus(next)
            } else {
                processNextStatus()
            }
        } else {
            Logger.info(
                TAG,
                "status model queue is empty"
            )
        }
    }

    /**
     * Sorts the round's boxes: the last entry whose isOpen() is true becomes current, and every
     * other entry goes to the list; for example, for [A open, B closed, C open] the view gets
     * current C and the list [B].
     */
    private fun updateEmptyBoxes(statusModel: MineSweepingStatusModel) {
        val opened = mutableListOf<MineSweepingOpenResultModel.RoundEmptyInfo>()
        var current: MineSweepingOpenResultModel.RoundEmptyInfo? = null
        statusModel.info.roundEmptyInfos.forEach {
            if (it.isOpen()) {
                current = it
            } else {
                opened.add(it)
            }
        }
        sweepView?.updateEmptyBoxes(current, opened)
    }

    /**
     * Hands the status to the view first and then picks one of three paths: a start animation with
     * the initial gifts and seats, a host-ended reset, or an incremental update of the boxes and
     * seats.
     */
    private fun showStatus(statusModel: MineSweepingStatusModel) {
        sweepView?.let {
            it.setStatusModel(statusModel)
            if (statusModel.isStart()) {
                Logger.info(
                    TAG,
                    "start game, show starting-anim"
                )
                // 显示游戏开始
                val statusInfo = statusModel.info
                it.showStartAnim(
                    statusInfo.initGifts, statusInfo.seatInfos
                )
            } else if (statusModel.isOverByHost()) {
                Logger.info(
                    TAG,
                    "stop game by host"
                )
                // 主播取消本轮扫雷
                it.endGame()
                // Nulling here means the following processNextStatus sees no finished game and
                // does not trim the queue for this status.
                currentStatusModel = null
            } else {
                // 普通结果：空箱子更新空箱子状态，炸弹更新炸弹状态，奖励更新礼盒状态
                it.updateStatus(statusModel)
                if (statusModel.isOpenEmpty()) {
                    // 更新空箱子
                    Logger.info(
                        TAG,
                        "open empty box"
                    )
                    updateEmptyBoxes(statusModel)
                }
                if (statusModel.isOpenBomb()) {
                    Logger.info(
                        TAG,
                        "open bomb box"
                    )
                    it.showBomb(statusModel.info.bombBoxInfo)
                }
                if (statusModel.isOpenReward()) {
                    // 处理礼物宝箱奖励
                    Logger.info(
                        TAG,
                        "open reward box"
                    )
                    it.showReward(statusModel.info.rewardInfo)
                }
                // Seats are updated after any box changes for every ordinary result, including one
                // that matched none of the box types.
                it.updateSeats(statusModel.info.seatInfos)
            }
        }
    }

    /**
     * Removes every SaleItem stored under TAG and tells listeners that the locked gifts changed.
     */
    private fun clearLockGifts() {
        GiftLimitManager.getInstance().removeSaleItems(TAG)
        LockGiftChangedEvent.post()
    }

    /**
     * Only a true flag has an effect: the view is released and both the current status and the
     * whole queue, including any queued start, are dropped.
     */
    private fun stopGame(needChanged: Boolean) {
        if (needChanged) {
            sweepView?.release()
            currentStatusModel = null
            statusQueue.clear()
        }
    }

    /**
     * Releases the view, stops receiving bus events and removes the gift locks this controller
     * added.
     */
    override fun onFinish() {
        super.onFinish()
        sweepView?.release()
        EventBusRegisterUtil.unregister(this)

        clearLockGifts()
    }


    override fun onRegister() {
        super.onRegister()
        // The bus is joined here and left in onFinish, so the three onEvent handlers only fire
        // between these two calls.
        EventBusRegisterUtil.register(this)
    }

    /**
     * Once the reference is null, processNextStatus returns early until onViewCreated builds a
     * new view.
     */
    override fun onDestroySeatListInMode() {
        super.onDestroySeatListInMode()
        sweepView?.release()
        sweepView = null
    }

    /**
     * Handles the seat-rect event. The flag is set before the enabled check so that statuses
     * queued later can still drain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Placeholder) {
        Logger.debug(TAG, "SeatRectInitEvent")
        seatRectInitialized = true
        if (!isSweepEnabled()) {
            return
        }
        sweepView?.setSeatRects(rectDispatchController.seatGlobalRects)
        // Skips the call when processNextStatus has already run for the current view.
        if (!processingNext) {
            processNextStatus()
        }
    }

    /**
     * Each new seat list view gets a new sweep view, and processingNext is reset so that the next
     * seat-rect event starts draining again.
     */
    override fun onViewCreated(group: ViewGroup?, view: View?) {
        Logger.debug(
            TAG,
            "onGetSolneNiaSeatView"
        )
        super.onViewCreated(group, view)
        seatListGroup = group
        if (isSweepEnabled()) {
            sweepView = AudioHallSweepView(getActivity3(), getRootView() as ViewGroup, group)
            processingNext = false
            HostRouter.prepare(getActivity3())
        }
    }

    /**
     * 游戏状态返回、开始游戏、结束游戏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID42203Event) {
        Logger.infoFormat(
            TAG,
            "event = %s",
            event
        )
        // Each cid is handled on its own: cid 1 and cid 2 only check code and reason in the reply,
        // cids 3 and 1001 carry a full status, and every other cid is ignored.
        when (event.cid) {
            1 -> {
                if (!isSweepEnabled()) {
                    return
                }
                val jsonObject = event.mData.mJsonData.optJSONObject("data")
                jsonObject?.also {
                    // A missing code defaults to 1, so a reply without it shows the reason or the
                    // network-error toast instead of the success toast.
                    val code = it.optInt("code", 1)
                    val reason = it.optString("reason", "")
                    if (code == 0) {
                        ToastUtil.show(
                            AppContext.get(),
                            ResHelper.getString4(R.string.text_sweep_start_success),
                            0
                        )
                    } else {
                        if (reason.isNullOrEmpty()) {
                            ToastUtil.show(
                                AppContext.get(),
                                ResHelper.getString4(R.string.text_mine_network_error),
                                0
                            )
                        } else {
                            ToastUtil.show(AppContext.get(), reason, 0)
                        }
                    }
                }
            }
            3, 1001 -> {
                if (!isSweepEnabled()) {
                    return
                }
                val jsonObject = event.mData.mJsonData.optJSONObject("data")
                // A reply whose data cannot be parsed is ignored without a toast.
                jsonObject?.also { json ->
                    JsonModel.parseObject(json, MineSweepingStatusModel::class.java)?.let { statusModel ->
                        if (statusModel.code == 0) {
                            // 游戏结束时锁定中奖礼物
                            if (statusModel.isOver()) {
                                val ids = statusModel.saleids
                                postLockGifts(ids)

                            } else {
                                clearLockGifts()
                            }
                            statusModel.info?.seatInfos?.let {
                                if (statusModel.info.seatInfos.size > 0) {
                                    // 标记本轮开箱的麦位
                                    statusModel.info.seatInfos.forEach { seatInfo ->
                                        if (SolneNiaDataManager.INSTANCE.findUserInSeatAndHostBySeq(seatInfo.seq) != null) {
                                            // Marks only the seats whose occupant can be found by
                                            // seq, setting the flag to true for the seat whose seq
                                            // equals the status's seq and false for the others.
                                            seatInfo.openedInThisRound = statusModel.seq == seatInfo.seq
                                        }
                                    }
                                }

                            }
                            // Parsing and gift locking happen at once, while drawing waits in the
                            // queue until the view is ready.
                            enqueueStatus(statusModel)
                        } else {
                            // A non-zero code skips the queue but still locks the gifts listed in
                            // saleids.
                            val ids = statusModel.saleids
                            postLockGifts(ids)
                        }
                    }
                }
            }
            2 -> {
                if (!isSweepEnabled()) {
                    return
                }
                val jsonObject = event.mData.mJsonData.optJSONObject("data")
                jsonObject?.also {
                    val code = it.optInt("code", 1)
                    val reason = it.optString("reason", "")
                    if (code == 0) {
                        // Only a code of 0 clears the local game state; a failed reply leaves the
                        // queue and the view as they were.
                        stopGame(true)
                        ToastUtil.show(
                            AppContext.get(),
                            ResHelper.getString4(R.string.text_sweep_stop_success),
                            0
                        )
                    } else {
                        if (reason.isNullOrEmpty()) {
                            ToastUtil.show(
                                AppContext.get(),
                                ResHelper.getString4(R.string.text_mine_network_error),
                                0
                            )
                        } else {
                            ToastUtil.show(AppContext.get(), reason, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * The order matters: dialogs are shown for the current status before processNextStatus
     * replaces it with the next one from the queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SweepTickEvent?) {
        showResultDialogs()
        processNextStatus()
    }

    companion object {
        const val TAG = "SolneNiaSweepActivityController"
    }
}
