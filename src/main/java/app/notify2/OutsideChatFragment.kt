/*
 * Drives a room screen's outside chat entry and seat layout from the view model's outside feature
 * list and from EventBus events. Each list emission, and each SolneNiaEvent of type 1, 2 or 4,
 * runs handlePlayList, which asks galteDexCoreController whether each entry is available and shows
 * or hides the seat and chat views. Showing the chat entry replays any stored notification.
 * NotificationEntry events go through handleRoomEvent, which paints the red-number badge, may post
 * a timed tip and reports a click event. onViewAttached must run first, since it finds the views,
 * registers for events and starts observing.
 */
package app.notify2

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import app.services.IxtaRiaService2
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import app.state2.SolneNiaEvent
import app.component.ServiceRegistry
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import app.util6.CollectionUtils
import com.netease.cc.common.log.Logger
import com.netease.cc.cui.tip.CBaseTip
import com.netease.cc.cui.tip.CTip
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.channel.RoomAppModel
import com.netease.cc.roomplay.R
import com.netease.cc.selradex.galtedex.GalteDexController
import com.netease.cc.roomplay.redpoint.model.GamePlayRedPointModel
import com.netease.cc.widget.OutsideChatView
import event.CurrentHolder
import event.NotificationEntry
import event.NotificationPayload
import event.ToastUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import selradex.redpoint.GamePlayRedPointControl
import viewmodel.selradex.RoomAppViewModel

@FragmentScope
class OutsideChatFragment @Inject constructor(registry: ControllerRegistry?) : RxRoomController(registry) {
    /**
     * Latest list from the view model; replaced on each emission and handled again on
     * SolneNiaEvent types 1, 2 and 4.
     */
    var playList:MutableList<RoomAppModel>? = null
    /**
     * The last notification received with reset=true, cleared by resetChatView. It is replayed
     * with reset=false when the chat entry is shown, so the replay neither shows a tip nor
     * reports.
     */
    var currentRoomEvent: NotificationEntry? = null

    @Inject
    lateinit var galteDexCoreController:GalteDexController

    private var currentPlay:RoomAppModel? = null
    private var chatView:OutsideChatView? = null
    private var seatLayout:View? = null
    private var tip:CTip? = null
    /**
     * Created the first time the chat entry is shown, and destroyed when the entry is hidden or
     * the controller is destroyed.
     */
    private var refreshTimer:NotifyDispatcher? = null

    @Inject
    lateinit var gamePlayRedPointController:GamePlayRedPointControl


    /**
     * Anchors the tip to the chat view with no vertical offset and ties it to fragment3's
     * lifecycle; outside touches don't close it, and tapping its text opens the chat just like
     * tapping the entry.
     */
    private fun buildTip(s:String):CTip.CTipBuilder {
        return CTip.CTipBuilder().setText(s).anchorView(chatView)
            .yOffset(0)
            .lifecycle(fragment3?.lifecycle)
            .outsideTouchable(false)
            .setOnTextClickListener(object : CBaseTip.TipClickListener{
                override fun onClick(tip: CBaseTip<*>, view: View) {
                    onTipClicked(this@OutsideChatFragment)
                }
            })
    }

    /**
     * A non-empty list drops the old tip and applies each entry. A null or empty list hides both
     * the seat and the chat entry, which also destroys the refresh timer and clears the stored
     * notification.
     */
    private fun handlePlayList(list:List<RoomAppModel>?) {
        if (CollectionUtils.isNotEmpty(list)) {
            dismissTip()
            Logger.debug(MESSAGE_LEVEL_TAG,list.toString())
            list?.let { allPlays ->
                updateAllPlays(allPlays)
            }
        } else {
            setSeatVisible(false)
            updateChatEntry(null,false)
        }


    }


