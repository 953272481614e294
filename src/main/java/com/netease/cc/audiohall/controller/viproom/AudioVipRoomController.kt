/*
 * Runs the VIP features of an audio room, driven by SID 63 socket messages handled in
 * onEvent(SID63Event). Command 5 opens a gift invite dialog. Command 100 stores an invitation in
 * pendingInvitation and, when the current user is the invited guest, shows a tips card and an
 * accept dialog. Command 103 shows the guest's reply, and command 105 opens a guest list whose
 * selection flies a card to a seat and then opens a chat. Messages are parsed on a background
 * thread and the UI work is passed to postRunnable; each dialog is kept in a field so a new one
 * first dismisses the old one. onRegister registers with EventBus and finds the animation views,
 * onDestroy unregisters and resets, and logout resets the dialogs without unregistering.
 */
package com.netease.cc.audiohall.controller.viproom

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController
import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestCardUIInfo
import com.netease.cc.solnenia.controller.viproom.AudioGuestRespUserInfo
import com.netease.cc.solnenia.controller.viproom.AudioVipGuestUserTipsInfo
import com.netease.cc.solnenia.controller.viproom.AudioVipToGuestInvitation
import com.netease.cc.solnenia.controller.viproom.AudioVipUserInviteDialog
import com.netease.cc.solnenia.controller.viproom.AudioVipUserTipsInfo
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.businessutil.R
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.event.UserFollowGuestMsgClickEvent
import com.netease.cc.common.event.UserFollowGuestMsgEvent
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID63Event
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.AlertDialog2
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import anim.FlyAnimHelper
import dialog.DialogHelper
import lordenor.gametype.GameTypeEvent
import gift.AudioSendGiftHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import room.controller.RoomPanelController
import app.roomcontroller.ControllerRegistry
import app.util6.ResHelper
import app.room.di.RxRoomController
import app.component.ServiceRegistry
import user.session.UserDataManager
import vip.AudioGuestChatCallback
import vip.AudioGuestChatHelper
import vip.GuestInviteListener
import vip.GuestListListener
import vip.UserInviteListener
import app.ixvifen.VipApiHelper
import javax.inject.Inject

@FragmentScope
class AudioVipRoomController @Inject constructor(f: ControllerRegistry?) : RxRoomController(f) {

    @Inject
    lateinit var mLiveViewController: SolneNiaLiveViewController

    private var outsideChatView: View? = null
    private var dorviViaRootView: ViewGroup? = null
    /**
     * Carries the selected card's bitmap during the flight animation; looked up in onRegister and
     * may stay null, which turns off the flight.
     */
    private var dorviViaAnimView: ImageView? = null
    private var userInviteDialog: AudioVipUserInviteDialog? = null // 用户邀请弹窗
    private var guestInviteDialog: AudioVipGuestInviteDialog? = null // 连麦者响应弹窗
    private var guestListDialog: AudioVipGuestListDialog? = null // 连麦列表弹窗

    private var vipUserCount = 0
    private var guestCount = 0
    /**
     * Written from the background SID 63 handler (cid 100) and read by posted and main-thread
     * handlers. handleInvitationResponse clears it only when handed this exact instance, so
     * answering an older invitation leaves a newer one pending.
     */
    private var pendingInvitation: AudioVipToGuestInvitation? = null // 用户收到邀请等待响应
    /**
     * Created on the first flight in animateDorviVia and reset in resetState.
     */
    private var flyAnimator: FlyAnimHelper? = null // 飞入效果
    private var guestUserTipsDialog: AudioVipGuestUserTipsDialog? = null // 语聊房连麦功能对话框 《用户响应结果和连麦信息提示》
    /**
     * Its security check starts when a paid invite arrives, is marked unchecked on every room
     * entry and is destroyed in resetState.
     */
    private var sendGiftHelper = AudioSendGiftHelper() // 发送礼物相关辅助类

    // 检查VIP用户；同一个Runnable实例，保证取消后再投递能去重
    private val checkVipUserRunnable = Runnable {
        val cid = ChannelDataController.getInstance().channelId
        val isLogin = UserConfig.isTcpLogin()
        Logger.debug(TAG, "isLogin=$isLogin,channelId=$cid,gameType=${ChannelDataController.getGameId()}")
        // Channel id and login state are read when the Runnable runs, not when it was scheduled;
        // when TCP is logged out no request is made.
        if (isLogin) {
            VipApiHelper.checkTargetUser(cid)
        }
    }

