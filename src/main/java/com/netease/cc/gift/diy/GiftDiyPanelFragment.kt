/*
 * Hosts the DIY gift panel. onCreateView inflates the binding. onViewCreated registers for bus
 * events, builds the pager and the top and bottom bars on one shared list, and applies the current
 * theme. After the panel is laid out, it pads the panel's size to a 5:6 width-to-height shape
 * twice and passes the result to DiyGiftHelper and the panel's bounds. sendGift reads the selected
 * gift, count and preset from giftPanel, then either sends with a tracking response handler or
 * shows a toast and tracks the shortfall. Most bus events just resume the GiftShelfController;
 * registration is undone in onDestroyView.
 */
package com.netease.cc.gift.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.netease.cc.activity.channel.common.model.GiftModel
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import app.component.ServiceRegistry
import app.gift.model.GiftDiyPagerAdapter
import app.gift.model.GiftListState
import app.gift.model.GiftTracker
import app.cydelia.CydeLiaHelper
import app.cydelia.ThemeChangeListener
import app.services.SecurityService
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.event.base.GameRoomEvent
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.common.ui.UiTools
import com.netease.cc.gift.controller.GiftShelfController
import gift.databinding.GiftDiyPanelFragmentBinding
import com.netease.cc.mp.sdk.diygift.DiyGiftHelper
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.roomdata.cydelia.theme.CydeLia
import cydelia.ThemeEvent
import lordenor.gametype.GameTypeEvent
import com.netease.cc.rx.BaseRxFragment
import com.netease.cc.rx2.RxUtils
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.DeviceInfo
import cc.netease.com.componentgift.R
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class GiftDiyPanelFragment : BaseRxFragment(), ThemeChangeListener {
    private lateinit var binding: GiftDiyPanelFragmentBinding
    private lateinit var topBar: GiftDiyPanel
    private lateinit var bottomBar: GiftDiyBottomBar
    /**
     * Evaluated once, on the first theme application, so the fragment must be attached to an
     * activity by then.
     */
    private val isLandscape by lazy { DeviceInfo.isLandscapeOrientation2(activity) }
    /**
     * Set when the fragment object is constructed; GiftSendResponseHandler reads it to measure how
     * long the user took before sending.
     */
    private var startTime = System.currentTimeMillis() ////开始时间

    companion object {
        private const val TAG = "GiftDiyPanelFragment"
        fun newInstance(bundle: Bundle?): GiftDiyPanelFragment {
            val giftDiyPanelFragment = GiftDiyPanelFragment()
            giftDiyPanelFragment.arguments = bundle
            return giftDiyPanelFragment
        }
    }

    // 获取礼物面板正确的图案和面板布局
    private fun updatePanelLayout() {
        // Runs from giftPanel.post in onViewCreated, so width and height are measured values
        // rather than the zeros seen before layout.
        val realWidth: Int = binding.giftPanel.width
        val realHeight: Int = binding.giftPanel.height
        val panelWidth: Int
        val panelHeight: Int
        val xOffset: Int
        val yOffset: Int
        // 按 6:5 的比例补齐面板的宽或高
        if ((realWidth * 6 - realHeight * 5) > 0) {
            xOffset = 0
            yOffset = (((realWidth * 6) / 5 - realHeight) / 2)
            panelHeight = realHeight + yOffset * 2
            panelWidth = realWidth
        } else if ((realWidth * 6 - realHeight * 5) < 0) {
            xOffset = (((realHeight * 5) / 6 - realWidth) / 2)
            panelWidth = realWidth + xOffset * 2
            yOffset = 0
            panelHeight = realHeight
        } else {
            yOffset = 0
            xOffset = 0
            panelWidth = realWidth
            panelHeight = realHeight
        }

        Logger.info(
            TAG,
            "realWidth:%s, realHeight:%s, panelWidth:%s, panelHeight:%s, xOffset:%s, yOffset:%s",
            realWidth, realHeight, panelWidth, panelHeight, xOffset, yOffset
        )

        // The square side is computed from the padded size and truncated to Int before being used
        // below.
        val length = DiyGiftHelper.getPatternSquareLength(
            realWidth + 2 * xOffset,
            realHeight + 2 * yOffset
        ).toInt() //方块边长

        // Second pass repeats the same padding on the size shrunk by one square side; e.g. 500x500
        // with length 40 gives w=h=460, yOffset1=(552-460)/2=46 and a 460x552 panel.
        val w = realWidth - length
        val h = realHeight - length
        val panelWidth1: Int
        val panelHeight1: Int
        val xOffset1: Int
        val yOffset1: Int
        if ((w * 6 - h * 5) > 0) {
            xOffset1 = 0
            yOffset1 = (((w * 6) / 5 - h) / 2)
            panelHeight1 = h + yOffset1 * 2
            panelWidth1 = w
        } else if ((w * 6 - h * 5) < 0) {
            xOffset1 = (((h * 5) / 6 - w) / 2)
            panelWidth1 = w + xOffset1 * 2
            panelHeight1 = h
            yOffset1 = 0
        } else {
            xOffset1 = 0
            yOffset1 = 0
            panelWidth1 = w
            panelHeight1 = h
        }
        // Offsets are pulled back by half a square; continuing the example, dX=0-20=-20 and
        // dY=46-20=26.
        val dX: Int = xOffset1 - (length / 2)
        val dY: Int = yOffset1 - (length / 2)

        // Reuses the first log's labels, but the values printed are the shrunken size and the
        // dX/dY offsets.
        Logger.info(
            TAG,
            "realWidth:%s, realHeight:%s, panelWidth:%s, panelHeight:%s, xOffset:%s, yOffset:%s",
            w, h, panelWidth1, panelHeight1, dX, dY
        )

        // Initialised with the second-pass size; the side length is then read again after init
        // instead of reusing length.
        DiyGiftHelper.init(
            panelWidth1.toFloat(), panelHeight1.toFloat(),
            binding.giftPanel
        )

        val side = DiyGiftHelper.getPatternSquareLength()
        binding.giftPanel.setBounds(
            side, dX.toFloat(), dY.toFloat(),
            panelWidth1.toFloat(), panelHeight1.toFloat()
        )
    }

    /**
     * Does nothing when no GiftShelfController is registered.
     */
    private fun refreshGiftController() {
        RoomController.getController(
            GiftShelfController::class.java
        )?.let {
            it.resumeGiftManager()
        }
    }

    /**
     * 发送DIY礼物
     */
    fun sendGift() {
        // 可赠送礼物
        val info = binding.giftPanel.selectedGift ?: return
        // With no emitted value the count is 0, so it takes the toast branch whenever minGiftNum
        // is positive.
        val giftNum = binding.giftPanel.giftNumSubject.value ?: 0
        val preset: GiftDiyPresetShape? = binding.giftPanel.selectedPreset
        // Without a preset, the title is empty and pointNum counts as 0 below.
        val title = preset?.title ?: ""

        if (giftNum >= binding.giftPanel.minGiftNum) { //检验参数
            // Returns silently if the panel cannot produce DIY data, so nothing is sent or
            // tracked.
            val diyData: JSONObject = binding.giftPanel.getGiftDiyInfo() ?: return
            GiftDiyUtil.sendDiyGift(
                info,
                giftNum,
                diyData,
                this,
                GiftSendResponseHandler(
                    info,
                    title,
                    giftNum,
                    this
                )
            )
            // Refreshes right after the send is handed off, without waiting for the server
            // response.
            refreshGiftController()
        } else {
            ToastUtil.showToast(activity, "消耗10个以上才可以送出哦", Toast.LENGTH_SHORT)
            //礼物数量不够
            val amount = giftNum - (preset?.pointNum ?: 0)
            GiftTracker.trackPresetSend(info.NAME, title, info.SALE_ID.toString(), amount)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeThemeEvent(event: ThemeEvent) {
        // The bars get the theme through onThemeChanged when it is non-null, and then again
        // through the two direct calls.
        onThemeChanged(event.theme)
        topBar.onThemeChanged(event.theme)
        bottomBar.onThemeChanged(event.theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; binding must be set before any other member touches
        // it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.gift_diy_panel_fragment, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so no bus event reaches the handlers
        // after the view is gone.
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRoomEvent(event: GameRoomEvent) {
        when (event.type) {
            // Only types 83 and 84 refresh; every other type is ignored here.
            83, 84 -> refreshGiftController()
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftDiyEvent(event: GiftDiyEvent) {
        // Type 3 hides the tip before the 5-second timer set in onViewCreated would.
        if (event.type == 3) {
            UiTools.setViewVisibility(binding.tipView, View.GONE)
        }
    }

    /**
     * 退出登录,刷新礼物面板
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(loginOutEvent: LoginOutEvent) {
        refreshGiftController()
    }

    /**
     * 刷新礼物面板
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeldaLinEvent(event: GameRoomEvent) {
        if (ChannelDataController.getInstance().sessionManager.isEnabled()) {
            refreshGiftController()
        }
    }

    override fun onResume() {
        super.onResume()
        //检查是否存在安全问题
        RxUtils.singleOnBackground {
            // Runs off the main thread. If no SecurityService is registered, the check is skipped,
            // and the 0 only gives the Single a value to emit.
            ServiceRegistry.getService(SecurityService::class.java)?.checkSecurityInfoFromGift()
            0
        }.subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomGameTypeChangeEvent(event: GameTypeEvent) {
        refreshGiftController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegisterUtil.register(this)

        // The same list instance is shared by the pager adapter and topBar.
        val giftInfoStateList: MutableList<GiftListState> = GiftListState.factory.createSamples()
        binding.viewPager.adapter = GiftDiyPagerAdapter(
            childFragmentManager, giftInfoStateList
        )

        topBar = GiftDiyPanel(binding, giftInfoStateList)
        bottomBar = GiftDiyBottomBar(this, binding.root)
        // Must follow the bar assignments, because onThemeChanged forwards the theme to both bars.
        onThemeChanged(ChannelDataController.getCydeLia())

        // Hides the tip 5000 ms after the view is created unless a type-3 GiftDiyEvent already
        // did.
        binding.tipView.postDelayed({ UiTools.setViewVisibility(binding.tipView, View.GONE) }, 5000L)

        // Deferred until the panel has been measured; see updatePanelLayout.
        binding.giftPanel.post {
            updatePanelLayout()
        }
    }

    override fun onThemeChanged(theme: CydeLia?) {
        // A null theme changes nothing. Otherwise one of four backgrounds is chosen by dark mode
        // and orientation.
        theme?.let {
            val backgroundRes = when {
                it.isDark -> {
                    if (isLandscape) R.drawable.gift_diy_panel_bg_dark_landscape else R.drawable.gift_diy_panel_bg_dark
                }
                else -> {
                    if (isLandscape) R.drawable.gift_diy_panel_bg_light_landscape else R.drawable.gift_diy_panel_bg_light
                }
            }

            CydeLiaHelper.setBackgroundRes(binding.themeBackground, backgroundRes)
            topBar.onThemeChanged(it)
            bottomBar.onThemeChanged(it)
        }
    }

    /**
     * Captures gift, title, count and timing when the handler is built, that is, when sendGift
     * runs.
     */
    class GiftSendResponseHandler(
        model: GiftModel,
        private val title: String,
        private val giftNum: Int,
        fragment: GiftDiyPanelFragment
    ) : TcpResponseHandler() {

        private val giftName = model.NAME
        private val saleId: String = model.SALE_ID.toString()
        private val startTime: Long = fragment.startTime
        /**
         * Whole seconds from fragment creation to sending, truncated; e.g. 12500 ms gives 12.
         */
        private val await = ((System.currentTimeMillis() - startTime) / 1000)
        override fun onResponse(
            cid: String?,
            response: Int,
            seq: Int,
            jsonData: JsonData?
        ) {
            // A response without JSON data is ignored.
            if (jsonData == null || jsonData.mJsonData == null) {
                return
            }
            // Only a result of 0 is tracked; a missing result defaults to -1 and is not tracked.
            if (jsonData.mJsonData.optInt("result", -1) == 0) {
                GiftTracker.trackPresetUse(
                    giftName,
                    title,
                    giftNum,
                    saleId,
                    startTime,
                    await
                )
            }
        }
    }

}
