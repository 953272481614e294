/*
 * Runs the guest-card flow in an audio room. A SID42698 cid 1 event is parsed on a background
 * thread into mPrivateChatCard, audioDorviViaUIInfo, mGuestUid and mLogData. Its seat rect is
 * refreshed, and then a dialog is posted to the main thread. The dialog's callbacks fly a bitmap
 * from the guest's seat and post a seat bubble. Two seconds later they show the private chat card,
 * which hides itself after HIDE_CHAT_CARD_DELAY. Sending from the dialog issues a TCP request and
 * opens a chat. SID59 cid 101 events keep the seat rect current or drop the tracked guest. Logout
 * and onDestroy clear everything through resetState. onRegister and onViewAttached must run first,
 * so the container, the animation view and the anchor views are found.
 */
package com.netease.cc.audiohall.controller.guestcard

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import app.component.ServiceRegistry
import app.services.IxtaRiaService2
import app.ui.common.DensityUtil
import app.solnenia.report.AudioDorviViaLog
import app.util6.ResHelper
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.audiohall.R
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardBean
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestLogData
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestPrivateChatCard
import com.netease.cc.audiohall.controller.guestcard.view.AudioDorviViaDialog
import com.netease.cc.audiohall.controller.guestcard.view.AudioGuestChatCardView
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID42698Event
import com.netease.cc.common.tcp.event.SID59Event
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.library.chat.FriendUtil
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.JsonModel
import io.reactivex.schedulers.Schedulers
import listener.AudioDorviViaListener
import listener.AudioGuestChatCardListener
import anim.FlyAnimHelper
import javax.inject.Inject
import viewutil.ViewVisibilityUtils
import dialog.DialogHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import os.ChatMessage
import seattips.AudioSeatTipsEvent
import user.session.UserDataManager