    companion object {
        private const val TAG = "dq-vip-AudioVipRoomController"
        private const val ANIM_DELAY_MS = 1000L

        /**
         * Looks up the controller registered for this class and casts it to this type.
         */
        fun getInstance(): AudioVipRoomController {
            return RoomController.getController(AudioVipRoomController::class.java) as AudioVipRoomController
        }
    }

    // 显示提示弹窗
    private fun showTipsDialog(msg: String?) {
        // A null or empty message, or no activity, shows nothing.
        if (!TextUtils.isEmpty(msg) && activity3 != null) {
            val context = activity3!!
            val dialog = AlertDialog2.AlertDialogBuilder(context).setMessageText(msg)
                .setPositiveText(ResHelper.getString4(R.string.btn_text_understand))
                .setPositiveDismissListener(DismissOnClickListener())
                .setCancelable(true)
                .build()
            dialog.show()
        }
    }

    // 显示连麦选择框
    private fun showGuestInviteDialog(invitation: AudioVipToGuestInvitation) {
        val visible = guestInviteDialog?.isVisible ?: false
        val isNotLogin = !UserConfig.isTcpLogin()
        Logger.debug(TAG, "showVipGuestInviterDialog isNotLogin=$isNotLogin,visible=$visible")
        // While an invite dialog is visible, a new invitation is dropped instead of stacking a
        // second dialog; a hidden leftover instance is dismissed and replaced.
        if (isNotLogin || visible) return
        dismissGuestInviteDialog()
        guestInviteDialog = AudioVipGuestInviteDialog.newInstance(invitation)
        // Accepting goes through handleInvitationResponse, the same path the tips card and a
        // follow-message click use.
        guestInviteDialog?.listener = (object :
            GuestInviteListener {
            override fun onAccept(invitationInfo: AudioVipToGuestInvitation?) {
                handleInvitationResponse(invitationInfo)
            }
        })
        DialogHelper.showDialogFragment(
            activity3,
            childFragmentManager,
            guestInviteDialog
        )
    }

    // 显示连麦列表
    private fun showGuestListDialog(guestList: AudioVipGuestList) {
        // 若有连麦信息数据 且 是登陆状态 且 连麦dialog未显示
        val guests = guestList.guests
        // A missing or empty guest list or a logged-out user shows nothing.
        val canShow = !guests.isNullOrEmpty() && UserConfig.isTcpLogin()
        if (!canShow) {
            Logger.error(TAG, "showVipGuestListDialog return,size=${guestList.guests?.size}")
            return
        }
        val visible = guestListDialog?.isVisible ?: false
        Logger.debug(TAG, "showVipGuestListDialog visible=$visible")
        // As with the invite dialog, a visible list blocks a new one, and a hidden old one is
        // dismissed before being replaced.
        if (visible) return
        dismissGuestListDialog()
        guestListDialog = AudioVipGuestListDialog.newInstance(guestList)
        guestListDialog?.listener = (object : GuestListListener {
            override fun onGuestSelected(
                guestInfo: AudioGuestCardUIInfo,
                dialogRect: Rect,
                dorviViaBitmap: Bitmap?
            ) {
                val guestUid = guestInfo.uid
                Logger.debug(TAG, "onGuestSelected guestUid=$guestUid")
                // The card flies from the list dialog's rect to the guest's seat, and the chat
                // opens ANIM_DELAY_MS later, the same length as the flight, so it appears as the
                // card lands. The unread mark is cleared at once, before the chat opens.
                animateDorviVia(guestUid, dialogRect, dorviViaBitmap)
                postRunnableDelayed({
                    AudioGuestChatHelper.openChat(
                        activity3,
                        guestUid,
                        guestInfo.nickname,
                        guestInfo.pUrl,
                        0
                    )
                }, ANIM_DELAY_MS)
                AudioGuestChatHelper.markRead(guestUid)
            }
        }
        )
        DialogHelper.showDialogFragment(
            activity3,
            childFragmentManager,
            guestListDialog
        )
    }