    /**
     * reset is true for a fresh EventBus notification and false for a replay from updateChatEntry.
     * Only a fresh notification is stored, may take the pending tip from CurrentHolder, and
     * reports clk_new_1_12_14.
     */
    private fun handleRoomEvent(event: NotificationEntry, reset:Boolean) {
        var tipEvent = if (reset) {
            currentRoomEvent = event
            CurrentHolder.getCurrent()
        } else {
            null
        }


        // Cleared on every call, so a pending tip is consumed even on a replay, where it is never
        // shown.
        CurrentHolder.setCurrent(null)
        // A count of zero or less clears the badge, the tip and the stored notification. This
        // check comes before the play check, so it applies even while no chat entry is set.
        if (event.count() <= 0) {
            resetChatView()
            return
        }
        // Example: a fresh notification that arrives before the list names out_room_chat stops
        // here but stays in currentRoomEvent, and it is painted later when updateChatEntry replays
        // it.
        if (!isOutRoomChat(currentPlay?.playId)) {
            return
        }

        chatView?.let { view ->
            if (view.visibility != View.VISIBLE) {
                return
            }
            val payload:NotificationPayload? = event.payload()
            // Payload types 1 and 2 are handled the same way; any other type, or a missing
            // payload, leaves the badge untouched.
            if (payload?.type() == 1) {
                view.showRedNumber(payload?.key())
                view.setRedNumberPoint(StringUtils.formatRedNumber(event.count()))
                if (reset) {
                    // The tip is shown only when the pending toast targets the sender of this
                    // notification; view.post queues it to run later on the UI thread rather than
                    // inside this call.
                    if (tipEvent!=null&&tipEvent.targetId()!=null&&tipEvent.targetId()==payload?.fromUid()) {
                        view.post {
                            showTipAfterLayout(this,tipEvent)
                        }
                    }
                    reportClick("clk_new_1_12_14",event)
                }
                return
            } else if (payload?.type()!= 2) {
                return
            }

            // Type 2 follows the same steps as type 1 above.
            view.showRedNumber(payload?.key())
            view.setRedNumberPoint(StringUtils.formatRedNumber(event.count()))
            if (reset) {
                if (tipEvent!=null&&tipEvent.targetId()!=null&&tipEvent.targetId()==payload?.fromUid()) {
                    view.post {
                        showTipAfterLayout(this,tipEvent)
                    }
                }
                reportClick("clk_new_1_12_14",event)
            }
        }
    }



    /**
     * Dismisses the tip only if it is showing, but always drops the reference, so the next tip is
     * built fresh.
     */
    private fun dismissTip() {
        tip?. let {
            if (it.isShowing) {
                it.dismiss()
            }
            tip = null
        }
    }

    private fun setSeatVisible(value: Boolean) {
        seatLayout?.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * With value false, tears the entry down: timer, badge, stored notification and visibility.
     * With value true, records model as currentPlay, refreshes the more-point from the red point
     * controller and shows the entry.
     */
    private fun updateChatEntry (model: RoomAppModel?, value: Boolean) {
        if (!value) {
            refreshTimer?.destroy()
            refreshTimer = null
            resetChatView()
            chatView?.visibility = View.GONE
            return
        }
        currentPlay = model
        if (gamePlayRedPointController.hasRedPoint(currentPlay?.playId)) {
            chatView?.setRedMorePoint(gamePlayRedPointController.getRedNumText(currentPlay?.playId))
        } else {
            chatView?.setRedMorePoint(null)
        }

        // The listener is attached only once, so repeated list emissions do not stack listeners.
        if (chatView?.hasOnClickListeners() != true) {
            chatView?.setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(v: View?) {
                    onTipClicked(this@OutsideChatFragment)
                }

            })
        }

        chatView?.visibility = View.VISIBLE
        // With no stored notification, the exposure is reported in reportClick's null-event form;
        // otherwise the stored notification is replayed with reset=false.
        if (currentRoomEvent==null) {
            reportClick("clk_new_1_12_14",null)
        } else {
            currentRoomEvent?.let { roomEvent ->
                handleRoomEvent(roomEvent,false)
            }

        }


