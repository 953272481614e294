/*
 * Drives an in-room voice-gift entry. It parses media-player JSON pitch messages, groups audio
 * entries by sale id into gift items, and shows up to ten of them as ViewPager pages with a dot
 * indicator. Messages pass from onMediaPlayerEvent through dispatchPitchEvent to
 * handlePitchPrepare or handleAudioList; those rebuild allItems, arm a delayed entry check and
 * call refreshView, which decides visibility and then rebuilds the pages. attachEntryView must run
 * first, because messages are dropped while entryView is null. A security service is queried in
 * the background and is told whether it may be destroyed while pages are shown; clicking a page
 * sends one gift to the current speaker.
 */
package com.netease.cc.selradex.voice_gift

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.LockScreenEvent
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent
import com.netease.cc.common.ui.UiTools
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.library.businessutil.GiftTcpBuilder
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.selradex.R
import com.netease.cc.rx2.RxUtils
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.NetworkUtil
import com.netease.cc.widget.CirclePageIndicator
import app.component.ServiceRegistry
import app.roomcontroller.ControllerRegistry
import app.room.di.RxRoomController
import lordenor.gametype.GameTypeEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import room.controller.RoomPanelController
import app.services.AccountManager
import app.services.SecurityService
import user.session.UserDataManager
import gift.audio.VelneRoBean
import gift.audio.DragListener
import gift.audio.ViewPagerAdapter
import gift.audio.VoiceGiftCallback
import gift.audio.VoiceGiftData as VoiceGiftItemData
import java.util.TreeMap

/**
 * Room lifecycle callbacks from RxRoomController reset or tear down all state here, and EventBus
 * events, delivered on the main thread, adjust visibility.
 */
