/*
 * Runs the warm-up play entries of a voice room: a user entry placed first in a shared
 * LinearLayout and a guest entry appended at its end, with at most one of them shown at a time.
 * Requests go out through AudioRoomTcpHelper on a game-type change, login or logout, and replies
 * come back as SID42736Event. Command id 1 fills userEntryData, 2 updates its count and 3 carries
 * guest data, and each hands off through postRunnable to a handler that toggles the views.
 * Clicking the user entry sends a gift to the host, and matching success events trigger a
 * vibration. On destroy the entry data, with its remaining cooldown and leave time, is stored in a
 * companion map keyed by channel id, so returning from the floating window can restore the
 * countdown without a new request.
 */
package app.solnenia.heartplay

import android.content.Context
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.component.ServiceRegistry
import lordenor.gametype.GameTypeEvent
import gift.AudioSendGiftHelper
import app.solnenia.report.AudioHeartPlayLog
import heartentry.HeartPlayEntryCallback
import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import app.services.AccountManager
import app.ixvifen.AudioRoomTcpHelper
import ui.intToPx
import app.util6.ResHelper
import webbrowser.WebBrowserUtil
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.config.SolneNiaConfig
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController
import com.netease.cc.solnenia.controller.heartplay.AudioHeartPlayLogData
import com.netease.cc.audiohall.controller.heartplay.AudioHeartPlayRequest
import com.netease.cc.audiohall.controller.heartplay.HeartPlayEntryLayout
import com.netease.cc.solnenia.controller.heartplay.HeartPlayGuestData
import com.netease.cc.solnenia.controller.heartplay.HeartPlayGuestEntryView
import com.netease.cc.solnenia.controller.heartplay.HeartPlayUserEntryData
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent
import com.netease.cc.common.tcp.event.SID42736Event
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import com.netease.cc.widget.RoomBottomPopup
import javax.inject.Inject
import kotlin.random.Random
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音房暖场活动业务控制类
 */