    // 显示对User邀请dialog
    private fun showUserInviteDialog(tipsInfo: AudioVipUserTipsInfo) {
        // When isShow is false nothing else runs, not even the security check.
        if (!tipsInfo.isShow) {
            Logger.error(TAG, "showVipUserInviteDialog not vip,=${tipsInfo.isShow}")
            return
        }
        // The security check for paid invites starts before the login and visibility checks, so it
        // runs even when the dialog is not shown.
        if (!tipsInfo.isFree) {
            sendGiftHelper.startSecurityCheck()
        }

        val visible = userInviteDialog?.isVisible ?: false
        val isNotLogin = !UserConfig.isTcpLogin()
        Logger.info(TAG, "showVipUserInviteDialog isNotLogin=$isNotLogin,visible=$visible,=$tipsInfo")
        if (isNotLogin || visible) return
        dismissUserInviteDialog()
        userInviteDialog = AudioVipUserInviteDialog.newInstance(tipsInfo)
        userInviteDialog?.listener = (object :
            UserInviteListener {
            override fun onSendGift(
                isFree: Boolean,
                additional: Map<String, Any?>?,
                uid: Int,
                saleId: Int
            ) {
                Logger.info(TAG, "onSendGift additionalMap=$additional,uid=$uid,saleid=$saleId")
                val dataManager = SolneNiaDataManager.INSTANCE
                // The gift goes to the host when the host uid is positive. Otherwise it goes to
                // masterUid with the master's nick. For example, a null hostInfo gives 0, so
                // masterUid is used.
                var receiverUid = dataManager.hostInfo?.uid ?: 0
                var receiverNick = dataManager.hostInfo?.nick ?: ""
                if (receiverUid <= 0) {
                    receiverUid = dataManager.masterUid
                    receiverNick = dataManager.masterInfo?.nick ?: ""
                }
                val sendGiftSuccess =
                    sendGiftHelper.sendGiftToHost(isFree, receiverUid, receiverNick, saleId, additional)
                if (sendGiftSuccess) {
                    val baseService = ServiceRegistry.getService(RoomPanelController::class.java)
                    // This badge key is the same one onDestroy clears with false, so the two
                    // strings must stay equal.
                    baseService?.setBadge("dq-vip-AudioVipGuestListDialog", true)
                }
            }

            override fun onError(text: String?) {
                showTipsDialog(text)
            }
        }
        )
        DialogHelper.showDialogFragment(
            activity3,
            childFragmentManager,
            userInviteDialog
        )
    }

    // 显示连麦响应结果toast
    private fun showGuestResponseTips(json: JSONObject?) {
        // A null json gives a null result. Only result 0 or 1792 shows the toast; any other value
        // shows nothing.
        val result = json?.optInt("result")
        if (result == 0 || result == 1792) {
            ToastUtil.showToast(
                activity3,
                ResHelper.getText3(com.netease.cc.audiohall.R.string.cc_audio_vip_guest_response_tips),
                Toast.LENGTH_SHORT
            )
        }
    }

    private fun scheduleVipCheck() {
        // Cancelling the same Runnable before posting it means a burst of events triggers only one
        // check, 2000 ms after the last event. For example, a game type event at 0 ms and a login
        // at 500 ms produce one check at 2500 ms.
        cancelRunnable(checkVipUserRunnable)
        postRunnableDelayed(checkVipUserRunnable, 2000)
    }

    // 获取座位的矩形区域
    private fun getSeatRect(uid: Int): Rect? {
        // The rect is filled with the seat's on-screen coordinates so it lines up with dialogRect
        // for the flight; with no seat view for the uid the result is null.
        val seatView = mLiveViewController.findSeatViewForUid(uid)
        return if (seatView != null) {
            Rect().also {
                seatView.getGlobalVisibleRect(it)
                Logger.debug(TAG, "getSeatRect=$it")
            }
        } else null
    }

    // 响应用户操作（接受连麦邀请）
    private fun handleInvitationResponse(invitation: AudioVipToGuestInvitation?) {
        invitation ?: return
        // The identity check (===) clears the field only for the same object, not for an equal
        // invitation parsed later.
        if (invitation === pendingInvitation) pendingInvitation = null
        // The room query is asynchronous, so the result toast can appear after the chat below has
        // already opened.
        VipApiHelper.queryVipRoomInfo(
            ChannelDataController.getInstance().channelId, invitation.viproom_id,
            object :
                NoErrorConsumer<JSONObject>() {
                override fun onNext(json: JSONObject) {
                    Logger.debug(TAG, "handleGuestResponseUser json=$json")
                    showGuestResponseTips(json)
                }
            })
        val info = invitation.toAudioVipGuestUserTipsInfo()
        sendGuestTipsEvent(info)
        // Marks the inviter's uid as read, not the guest's.
        AudioGuestChatHelper.markRead(invitation.uid)
    }