        if (refreshTimer == null) {
            refreshTimer = NotifyDispatcher()
        }

    }

    /**
     * A null event reports type 5 and count -999 when the more-point badge is visible, and type 0
     * and count 0 otherwise. A real event reports its payload type, count, content and sender uid.
     */
    private fun reportClick(eventId:String, event:NotificationEntry?) {
        if (event == null) {
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(eventId)
                .addMainInfo(
                    ReportInfo()
                    .put("type",if (chatView?.isRedMorePointVisible()==true) {
                        5
                    } else {
                    0
                }))
                .addOtherInfo(ReportInfo().put("count",if (chatView?.isRedMorePointVisible()==true) {
                        -999
                    } else {
                       0
                }))
                .addLogFromPage("N21153","351028")
                .send()
        } else {
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(eventId)
                .addMainInfo(ReportInfo().put("type",event.payload()?.type()))
                .addOtherInfo(ReportInfo().put("count",event.count())
                    .put("content",event.payload()?.content())
                    .put("from_uid",event.payload()?.fromUid()))
                .addLogFromPage("N21153","351028")
                .send()
        }
    }

    /**
     * Reports clk_new_1_12_15 with the stored notification, or in the null-event form when none is
     * stored. It then drops the tip, hands fragment3 to IxtaRiaService2 if that service is
     * registered, and marks the out_room_chat red point as clicked.
     */
    private fun openOutsideChat() {
        reportClick("clk_new_1_12_15",currentRoomEvent)
        dismissTip()
        val service = ServiceRegistry.getService(IxtaRiaService2::class.java)
        service?.addFragment(fragment3)
        gamePlayRedPointController.sendRedPointClicked("out_room_chat")
    }

    private fun resetChatView() {
        dismissTip()
        currentRoomEvent = null
        chatView?.hideRedPoint()
    }

    /**
     * playList holds the copy made by toMutableList in onViewAttached, so clearing it leaves the
     * view model's list alone.
     */
    private fun clearPlayState() {
        currentPlay = null
        playList?.clear()
        playList =  null
    }


    private fun isOutRoomChat(playId:String?):Boolean {
        return "out_room_chat" == playId
    }

    private fun isOutRoomSeat(playId:String?):Boolean {
        return "out_room_seat" == playId
    }

    /**
     * Only out_room_seat and out_room_chat entries are acted on. If several entries share one of
     * these ids, each is applied in order and the last one decides.
     */
    private fun updateAllPlays(allFeatureList:List<RoomAppModel>) {
        for (model in allFeatureList) {
            val visible = galteDexCoreController.isEntranceAvailable(model)
            if (isOutRoomSeat(model.playId)) {
                setSeatVisible(visible)
            } else if (isOutRoomChat(model.playId)) {
                updateChatEntry(model,visible)
            }
        }
    }


    /**
     * Each emission clears currentPlay and the old cached list before storing a fresh copy, so
     * SolneNiaEvent replays use the latest list.
     */
    override fun onViewAttached(view: View?) {
        super.onViewAttached(view)
        chatView = view?.findViewById(R.id.outside_chat_view)
        seatLayout = view?.findViewById(R.id.outside_layout_seat)
        EventBusRegisterUtil.register(this)
        fragment3?.let { fragment ->
            val viewModel = ViewModelProviders.of(fragment).get(RoomAppViewModel::class.java)
            viewModel.outsideFeatureList.observe(fragment, Observer<List<RoomAppModel>> {
                clearPlayState()
                playList = it?.toMutableList()
                handlePlayList(it)
            })
        }
    }

    /**
     * Unregisters from EventBus, drops the cached list and current play, and destroys the refresh
     * timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
        clearPlayState()
        refreshTimer?.destroy()
    }

    /**
     * Does nothing until the view model has emitted at least one list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SolneNiaEvent) {
        playList?.let {
            if (event.type == 1 || event.type == 2
                || event.type == 4) {
                handlePlayList(it)
            }
        }
    }

    /**
     * Ignored while the chat entry is hidden; otherwise the badge update is posted to the view.
     */
    fun onRedPointChanged(model: GamePlayRedPointModel?) {
        chatView?.let { view ->
            if (view.visibility != View.VISIBLE) {
                return
            }
            view.post {
                updateMorePoint(model, this)
            }
        }
    }

    /**
     * A null model shows the formatted value of 0.
     */
    private fun updateMorePoint(model: GamePlayRedPointModel?,
                                fragment:OutsideChatFragment) {
        var redNum = 0
        if (model!=null) {
            redNum = model.redNum
        }
        fragment.chatView?.let {view->
            view.setRedMorePoint(StringUtils.formatRedNumber(redNum))
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomEvent: NotificationEntry) {
        handleRoomEvent(roomEvent,true)
    }



    companion object {
        const val MESSAGE_LEVEL_TAG = "MessageLevel"

        /**
         * Both tapping the tip text and tapping the chat entry route here.
         */
        private fun onTipClicked(
                               fragment:OutsideChatFragment) {
            fragment.openOutsideChat()
        }

        /**
         * Runs after being posted, so it checks visibility again. It replaces any existing tip
         * with one showing tipEvent's message that dismisses itself after 6000 ms; the caller has
         * already checked tipEvent for null.
         */
        private fun showTipAfterLayout(fragment:OutsideChatFragment, tipEvent:ToastUtil?) {
            fragment?.let {
                fragment.chatView?.let { view->
                    if (view.visibility != View.VISIBLE) {
                        return
                    }
                    fragment.dismissTip()
                    fragment.tip = fragment.buildTip(tipEvent!!.message())
                        .delayDismiss(6000L)
                        .build()
                    fragment.tip?.show()
                }

            }
        }
    }

}