@FragmentScope
class AudioHeartPlayController @Inject constructor(registry: ControllerRegistry?)
    : RxRoomController(registry){

    @Inject
    lateinit var mLiveViewController: SolneNiaLiveViewController
    //语音广场和房间播放器
    private var rootLayout: LinearLayout? = null
    //语音房暖场活动入口
    private var userEntryLayout: HeartPlayEntryLayout? = null
    //语音房暖场活动数据
    private var userEntryData:HeartPlayUserEntryData? = null
    private var hasPendingState = false
    //语音房暖场开黑入口
    private var guestEntryView: HeartPlayGuestEntryView? = null
    //tips气泡
    private var tipsDialog: RoomBottomPopup? = null
    /**
     * Gifts sent by sendGiftToHost that are not yet matched by a RoomSendGiftSucceedEvent; each
     * success event consumes one and vibrates only while the count is positive, and reset sets it
     * back to 0.
     */
    private var sendGiftCount = 0
    /**
     * Refreshed on each GameTypeEvent; it is the key for both the cache lookup on entry and the
     * cache write in onDestroy.
     */
    private var channelId = 0
    /**
     * Set true in onRegister and cleared after the first scheduleHeartPlayRequest, so only the
     * first request after registration is posted without delay.
     */
    private var isChangingRoom = true //是否在房间数据变化中
    private var giftSender = AudioSendGiftHelper() //语音房发礼物


    /**
     * 创建顶部语音房暖场活动View
     */
    private fun addUserEntryLayout() {

        // Guards against adding the view twice and against showing the first-time tip again on
        // repeated shows.
        if (isUserEntryAttached) {
            Logger.debug(TAG, "return,has added HeartEntryLayout")
            return
        }

        val params = LinearLayout.LayoutParams(intToPx(45), intToPx(45))
        params.setMargins(0,0,0, intToPx(0))

        if (userEntryLayout == null) {
            userEntryLayout = HeartPlayEntryLayout(activity3)
        }

        // Removing before adding keeps the view from being inserted twice, and index 0 puts the
        // user entry ahead of the other children.
        rootLayout?.removeView(userEntryLayout)
        rootLayout?.addView(userEntryLayout,0,params)

        Logger.debug(TAG, "addHeartUserEntryLayout=$userEntryLayout")

        // The tip is shown once; the flag is saved only when showTips returned a popup, so a null
        // anchor or empty text leaves it unset for a later try.
        if (!SolneNiaConfig.getHasShowUserHeartPlayTips()) {
            tipsDialog = showTips(ResHelper.getText3(R.string.cc_audio_heart_play_user_tips).toString(),
                    userEntryLayout, TIPS_DURATION_SECONDS)
            if (tipsDialog != null) {
                SolneNiaConfig.setHasShowUserHeartPlayTips(true)
            }
        }
    }

    private fun isUserEntryOwnedByCurrentRoom(): Boolean {
        // True only when the data is flagged to show, its subcid is positive and it equals the
        // current channel, e.g. subcid 100 in channel 200 gives false and the entry is removed.
        return userEntryData?.isShow == true && (userEntryData?.getSubcid() ?: 0) > 0 && userEntryData?.getSubcid() == ChannelDataController.getInstance().getChannelId()
    }

    private fun handleUserEntryClick(
        userEntryData: HeartPlayUserEntryData?,
        heartPlayLogData: AudioHeartPlayLogData
    ) {
        userEntryData ?: return
        // The first two branches cover every case with num at or below 0 (cooldown over means come
        // back tomorrow, cooldown running means wait). So in the last branch num is positive, and
        // clickType becomes 1 only when the gift send reports success.
        if (userEntryData.getTask_cd() <= 0 && userEntryData.getNum() <= 0) {
            Logger.debug(TAG, "return,task_cd=0 ,num=0")
            ToastUtil.showToast(activity3, ResHelper.getText3(R.string.cc_audio_heart_play_tips_tomorrow_toast), 0)
        } else if (userEntryData.getTask_cd() > 0 && userEntryData.getNum() <= 0) {
            // Half of TIPS_DURATION_SECONDS, so this tip stays for 3 instead of 6.
            tipsDialog = showTips(ResHelper.getText3(R.string.cc_audio_heart_play_toast_wait).toString(),userEntryLayout,TIPS_DURATION_SECONDS/2)
        } else if (SolneNiaDataManager.INSTANCE.getHostUid() <= 0) {
            ToastUtil.showToast(activity3, ResHelper.getText3(R.string.cc_audio_heart_play_tips_no_host), 0)
        } else {
            if (userEntryData.getNum() > 0 && sendGiftToHost(userEntryData.getSaleid())) {
                heartPlayLogData.setClickType(1)
            }
        }
    }

    /**
     * 当前语音房暖场活动的View是否添加到界面
     */
    private val isUserEntryAttached: Boolean
        private get() = userEntryLayout != null && rootLayout?.indexOfChild(userEntryLayout) != -1

    /**
     *用户获取到数据的处理逻辑
     */
    private fun onUserEntryDataLoaded() {
        // Loaded user data shows the user entry (if it belongs to the current room) and always
        // hides the guest entry.
        updateUserEntryVisibility(true)
        setGuestEntryVisible(false)
    }

    /**
     *数量变化后的处理逻辑
     */
    private fun onUserNumChanged(num: Int) {
        userEntryLayout?.updateNum(num)
    }

    /**
     *访客获取到数据的处理逻辑
     */
    private fun onGuestDataLoaded(show: Boolean, guestData: HeartPlayGuestData?) {
        // Guest data always removes the user entry, whatever its state.
        updateUserEntryVisibility(false)
        setGuestEntryVisible(show)
        guestEntryView?.updateData(guestData)
    }

    /**
     * Called from onDestroy after the cache write, so clearing userEntryData here does not lose
     * the stored copy.
     */
    private fun reset() {
        //关闭暖场游戏入口
        updateUserEntryVisibility(false)
        setGuestEntryVisible(false)

        userEntryData = null
        userEntryLayout?.cancelCountDown()
        tipsDialog?.dismiss()

        giftSender.destroySecurity()

        sendGiftCount = 0
    }

    /**
     * 请求暖场活动数据
     */
    private fun requestHeartPlayData() {
        // autoJoin is 1 only when TCP is logged in; the first argument is 0 here and 1 from the
        // bottom button.
        val autoJoin = if (UserConfig.isTcpLogin()) 1 else 0
        val data = AudioHeartPlayRequest(0, ChannelDataController.getGameId(), autoJoin)
        AudioRoomTcpHelper.requestHeartPlayUserInfo(data)
    }

    /**
     * 请求暖场活动数据，非房间变化时随机延迟1~5秒
     * @param gameType 房间类型
     */
    private fun scheduleHeartPlayRequest(gameType: Int) {
        // Clears both the live data and this channel's cache slot so stale data cannot be restored
        // while the new request is pending.
        userEntryData = null
        userEntryCache[channelId] = null

        // Random.nextInt(5) yields 0 to 4, so the delay is 1000 to 5000 ms, e.g. 2 gives 3000 ms.
        var delayTime = (Random.nextInt(5) + 1).toLong() * 1000L
        //在房间变化过程中，数据的拿取不需要做延迟拿取
        if (isChangingRoom) {
            delayTime = 0
        }
        Logger.debug(TAG, "mIsChangeRoom=$isChangingRoom,gameType=${gameType},delayTime=$delayTime,mChannelId=$channelId")
        postRunnableDelayed({ requestHeartPlayDataDelayed() },delayTime)
        // Cleared after posting, so later game-type events in the same registration get the random
        // delay.
        isChangingRoom = false
    }

    /**
     * 延迟请求暖场数据
     */
    private fun requestHeartPlayDataDelayed() {
        requestHeartPlayData()
    }

    /**
     * @param show 控制开黑入口的显示和隐藏
     */
    private fun setGuestEntryVisible(show: Boolean) {
        if (show) {
            val params = LinearLayout.LayoutParams(intToPx(45), intToPx(45))

            params.setMargins(0, 0, 0, intToPx(0))

            // Created once and reused; its click opens the page URL from the data in a full-size
            // web dialog with transparent backgrounds.
            if (guestEntryView == null) {
                guestEntryView = HeartPlayGuestEntryView(activity3)
                guestEntryView?.setMCallback(object :HeartPlayGuestEntryCallback{
                    override fun onGuestEntryClick(data: HeartPlayGuestData?) {
                        val url = data?.getPage_url()
                        val bundle = WebBrowserBundle()
                        bundle.setLink(url)
                        bundle.setHalfSize(false)
                        bundle.setPortraitBgColor("#00000000")
                        bundle.setLandscapeBgColor("#00000000")
                        WebBrowserUtil.showDialogWithFlag(activity3, bundle, true)
                        Logger.info(TAG, "showWebBrowser pageUrl=$url")
                    }
                })
            }

            // No index is given, so the guest entry is appended after the other children, unlike
            // the user entry.
            rootLayout?.removeView(guestEntryView)
            rootLayout?.addView(guestEntryView,params)

            Logger.debug(TAG, "showGuestEntryView=$guestEntryView")

            if (!SolneNiaConfig.getHasShowGuestHeartPlayTips()) {
                tipsDialog = showTips(ResHelper.getText3(R.string.cc_audio_heart_play_guest_tips).toString(),
                        guestEntryView, TIPS_DURATION_SECONDS)
                if (tipsDialog != null) {
                    SolneNiaConfig.setHasShowGuestHeartPlayTips(true)
                }
            }
        } else {
            // tipsDialog is shared by both entries, so hiding the guest entry also dismisses a tip
            // anchored on the user entry.
            tipsDialog?.dismiss()
            rootLayout?.removeView(guestEntryView)
        }
    }



    /**
     *显示弹窗动画显示气泡提示
     * @param anchor 气泡锚点
     * @param duration 气泡显示时长
     */
    private fun showTips(text: String?, anchor: View?, duration: Long): RoomBottomPopup? {
        // Returns null when there is no anchor or no text; callers read null as "not shown".
        if (anchor != null && !TextUtils.isEmpty(text)) {
            var roomPopup = RoomBottomPopup.Builder(activity3)
                    .setText(text)
                    .setOffsetX(intToPx(-10))
                    .setMode(2)
                    .setDuration(duration)
                    .setAnchorView(anchor)
                    .build()
            roomPopup.showSafely()
            return roomPopup
        }
        return null
    }

    /**
     * @param isJson 根据是否json加载来决定暖场游戏入口的显示逻辑
     */
    private fun updateUserEntryVisibility(isJson: Boolean) {

        // Only the data-loaded handler and the floating-window restore pass true; every false call
        // removes the user entry and dismisses the tip.
        if (isJson && isUserEntryOwnedByCurrentRoom()) {
            showUserEntry()
        } else {
            tipsDialog?.dismiss()
            rootLayout?.removeView(userEntryLayout)
        }
    }

    /**
     * 发送礼物震动效果
     */
    private fun vibrate() {
        // Vibrates for 500 ms, and does nothing when there is no activity or no vibrator service.
        val vibrator = activity3?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator != null) {
            vibrator.vibrate(500)
        }
    }

    private fun showUserEntry(){
        // Without data nothing is attached. Otherwise the callback is replaced on each call and an
        // exposure log is reported each time the entry is shown.
        userEntryData ?: return
        addUserEntryLayout()
        userEntryLayout?.setData(userEntryData!!)
        userEntryLayout?.mCallback = object : HeartPlayEntryCallback {
            override fun onBottomButtonClick(data: HeartPlayUserEntryData?) {
                // The response to this request arrives later as an SID42736Event and refreshes the
                // entry.
                val autoJoin = if (UserConfig.isTcpLogin()) 1 else 0
                val data = AudioHeartPlayRequest(1, ChannelDataController.getGameId(), autoJoin)
                AudioRoomTcpHelper.requestHeartPlayUserInfo(data)
            }

            override fun onEntryClicked(data: HeartPlayUserEntryData?) {
                Logger.info(TAG, "onClicked $data")
                //点击参与游戏
                val heartPlayLog = AudioHeartPlayLog.instance
                // The click log starts with type 0 and is reported in every case, including when
                // the login page is opened instead.
                val type = heartPlayLog.createHeartPlayLogData(SolneNiaDataManager.INSTANCE.getMasterUid(),data?.getUser_type()?.toString())
                type.setClickType(0)
                if (UserConfig.isTcpLogin()) {
                    handleUserEntryClick(data,type)
                } else if (activity3 != null) {
                    //打开登录页面
                    ServiceRegistry.getService(AccountManager::class.java)?.showRoomLoginFragment(activity3,"mob_room_voice_gift_send")
                }
                heartPlayLog.reportHeartPlayClick(type)
            }
        }

        val heartPlayLog = AudioHeartPlayLog.instance
        heartPlayLog.reportHeartPlay(heartPlayLog.createHeartPlayLogData(SolneNiaDataManager.INSTANCE.getMasterUid(),userEntryData?.getUser_type()?.toString()))
    }

    override fun onRoomEntered() {
        super.onRoomEntered()
        // Each room entry marks the gift security check as not done.
        giftSender.setSecurityChecked(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
        // Order matters: the remaining countdown (0 without a layout) and the leave time are
        // stored before reset clears userEntryData.
        userEntryData?.setTimeLeft(userEntryLayout?.getCurrentCdTime() ?: 0)
        userEntryData?.setLastLeaveRoomTime(System.currentTimeMillis())
        userEntryCache[channelId] = userEntryData
        reset()
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
        // isChangingRoom is set here so that the first request after registration is immediate.
        rootLayout = rootView?.findViewById(R.id.root_audio_play_layout)
        giftSender.startSecurityCheck()
        isChangingRoom = true
    }

    /**
     * @param event 房间变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameTypeEvent?) {
        val lastEntryData: HeartPlayUserEntryData?
        val gameType = event?.gameType ?: -1

        // Every room change removes the user entry first; it reappears only through the restore
        // path or a new reply.
        updateUserEntryVisibility(false)

        channelId = ChannelDataController.getInstance().getChannelId()

        lastEntryData = userEntryCache[channelId]

        // Restores only for a floating-window join whose cached subcid matches the channel. With a
        // timeLeft of 60 s and a leave 20 s ago, between is 20, so 40 s are kept and the entry is
        // shown; after 70 s it falls through to a new request.
        if (ChannelDataController.getInstance().isXiaochuangkouJoin()) {
            if (channelId > 0 && lastEntryData != null && channelId == lastEntryData.getSubcid()) {
                //从小窗口关闭后进入
                Logger.info(TAG,"show entry from float window,lastEntryData=$lastEntryData")
                userEntryData = lastEntryData
                var cdTime = lastEntryData.getTimeLeft() ?: 0
                // between is in seconds, from milliseconds divided by 1000.
                val between = (System.currentTimeMillis() - userEntryData!!.getLastLeaveRoomTime()) / 1000
                if (between < cdTime) {
                    cdTime = (cdTime - between).toInt()
                    userEntryData!!.setTimeLeft(cdTime)
                    Logger.info(TAG,"show entry from float window,cdTime=$cdTime")
                    updateUserEntryVisibility(true)
                    // 关闭访客入口
                    setGuestEntryVisible(false)
                    return
                }
            }
        }

        //非小窗口关闭后进入,需要重新请求数据
        scheduleHeartPlayRequest(gameType)
    }

    /**
     * @param event TCP登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent) {
        // Login and logout both re-request at once, without delay and without clearing the cache.
        requestHeartPlayData()
    }

    /**
     * @param event TCP登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        requestHeartPlayData()
    }

    /**
     * @param event 处理暖场活动回调信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID42736Event) {
        // Only sid 42736 is handled; command ids other than 1, 2 and 3 are ignored.
        if (event.sid == 42736) {
            //判断是否是暖场活动协议
            val data = event.optData()
            Logger.info(TAG, "SID42736Protocol cid=" + event.cid + ",data=" + data)
            when (event.cid) {
                1 -> {
                    // 语音房间主播暖场游戏入口信息
                    userEntryData = JsonModel.parseObject(data, HeartPlayUserEntryData::class.java)
                    postRunnable { onUserEntryDataLoaded() }
                }
                2 -> {
                    // Missing data gives a count of 0.
                    val num = data?.optInt("num") ?: 0
                    //语音房间主播暖场游戏入口数据改变
                    if(userEntryData != null) {
                        userEntryData?.setNum(num)
                    }
                    // The layout count is updated even when no entry data is held.
                    postRunnable { onUserNumChanged(num) }
                }
                3 -> {
                    // 语音房间访客暖场游戏入口信息
                    val heartPlayGuestData = JsonModel.parseObject(data, HeartPlayGuestData::class.java)
                    Logger.info(TAG, "SID42736Protocol cid=" + event.cid + ",heartPlayGuestData=" + heartPlayGuestData)
                    
                    // show is true unless is_show is 1, and !show is passed on. So the guest entry
                    // is visible exactly when is_show equals 1, and null data hides it.
                    val show = heartPlayGuestData?.is_show() != 1
                    postRunnable { onGuestDataLoaded(!show,heartPlayGuestData) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 送礼成功事件，触发震动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomSendGiftSucceedEvent) {
        // The event does not identify the gift, so any success event while the count is positive
        // consumes one.
        if (sendGiftCount > 0) {
            vibrate()
            sendGiftCount--
        }
    }

    /**
     * 送礼相关
     */
    private fun sendGiftToHost(saleId: Int): Boolean {
        // The nickname falls back to empty. A gift goes out only with a positive host uid and
        // saleId, and the count is raised before sending.
        val nick = SolneNiaDataManager.INSTANCE.getHostInfo()?.nick ?: ""
        val toUid = SolneNiaDataManager.INSTANCE.getHostUid()
        return if (toUid > 0 && saleId > 0) {
            sendGiftCount++
            Logger.info(TAG, "handleSendGiftToHost=$nick,toUid=$toUid,saleId=$saleId")
            giftSender.sendGiftToHost(
                    true, toUid, nick, saleId, null)

        } else {
            Logger.error(TAG, "handleSendGiftToHost toUid=$toUid,saleId=$saleId")
            false
        }
    }

    companion object {
        private const val TAG = "dq-heart-AudioHeartPlayController"

        //气泡显示时长
        private const val TIPS_DURATION_SECONDS = 6L

        /**
         * Held in the companion object, so it outlives controller instances; it is keyed by
         * channel id and may hold null values.
         */
        private val userEntryCache = mutableMapOf<Int, HeartPlayUserEntryData?>()
        /**
         * Delegates lookup to RoomController.getController.
         */
        fun getInstance(): AudioHeartPlayController {
            return RoomController.getController(AudioHeartPlayController::class.java)
        }
    }

}