@FragmentScope
class VoiceGiftController @Inject constructor(
    container: ControllerRegistry
) : RxRoomController(container) {

    companion object {
        /**
         * updateDisplayItems keeps only this many items, and bindViews uses the same value as the
         * offscreen page limit so every page stays built.
         */
        private const val MAX_DISPLAY_ITEMS = 10
        /**
         * After a click or drag, restoreCurrentPage waits 4.1 × 1000 = 4100 ms before snapping the
         * pager back to the selected item.
         */
        private const val RESET_THRESHOLD_SECONDS = 4.1
        /**
         * Delay of the entry check, and also the minimum age the last pitch message must reach
         * before checkEntryRunnable hides the entry.
         */
        private const val CHECK_DELAY_MS = 5000L

        private const val TAG = "VoiceGiftController-dq-vg"

        /**
         * Inflates with a null parent, so the caller attaches the view itself and then hands it to
         * attachEntryView.
         */
        fun inflateRootView(context: Context): View? {
            return LayoutInflater.from(context).inflate(R.layout.cc_layout_voice_gift_rootview, null)
        }
    }

    private var entryView: View? = null
    /**
     * Only in landscape do a lock or hidden controls hide the entry.
     */
    private var isLandscape = false
    private var controlHidden = false
    private var locked = false

    private var giftContainer: View? = null
    private var viewPager: ViewPager? = null
    private var pageIndicator: CirclePageIndicator? = null
    private var firstLayout: VoiceGiftItemLayout? = null
    /**
     * Index in displayItems of the item flagged selected, recomputed by every populateItemLayouts;
     * it is 0 when none is flagged.
     */
    private var selectedIndex = 0
    private var currentPage = 0
    /**
     * Starts at 0, so the first refresh always restores the page.
     */
    private var lastTouchTime = 0L
    /**
     * Cleared by onRoomEntered, resetState and a failed check in sendGift, which lets the next
     * pitch message request security info again.
     */
    private var securityRequested = false
    /**
     * Set on each handled pitch message and compared by checkEntryRunnable.
     */
    private var lastEntryCheckTime = 0L
    /**
     * A value of 0 or less means unknown, and isLimitedGameType then reloads it from
     * ChannelDataController.
     */
    private var gameType = -1

    private val giftAdapter = ViewPagerAdapter()
    /**
     * Layouts are keyed by page index and reused across refreshes; only resetState drops them.
     */
    private val layoutCache = HashMap<Int, VoiceGiftItemLayout>()
    private var itemLayouts: MutableList<VoiceGiftItemLayout> = mutableListOf()
    /**
     * Holds the items in ascending sale-id order when they come from handleAudioList.
     */
    private val allItems = mutableListOf<VoiceGiftItemData>()
    private val displayItems = mutableListOf<VoiceGiftItemData>()
    /**
     * Runs the entry check on the main thread; onDestroy removes its callbacks.
     */
    private val handler6 = Handler(Looper.getMainLooper())

    override fun onRoomEntered() {
        super.onRoomEntered()
        hideEntryIfEmpty()
        securityRequested = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending checks are removed first so none runs after the view reference is dropped.
        handler6.removeCallbacksAndMessages(null)
        EventBusRegisterUtil.unregister(this)
        entryView = null
        firstLayout = null
        resetState()
        // The service is released and its dialog closed whether or not pages were showing.
        val securityService = ServiceRegistry.getService(SecurityService::class.java)
        securityService?.setCanDestroy(true)
        securityService?.destroySecurityDialog()
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
        ensureSecurityCheck()
    }

    private fun ensureSecurityCheck() {
        if (!securityRequested) {
            requestSecurityCheck()
            // The flag is set right after subscribing, not on completion, so repeated calls while
            // the request runs start nothing new.
            securityRequested = true
        }
    }

    private fun requestSecurityCheck() {
        // fetchSecurityInfo runs off the main thread; its 0 only gives the Single a value and is
        // discarded.
        RxUtils.singleOnBackground { fetchSecurityInfo() }.subscribe()
    }

    private fun fetchSecurityInfo(): Int {
        val securityService = ServiceRegistry.getService(SecurityService::class.java)
        securityService?.checkSecurityInfoFromGift()
        return 0
    }

    override fun onVisibilityChanged(isLandscapeMode: Boolean) {
        Logger.info(TAG, "isLandscape=$isLandscapeMode")
        isLandscape = isLandscapeMode
        // This can only hide the entry; showing it waits for the next refreshView.
        hideEntryIfEmpty()
    }

    override fun onRoomLeave() {
        super.onRoomLeave()
        // No pages remain after leaving, so the security service may be destroyed again.
        setDestroyAllowed(true)
        resetState()
        hideEntryView()
    }

    fun attachEntryView(view: View?) {
        entryView = view
        // A failure while finding or sizing child views, such as a ClassCastException on the
        // container's layout params, is logged and leaves the entry hidden.
        try {
            bindViews()
        } catch (e: Exception) {
            Logger.error(TAG, "VoiceGiftController error $e")
            hideEntryView()
        }
    }

    private fun isItemListEmpty(): Boolean = allItems.isEmpty()

    private fun resetState() {
        firstLayout?.reset()
        allItems.clear()
        displayItems.clear()
        itemLayouts.clear()
        layoutCache.clear()
        securityRequested = false
    }

    private fun hideEntryView() {
        UiTools.setViewVisibility(entryView, 8)
        Logger.info(TAG, "hideEntryView")
    }

    private fun hideEntryIfEmpty() {
        if (isItemListEmpty()) {
            hideEntryView()
        }
    }

    private fun setDestroyAllowed(allow: Boolean) {
        val securityService = ServiceRegistry.getService(SecurityService::class.java)
        securityService?.setCanDestroy(allow)
        Logger.info("dq-vg", "setCanDestroyVerify=$allow")
    }

    // True unless the room's game type is 65005 or 65008
    private fun isLimitedGameType(): Boolean {
        // The game type is loaded lazily on first use or after a GameTypeEvent without a value; a
        // positive value set by an event is kept.
        if (gameType <= 0) {
            gameType = ChannelDataController.getGameId()
        }
        return gameType != 65005 && gameType != 65008
    }

    private fun onMediaPlayerEvent(json: String) {
        // Malformed JSON throws JSONException out of this method.
        val jsonObj = JSONObject(json)
        val nalType = jsonObj.optString("nal_type")
        if ("31" == nalType) {
            Logger.info(TAG, "onMediaPlayerEvent:$json")
            if ("ent_audio_pitch" == jsonObj.optString("data_type")) {
                // The time is recorded before dispatch, so the check armed by the handler measures
                // from this message.
                lastEntryCheckTime = System.currentTimeMillis()
                val cmdType = jsonObj.optString("cmd_type")
                ensureSecurityCheck()
                dispatchPitchEvent(cmdType, jsonObj)
            }
        }
    }

    private fun dispatchPitchEvent(cmdType: String, json: JSONObject) {
        // Messages that arrive before attachEntryView are dropped, not queued.
        if (entryView == null) return
        when (cmdType) {
            "audio_pitch_prepare" -> handlePitchPrepare(json)
            "audio_pitch" -> handleAudioList(json)
        }
    }

    private fun handlePitchPrepare(json: JSONObject) {
        // Missing fields read as 0 through optInt; the new single item replaces every earlier one.
        val countdown = json.optInt("countdown")
        val saleId = json.optInt("sale_id")
        val uid = json.optInt("uid")
        allItems.clear()
        val currentUid = UserDataManager.getUid()
        val voiceGiftItemData = VoiceGiftItemData(saleId, uid, 0, countdown, 0, 0, 1)
        // The match requires a uid above 0, so two zero uids never count as mine.
        voiceGiftItemData.setMine(uid == currentUid && currentUid > 0)
        Logger.info(TAG, "voiceGiftItemData=$voiceGiftItemData")
        allItems.add(voiceGiftItemData)
        scheduleEntryCheck()
        refreshView()
    }

    private fun handleAudioList(json: JSONObject) {
        allItems.clear()
        // layoutCache is kept, so page views are reused on the rebuild.
        itemLayouts.clear()
        val audioArray = json.optJSONArray("audio_list")
        // allItems is already empty, so later visibility checks treat the entry as empty; the
        // security service is released too.
        if (audioArray == null) {
            hideEntryView()
            setDestroyAllowed(true)
            return
        }
        var firstSaleId = 0
        // The TreeMap orders pages by sale id, not arrival. Example: sale ids 7, 3, 7 give item 3,
        // then item 7 with its count raised once.
        val map = TreeMap<Int, VoiceGiftItemData>()
        val currentUid = UserDataManager.getUid()
        // Set per entry: a group is marked mine once any of its entries is the current user's.
        var meVoiced = false
        val len = audioArray.length()
        for (i in 0 until len) {
            // Skipped entries don't count; if entry 0 is skipped, firstSaleId stays 0.
            val item = audioArray.optJSONObject(i) ?: continue
            val giftBean = VelneRoBean.parse(item) ?: continue
            val saleId = giftBean.getSaleIdValue()
            meVoiced = giftBean.getUidValue() == currentUid && currentUid > 0
            if (map.containsKey(saleId)) {
                val existing = map[saleId] as VoiceGiftItemData
                val count = existing.getCount()
                existing.setCount(count + 1)
                if (meVoiced) existing.setMine(true)
            } else {
                val newItem = giftBean.toGiftInfo()
                map[saleId] = newItem
                newItem.setMine(meVoiced)
            }
            // The first raw entry decides which group starts selected.
            if (i == 0) {
                firstSaleId = giftBean.getSaleIdValue()
            }
        }
        if (!map.isEmpty()) {
            for (entry in map.entries) {
                val item = entry.value
                // The comparison uses getGroupId, not the map key; populateItemLayouts turns this
                // flag into selectedIndex.
                item.setSelected(firstSaleId == item.getGroupId())
                allItems.add(item)
            }
        }
        scheduleEntryCheck()
        refreshView()
    }

    private fun scheduleEntryCheck() {
        Logger.info(TAG, "checkEntry delay")
        // Removing before posting debounces: a burst of messages leaves one check, 5000 ms after
        // the last.
        handler6.removeCallbacks(checkEntryRunnable)
        handler6.postDelayed(checkEntryRunnable, CHECK_DELAY_MS)
    }

    private val checkEntryRunnable = Runnable {
        val now = System.currentTimeMillis()
        // If a pitch message came within the last 5000 ms, nothing happens here and a later check
        // decides.
        if (now - lastEntryCheckTime >= CHECK_DELAY_MS) {
            hideEntryView()
        }
        Logger.info(TAG, "checkEntry")
    }

    private fun refreshView() {
        // This is evaluated before the null check, so gameType is loaded even without a view.
        val limited = isLimitedGameType()
        if (entryView == null || allItems.isEmpty() || limited) {
            Logger.info(TAG, "isLimitedGameType=$limited")
            hideEntryView()
        } else {
            // Pages are still rebuilt while hidden, so they are current when shown again.
            if (isLandscape && (locked || controlHidden)) {
                Logger.info(TAG, "mIsLand=$isLandscape,mIsLocked=$locked,mControlHide=$controlHidden")
                hideEntryView()
            } else {
                UiTools.setViewVisibility(entryView, 0)
            }
            // Order matters: items are trimmed, layouts are built (setting selectedIndex), the
            // adapter is fed, and then the pager moves to that index.
            updateDisplayItems()
            populateItemLayouts()
            updateAdapterAndIndicator()
            restoreCurrentPage()
        }
    }

    private fun updateAdapterAndIndicator() {
        // toList gives the adapter a copy that later clears of itemLayouts don't change.
        val oldList = itemLayouts.toList()
        val size = oldList.size

        giftAdapter.setViews(oldList)
        if (size <= 1) {
            pageIndicator?.visibility = View.GONE
        } else {
            pageIndicator?.visibility = View.VISIBLE
        }
        if (size > 0) {
            // While a page is shown, the security service may not be destroyed; leave, destroy or
            // an empty audio_list allows it again.
            setDestroyAllowed(false)
        }
    }

    private fun restoreCurrentPage() {
        val now = System.currentTimeMillis()
        // Example: a click at t and a refresh at t+3000 gives 3000 < 4100, so the user's page is
        // kept; at t+5000 the pager jumps to selectedIndex.
        val elapsed = (now - lastTouchTime).toDouble()
        val threshold = RESET_THRESHOLD_SECONDS * 1000.0
        if (elapsed >= threshold) {
            val target = selectedIndex
            val current = viewPager?.currentItem
            if (viewPager == null || current != target) {
                viewPager?.currentItem = target
            }
        }
    }

    private fun populateItemLayouts() {
        val itemCount = displayItems.size
        // With no flagged item, the first page is the target.
        selectedIndex = 0
        itemLayouts.clear()

        for (i in 0 until itemCount) {
            val data = displayItems[i]
            // The cache is keyed by position, so a cached layout can be rebound to a different
            // item; setData below overwrites it.
            var layout: VoiceGiftItemLayout? = layoutCache[i]
            if (layout == null) {
                layout = VoiceGiftItemLayout(activity3)
                layoutCache[i] = layout
            }
            // If several items are flagged, the last one wins.
            if (data.isSelected()) {
                selectedIndex = i
            }
            if (i == 0) {
                firstLayout = layout
            }
            layout.setData(data)
            layout.tag = "vg$i"
            // The callback is replaced on each refresh and receives the clicked item's data from
            // the layout.
            layout.mCallback = (object : VoiceGiftCallback {
                override fun onItemClick(voiceGiftItemData: VoiceGiftItemData) {
                    Logger.info(TAG, "dq-touch handleClickAndMoved")
                    // A click pauses the page snap for 4.1 s, like a drag.
                    updateLastTouchTime()
                    if (UserConfig.isTcpLogin()) {
                        if (voiceGiftItemData.isSendable()) {
                            sendGift(voiceGiftItemData)
                        } else {
                            val roomPanel = ServiceRegistry.getService(RoomPanelController::class.java)
                            roomPanel.updateCount(0, voiceGiftItemData.getSaleId(), -1)
                        }
                    } else if (activity3 != null) {
                        val accountManager = ServiceRegistry.getService(AccountManager::class.java)
                        accountManager?.showRoomLoginFragment(activity3, "mob_room_voice_gift_send")
                    }
                }
            })
            itemLayouts.add(layout)
        }
    }

    private fun sendGift(voiceGiftData: VoiceGiftItemData) {
        val context = AppContext2.getApplication()
        // With no network connected, a toast is shown and nothing is sent.
        if (!NetworkUtil.isAnyNetworkConnected(context)) {
            ToastUtil.showToast(context, "\u7f51\u7edc\u4e2d\u65ad\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5", 0)
            return
        }

        val saleId = voiceGiftData.getSaleId()
        if (saleId <= 0) return

        val securityService = ServiceRegistry.getService(SecurityService::class.java)
        // A missing service or a failed check clears the flag, so the next pitch message requests
        // security info again.
        if (securityService == null || !securityService.checkSecurityVerified(41016)) {
            securityRequested = false
            return
        }

        var nick: String? = null
        var uid = 0
        // In special mode no speaker is needed: uid stays 0 and nick stays null.
        if (!ChannelDataController.getInstance().isSpecialMode) {
            val speaker = ChannelDataController.getInstance().sessionManager.getCurrentSpeaker() ?: run {
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.tip_empty_speaker, 0)
                return
            }
            // Sending to the user's own uid is refused with a toast.
            if (speaker.uid == UserDataManager.getUidStr()) {
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.tip_sent_gift_error_1, 0)
                return
            }
            nick = speaker.nick
            uid = StringUtils.parseInt(speaker.uid)
        }

        // Each click sends exactly one gift.
        GiftTcpBuilder()
            .saleId(saleId)
            .num(1)
            .toId(uid)
            .toNick(nick)
            .fromId(StringUtils.parseInt(UserDataManager.getUidStr()))
            .fromNick(UserDataManager.getNickName())
            .gameType(ChannelDataController.getGameId())
            .send2()
    }

    private fun updateDisplayItems() {
        val itemCount = allItems.size
        displayItems.clear()

        // Example: 13 items show the first 10 and drop the last 3.
        if (itemCount <= MAX_DISPLAY_ITEMS) {
            displayItems.addAll(allItems)
        } else {
            displayItems.addAll(allItems.subList(0, MAX_DISPLAY_ITEMS))
        }
    }

    private fun bindViews() {
        // The entry stays hidden until the first refreshView decides otherwise.
        hideEntryView()

        entryView?.let { view ->
            giftContainer = view.findViewById(R.id.room_voice_gift_container)
            viewPager = view.findViewById(R.id.vp_voice_gift)
            pageIndicator = view.findViewById(R.id.vg_indicator_view)
        }

        giftContainer?.let { container ->
            val layoutParams = container.layoutParams as LinearLayout.LayoutParams
            val size = container.context.resources.getDimension(R.dimen.voice_gift_item_width).toInt()
            layoutParams.height = size
            layoutParams.width = size
            container.layoutParams = layoutParams
        }

        viewPager?.adapter = giftAdapter
        viewPager?.offscreenPageLimit = MAX_DISPLAY_ITEMS
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        val vp = viewPager
        // Only a VoiceGiftViewPager reports drags; with a plain ViewPager, only clicks delay the
        // snap.
        if (vp is VoiceGiftViewPager) {
            vp.mCallback = (object : DragListener {
                override fun onDragChanged(isDragg: Boolean) {
                    updateLastTouchTime()
                }
            })
        }

        // The indicator only displays the position and ignores taps.
        pageIndicator?.setIndicatorClickable(false)
        pageIndicator?.setClickable(false)
        pageIndicator?.setSpacing(1)
        pageIndicator?.setViewPager(viewPager)
    }

    private fun updateLastTouchTime() {
        lastTouchTime = System.currentTimeMillis()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LockScreenEvent) {
        // Only visibility is recomputed here; the pages are not rebuilt.
        locked = event.isLocked
        Logger.info(TAG, "mIsLocked=$locked")
        // Follows the same visibility rules as refreshView.
        UiTools.setViewVisibility(entryView, if (isItemListEmpty() || isLimitedGameType() || (isLandscape && (locked || controlHidden))) 8 else 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameTypeEvent?) {
        // A null event or a missing value stores -1, so isLimitedGameType reads the game id again.
        gameType = event?.gameType ?: -1
        Logger.info(TAG, "mLiveGameType1=$gameType")
        // A game change discards all items and cached layouts, and the entry stays hidden until
        // the next pitch message.
        resetState()
        hideEntryView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhoneNetworkStateEvent?) {
        // On losing the network, the check is armed, so the entry hides unless a pitch message
        // came within 5000 ms.
        if (!NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            scheduleEntryCheck()
        }
    }
}