    // 接收Vip用户状态提示
    private fun onVipUserTips(tipsInfo: AudioVipUserTipsInfo) {
        showUserInviteDialog(tipsInfo)
    }

    private fun onGuestInvitation() {
        if (pendingInvitation == null) return
        // The tips card and the accept dialog appear only when the current user is the invited
        // guest. The follow event is posted in both cases, and isMySelf decides whether it asks
        // for dialogs and tips.
        val isMySelf = pendingInvitation!!.guest_uid == UserDataManager.getUid()
        if (isMySelf) {
            showGuestUserTipsDialog(pendingInvitation!!.toAudioVipGuestUserTipsInfo())
            showGuestInviteDialog(pendingInvitation!!)
        }
        postGuestFollowEvent(pendingInvitation!!, isMySelf)
    }

    private fun onGuestRespUser(response: AudioGuestRespUserInfo) {
        showGuestUserTipsDialog(
            response.toAudioGuestRespUserInfo(),
        )
    }

    private fun onGuestListReceived(guestList: AudioVipGuestList) {
        showGuestListDialog(guestList)
    }

    // 连麦端响应通知用户事件
    private fun postGuestFollowEvent(invitation: AudioVipToGuestInvitation, isAccept: Boolean) {
        val event = UserFollowGuestMsgEvent(
            invitation.uid,
            invitation.nickname,
            invitation.purl,
            invitation.guest_uid,
            invitation.guest_nickname
        )
        // A false value is posted when the invitation is addressed to another user.
        event.isShowDialogAndTips = isAccept
        EventBus.getDefault().post(event)
    }

    // 动画飞入连麦card
    private fun animateDorviVia(guestUid: Int, dialogRect: Rect, dorviViaBitmap: Bitmap?) {
        val mSeatRect = getSeatRect(guestUid)
        Logger.debug(TAG, "onStartAnim mSeatRect=$mSeatRect,dialogRect=$dialogRect")
        // No flight without a seat view for this uid or a usable bitmap. The animator is created
        // once and reused. A missing dorviViaAnimView skips the flight silently.
        if (mSeatRect == null || dorviViaBitmap == null || dorviViaBitmap.isRecycled) return
        if (flyAnimator == null) {
            flyAnimator = FlyAnimHelper(activity3)
        }
        dorviViaAnimView?.let {
            it.setImageBitmap(dorviViaBitmap)
            // This duration matches the delay before the chat opens in showGuestListDialog.
            flyAnimator?.setDuration(ANIM_DELAY_MS)
            flyAnimator?.fly(it, dialogRect, mSeatRect)
        }
    }

    // 打开与连麦者的聊天
    private fun sendGuestTipsEvent(info: AudioVipGuestUserTipsInfo?) {
        // A null info still opens a chat, with uid 0, empty strings and ptype 0.
        val guestUid = info?.uid ?: 0
        val nickname = info?.nickname ?: ""
        val pUrl = info?.purl ?: ""
        val pType = info?.ptype ?: 0
        AudioGuestChatHelper
            .openChat(activity3, guestUid, nickname, pUrl, pType)
    }

    // 重置状态及释放资源
    private fun resetState() {
        // pendingInvitation and the guest tips card are not touched by this reset.
        guestCount = 0
        vipUserCount = 0
        dismissUserInviteDialog()
        dismissGuestListDialog()
        dismissGuestInviteDialog()
        sendGiftHelper.destroySecurity()
        flyAnimator?.reset(dorviViaAnimView)
    }

    // 关闭连麦提示card ui
    private fun dismissGuestUserTips() {
        guestUserTipsDialog?.dismissDialog()
    }

    // 关闭连麦选择ui
    private fun dismissGuestInviteDialog() {
        guestInviteDialog?.dismissSelf()
    }

    // 关闭连麦列表ui
    private fun dismissGuestListDialog() {
        guestListDialog?.dismissDialog()
    }

    // 关闭vip礼物邀请ui
    private fun dismissUserInviteDialog() {
        userInviteDialog?.dismissDialog()
    }