@FragmentScope
class AudioDorviViaController @Inject constructor(
    eventContext: ControllerRegistry?
) : RxRoomController(eventContext) {

    companion object {
        private const val TAG = "dq-guest-card-AudioDorviViaController"

        /**
         * The cast throws if getController returns null or an instance of another type.
         */
        val instance: AudioDorviViaController
            get() = RoomController.getController(AudioDorviViaController::class.java) as AudioDorviViaController

        private const val HIDE_CHAT_CARD_DELAY = 5000L
    }

    /**
     * rootContainer and animView are looked up in onRegister; outsideChatView and playMoreActView
     * are looked up in onViewAttached.
     */
    private var rootContainer: ViewGroup? = null
    private var chatCardView: AudioGuestChatCardView? = null
    private var dorviViaDialog: AudioDorviViaDialog? = null
    private var animView: ImageView? = null
    private var outsideChatView: View? = null
    private var playMoreActView: View? = null

    /**
     * The card fields are written on the EventBus background thread and read by main-thread code.
     */
    private var audioDorviViaUIInfo: AudioGuestCardUIInfo? = null
    /**
     * Zero means no guest is tracked. It is set by cid 1 and by postBubbleTips, and cleared by
     * SID59 and resetState.
     */
    private var mGuestUid: Int = 0
    private var mGuestSeatPosition = 0
    private var mPrivateChatCard: AudioGuestPrivateChatCard? = null
    private var mLogData: AudioGuestLogData? = null

    @Inject
    lateinit var liveViewController: SolneNiaLiveViewController

    /**
     * A single Runnable instance lets showPrivateChatCard cancel a pending hide before it
     * schedules a new one.
     */
    private val hideChatCardTask = Runnable {
        removeChatCardView()
        mPrivateChatCard = null
    }
    private var mFlyAnimHelper: FlyAnimHelper? = null

    /**
     * If no seat view is found for mGuestUid, the stored rect stays empty (all zeros).
     */
    private fun updateSeatRect() {
        val rect = Rect()
        val seatView: View? = liveViewController.findSeatViewForUid(mGuestUid)
        seatView?.getGlobalVisibleRect(rect)
        Logger.debug(TAG, "mGuestSeatPosition=$mGuestSeatPosition,rect=$rect")
        audioDorviViaUIInfo?.seatRect = rect
    }

    private fun playFlyAnim(fromRect: Rect, toRect: Rect, targetImageView: ImageView?) {
        // The helper is created once on first use and kept; resetState resets it with animView.
        if (mFlyAnimHelper == null) {
            mFlyAnimHelper = FlyAnimHelper(activity3)
        }
        targetImageView?.let { view ->
            mFlyAnimHelper?.fly(view, fromRect, toRect)
        }
    }

    private fun getAnchorView(): View? {
        var anchorView = outsideChatView
        // Falls back to playMoreActView whenever outsideChatView is missing or not visible, even
        // if that fallback is itself hidden or null.
        if (anchorView?.visibility != View.VISIBLE) {
            anchorView = playMoreActView
        }
        return anchorView
    }

    private fun onInviteFailed() {
        ToastUtil.showToast(activity3, "发送邀请失败~", 1)
        if (dorviViaDialog != null) dorviViaDialog!!.resetChatButton()
    }

    /**
     * When the target is neither a friend nor blacklisted, it opens the order dialog, but only if
     * UI info is present. Friends and blacklisted users instead get a ChatMessage event. The
     * needSendDorviVia flag picks between an empty message with false and imMsg with true.
     */
    private fun openRoomChat(targetUid: Int, imMsg: String?, needSendDorviVia: Boolean) {
        if (targetUid > 0) {
            if (FriendUtil.getFriendByUid(targetUid.toString()) == null && FriendUtil.getBlackByUid(targetUid.toString()) == null) {
                Logger.info(TAG, "openRoomChat uid:$targetUid,${audioDorviViaUIInfo?.nickname}")
                if (audioDorviViaUIInfo != null) {
                    if (needSendDorviVia) {
                        val ixtaRiaService: IxtaRiaService2? = ServiceRegistry.getService(IxtaRiaService2::class.java)
                        ixtaRiaService?.showOrderDialog(
                            activity3, targetUid.toString(),
                            audioDorviViaUIInfo!!.nickname, audioDorviViaUIInfo!!.pUrl, 0, "", false
                        )
                    } else {
                        val ixtaRiaService: IxtaRiaService2? = ServiceRegistry.getService(IxtaRiaService2::class.java)
                        ixtaRiaService?.showOrderDialog(
                            activity3, targetUid.toString(),
                            audioDorviViaUIInfo!!.nickname, audioDorviViaUIInfo!!.pUrl, 0, imMsg, true
                        )
                    }
                }
            } else {
                Logger.info(TAG, "openRoomChat friend uid:$targetUid")
                val event = ChatMessage(ChatMessage.TYPE_IMAGE, targetUid.toString())
                EventBus.getDefault().post(event)
            }
        } else {
            Logger.error(TAG, "ignore openRoomChat friend uid:$targetUid")
        }

        // The report is sent whenever needSendDorviVia is true, even when targetUid was rejected
        // above.
        if (needSendDorviVia) {
            AudioDorviViaLog.instance.reportRequestBubble(imMsg, mLogData)
        }
    }

    /**
     * The fields are cleared first, then the chat card and dialog are torn down.
     * setImageResource(0) clears the flying image before the helper is reset.
     */
    private fun resetState() {
        mPrivateChatCard = null
        audioDorviViaUIInfo = null
        mGuestSeatPosition = 0
        mGuestUid = 0
        removeChatCardView()
        dismissDorviViaDialog()
        animView?.setImageResource(0)
        mFlyAnimHelper?.reset(animView)
    }

    private fun dismissDorviViaDialog() {
        dorviViaDialog?.realDismiss()
        dorviViaDialog = null
    }

    /**
     * The chatCardView reference is kept, so showChatCard reuses the same view next time.
     */
    private fun removeChatCardView() {
        chatCardView?.hide()
        rootContainer?.removeView(chatCardView)
    }

    private fun sendGuestChat(guestUid: Int, imMsg: String?) {
        // A non-positive uid sends no request, so there is no failure toast either.
        if (guestUid <= 0) {
            return
        }

        // Sends sid 42698 cid 3 with the guest uid and version "2". A failure shows a toast and
        // resets the dialog's chat button.
        TcpRxHelper.requestWithParams(
            42698,
            3,
            TcpRxHelper.mapOf("guest_uid", guestUid, "version", "2")
        )
            .subscribeOn(Schedulers.io())
            .subscribe(object : NoErrorConsumer<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    Logger.debug(TAG, "sendGuestChat success:$data")
                }

                override fun onError(e: Throwable) {
                    Logger.error(TAG, "sendGuestChat error", e)
                    onInviteFailed()
                }
            })

    }

    private fun showDorviViaDialog(audioDorviViaUIInfo: AudioGuestCardUIInfo?) {
        val visible = dorviViaDialog?.isVisible ?: false
        Logger.warn(TAG, "showAudioDorviViaDialog visible=$visible,audioDorviViaUIInfo=$audioDorviViaUIInfo")

        // The guards are: logged in, no visible dialog, and UI info present. Any old dialog is
        // dismissed and a fresh one is built each time.
        if (UserDataManager.getUid() > 0 && !visible && audioDorviViaUIInfo != null) {
            dismissDorviViaDialog()
            dorviViaDialog = AudioDorviViaDialog.newInstance(audioDorviViaUIInfo)
            dorviViaDialog?.setSeatProvider(liveViewController)

            dorviViaDialog?.setListener(object : AudioDorviViaListener {

                override fun onVoiceClicked() {
                    Logger.debug(TAG, "onVoiceClicked removeCallbacks")
                }

                override fun onStartAnim(targetUid: Int, rect: Rect, bitmap: Bitmap?) {
                    val seatView: View? = liveViewController.findSeatViewForUid(targetUid)
                    if (seatView != null) {
                        val seatRect = Rect()
                        val emptyRect = Rect()
                        seatView.getGlobalVisibleRect(seatRect)
                        Logger.debug(TAG, "onStartAnim mSeatRect=$seatRect,rect=$rect")
                        animView?.setImageBitmap(bitmap)
                        // The flight goes from the seat's rect to an empty Rect; the rect argument
                        // is only logged.
                        playFlyAnim(seatRect, emptyRect, animView)
                    } else {
                        Logger.error(TAG, "onStartAnim seatView is null,bitmap=$bitmap,rect=$rect,mGuestUid=$mGuestUid")
                    }
                }

                override fun onAnimEnd(targetUid: Int, showTime: Long) {
                    postBubbleTips(targetUid, true)
                    // The chat card waits 2000 ms after the bubble, and only if the last cid 1
                    // payload carried one.
                    if (mPrivateChatCard != null) {
                        postRunnableDelayed({ showPrivateChatCard(mPrivateChatCard) }, 2000)
                    }

                    // The show time is truncated to Int for the report.
                    AudioDorviViaLog.instance.reportIntroCardWithShowTime(mLogData, showTime.toInt())
                }

                override fun onSendClicked(targetUid: Int, imMsg: String?) {
                    sendGuestChat(targetUid, imMsg)
                    val msg: String? = this@AudioDorviViaController.audioDorviViaUIInfo?.imMsg
                    // The message comes from the stored UI info, not from imMsg. Because
                    // needSendDorviVia is false, no request-bubble report is made here.
                    openRoomChat(targetUid, msg, false)
                }
            })
            DialogHelper.show(activity3, childFragmentManager, dorviViaDialog)
        }
    }

    private fun postBubbleTips(targetUid: Int, needJump: Boolean) {
        if (UserDataManager.getUid() > 0) {
            // An empty or missing bubbleText falls back to the string resource. mGuestUid is also
            // overwritten with targetUid.
            var text: CharSequence? = audioDorviViaUIInfo?.bubbleText ?: ""

            if (TextUtils.isEmpty(text)) {
                text = ResHelper.getText3(R.string.cc_audio_guest_card_tips_text)
            }
            mGuestUid = targetUid
            EventBus.getDefault().post(AudioSeatTipsEvent(targetUid, text?.toString(), needJump))
        }
    }

    private fun showChatCard(card: AudioGuestPrivateChatCard?) {
        // The view is created only once and only while the activity is alive. If it was never
        // created, the apply block below is skipped.
        if (!DeviceInfo.isActivityDestroyed(activity3) && chatCardView == null) {
            chatCardView = AudioGuestChatCardView(activity3)
        }

        val anchorView = getAnchorView()

        chatCardView?.apply {
            updateData(card)
            // The card is removed before it is added, because Android rejects adding a view that
            // already has a parent.
            rootContainer?.removeView(chatCardView)
            rootContainer?.addView(chatCardView)
            ViewVisibilityUtils.setVisible(this, true)
            show(object : AudioGuestChatCardListener {
                override fun onChatClick(friendUID: Int) {
                    openRoomChat(friendUID, card?.chat_content, true)
                }
            })
            val anchorRect = Rect()
            anchorView?.getGlobalVisibleRect(anchorRect)
            // Example: an anchor with left 300, right 420, top 1800 and bottom 1900 gives x = 300
            // + 120/3 + 2dp = 340 + 2dp, and height 100. An anchor that has not been laid out
            // falls back to the screen width minus 70dp, with 0.
            if (anchorRect.left > 0 && anchorRect.right > 0) {
                setArrowMargin(
                    anchorRect.left + ((anchorRect.right - anchorRect.left) / 3 + DensityUtil.dpToPx(activity3, 2f)),
                    (anchorRect.bottom - anchorRect.top)
                )
            } else {
                setArrowMargin(DeviceInfo.getScreenWidth() - DensityUtil.dpToPx(activity3, 70f), 0)
            }
        }

    }

    private fun showPrivateChatCard(card: AudioGuestPrivateChatCard?) {
        showChatCard(card)
        AudioDorviViaLog.instance.reportRequestBubbleAlt(card?.chat_content, mLogData)
        // Cancelling first means the card hides 5 s after the latest show, not after the first.
        cancelRunnable(hideChatCardTask)
        postRunnableDelayed(hideChatCardTask, HIDE_CHAT_CARD_DELAY)
    }

    override fun onViewAttached(view: View) {
        super.onViewAttached(view)
        outsideChatView = view.findViewById(R.id.outside_chat_view)
        playMoreActView = view.findViewById(R.id.play_more_act_entrance_in_portrait_container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering comes before resetState, so no event can refill the fields while they are
        // being cleared.
        EventBusRegisterUtil.unregister(this)
        resetState()
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)

        // If rootView is null these stay null, and the chat card and fly animation then have
        // nowhere to draw.
        rootContainer = rootView?.findViewById(R.id.root_audio_guest_card)
        animView = rootView?.findViewById(R.id.iv_guest_card_anim_view)
    }

    /**
     * 打招呼卡片协议
     *
     * @param event cid
     * 说明: 1-嘉宾卡片数据
     * 4-公屏msg文字
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID42698Event) {
        if (event.sid != 42698) return
        val json = event.optData()
        Logger.info(TAG, "SID42698Protocol cid=" + event.cid + ",json=" + json)
        if (UserDataManager.getUid() <= 0) {
            Logger.info(TAG, "not login ,return " + event.sid + ", cid=" + event.cid)
            return
        }

        when (event.cid) {
            1 -> {
                val audioDorviViaBean: AudioGuestCardBean? =
                    JsonModel.parseObject(json, AudioGuestCardBean::class.java)
                // The chat card is stored before the null check on the UI info, so a payload
                // without UI info still overwrites it.
                mPrivateChatCard = audioDorviViaBean?.chat_card
                audioDorviViaUIInfo = audioDorviViaBean?.toAudioDorviViaUIInfo()

                if (audioDorviViaUIInfo == null) {
                    return
                }

                mGuestUid = audioDorviViaUIInfo?.uid ?: 0
                Logger.info(TAG, "SID42698Protocol cid=" + event.cid + ",mGuestUid=" + mGuestUid)
                // Sets anchor_id on the logData object itself; mLogData refers to that same
                // object.
                mLogData = audioDorviViaUIInfo?.logData.apply { this?.anchor_id = mGuestUid }
                updateSeatRect()
                // The lambda reads the field when it runs on the main thread, so a newer cid 1
                // arriving before then replaces what is shown.
                postRunnable { showDorviViaDialog(audioDorviViaUIInfo) }
            }
            4 -> {
                Logger.info(TAG, "chat msg=$json")
                if (json != null) {
                    val screenText = json.optString("screen_text")
                    val currentUid = UserDataManager.getUid()
                    // Only reports screen_text with the current user's uid; nothing is shown.
                    AudioDorviViaLog.instance.reportTextWithAnchor(screenText, currentUid)
                }
            }
        }
    }

    /**
     *  位置人员变化，更新Rect数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID59Event) {
        when (event.cid) {
            // When the tracked guest is no longer attended, the seat bubble is taken down and
            // tracking stops. Otherwise the seat rect is refreshed because the seat may have
            // moved.
            101 -> if (mGuestUid > 0) {
                if (!SolneNiaDataManager.INSTANCE.isAttended(mGuestUid)) {
                    postBubbleTips(mGuestUid, false)
                    // postBubbleTips has just set mGuestUid to the same uid, so it has to be
                    // cleared after that call.
                    mGuestUid = 0
                } else {
                    updateSeatRect()
                }
            }
        }
    }

    /**
     * 说明:
     * 登出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent) {
        // This clears state only; the EventBus registration stays until onDestroy.
        resetState()
    }
}