    // 显示Vip连麦相关信息
    private fun showGuestUserTipsDialog(tipsInfo: AudioVipGuestUserTipsInfo?) {
        // Unlike the other dialogs there is no visibility check, so every call replaces the
        // current card.
        dismissGuestUserTips()
        guestUserTipsDialog = AudioVipGuestUserTipsDialog.newInstance(tipsInfo)
        guestUserTipsDialog?.listener = (object : AudioGuestChatCallback {
            override fun onAction(uid: Int) {
                // Answering the invitation already opens a chat with the invitation's data, so the
                // tips info is used only when nothing is pending.
                if (null != pendingInvitation) { // 有未处理的邀请，先响应邀请
                    handleInvitationResponse(pendingInvitation)
                } else {
                    sendGuestTipsEvent(tipsInfo)
                }
                dismissGuestUserTips()
            }

            override fun onDismiss() {
                dismissGuestUserTips()
            }
        })
        DialogHelper.showDialogFragment(activity3, childFragmentManager, guestUserTipsDialog)
    }

    override fun onRoomEntered() {
        super.onRoomEntered()
        // Clearing the flag on each room entry makes the next paid invite run the security check
        // again.
        sendGiftHelper.setSecurityChecked(false)
    }

    override fun onViewAttached(rootView: View) {
        super.onViewAttached(rootView)
        outsideChatView = rootView.findViewById(com.netease.cc.audiohall.R.id.outside_chat_view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The EventBus registration made in onRegister ends here, before the dialogs are dismissed
        // and the badge is cleared.
        EventBusRegisterUtil.unregister(this)
        resetState()
        val baseService = ServiceRegistry.getService(RoomPanelController::class.java)
        baseService?.setBadge("dq-vip-AudioVipGuestListDialog", false)
    }

    override fun onRegister() {
        super.onRegister()
        // Pairs with the unregister in onDestroy.
        EventBusRegisterUtil.register(this)
        // These views may be absent from rootView. A null dorviViaAnimView only disables the card
        // flight.
        dorviViaAnimView = rootView?.findViewById(com.netease.cc.audiohall.R.id.iv_guest_card_anim_view)
        dorviViaRootView = rootView?.findViewById(com.netease.cc.audiohall.R.id.root_audio_guest_card)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: GameTypeEvent?) {
        // Runs on a background thread and only reschedules the debounced check.
        scheduleVipCheck()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: LoginSuccessEvent?) {
        scheduleVipCheck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserFollowGuestMsgClickEvent) {
        // A uid of 0 or less, a mismatched uid, or no pending invitation is ignored.
        if (event.userUid > 0 && (event.userUid == pendingInvitation?.uid)) {
            handleInvitationResponse(pendingInvitation)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID63Event) {
        // Only sid 63 is handled; any other sid leaves the method without effect.
        if (event.sid == 63) {
            val json = event.optData()
            Logger.info(TAG, "SID63VipRoomProtocol cid=" + event.cid + ",json=" + json)
            // With no logged-in user every command below is dropped.
            if (UserDataManager.getUid() <= 0) { // 未登录，return
                Logger.info(TAG, "not login ,return " + event.sid + ", cid=" + event.cid)
                return
            }
            when (event.cid) {
                5 -> { // vip用户状态更新
                    // Parsing happens on this background thread; if it gives null, nothing is
                    // posted.
                    JsonModel.parseObject(
                        json,
                        AudioVipUserTipsInfo::class.java
                    )
                        ?.let {
                            postRunnable {
                                onVipUserTips(it)
                            }
                        }
                }

                100 -> { // 连麦端收到邀请，弹出提示ui
                    // Each successfully parsed cid 100 message replaces pendingInvitation. The
                    // posted onGuestInvitation reads the field when it runs, not this
                    // parsed value, so a newer invitation arriving before then is the one handled.
                    JsonModel.parseObject(json, AudioVipToGuestInvitation::class.java)?.let {
                        pendingInvitation = it
                        postRunnable { onGuestInvitation() }
                    }
                }

                // Commands 101 and 102 are accepted and deliberately do nothing.
                101, 102 -> {
                }
                103 -> { // 收到连麦者响应结果
                    JsonModel.parseObject(json, AudioGuestRespUserInfo::class.java)?.let {
                        // The comparison with true drops both false and null.
                        if (it.hasResponse() == true) {
                            postRunnable { onGuestRespUser(it) }
                        }
                    }
                }

                105 -> { // 收到连麦列表
                    JsonModel.parseObject(json, AudioVipGuestList::class.java)?.let {
                        postRunnable { onGuestListReceived(it) }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent) {
        // Only the dialogs and helpers are reset; the EventBus registration stays so later logins
        // are still handled.
        resetState()
    }

    /**
     * Any button action just dismisses the dialog it came from.
     */
    class DismissOnClickListener : ActionDialog.ButtonActionListener {
        override fun onButtonAction(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction) {
            dialog.dismiss()
        }
    }
}
