/*
 * Reacts to game-type events on the main thread by loading banner data for the current join type
 * and game id, then dispatching any pending banner gift. When the helper holds a positive sale id,
 * a GiftInfo is built from the stored gift config and offered to the listener. A true answer
 * triggers a replay request, the gift is reported, and the sale id is cleared. With no sale id,
 * the helper is asked to request the effect again. Event bus registration follows onRegister and
 * onDestroy.
 */
package app.banner2

import android.text.TextUtils
import com.netease.cc.activity.channel.game.combo.model.GiftInfo
import com.netease.cc.activity.channel.shield.RoomShieldDataManager
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.roomdata.enterroom.BannerGiftEffectHelper
import app.room.di.RxRoomController
import lordenor.gametype.GameTypeEvent
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.roomcontroller.ControllerRegistry
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import javax.inject.Inject

/**
 * Plays the banner gift effect for a room. It runs each time a GameTypeEvent arrives while the
 * controller is registered between onRegister and onDestroy.
 */
class BannerGiftController @Inject constructor(registry: ControllerRegistry?) :
    RxRoomController(registry) {

    /**
     * Holds the pending banner sale id and sn id between initBannerData and handleBannerGiftPlay,
     * and is released in onDestroy.
     */
    private val effectHelper: BannerGiftEffectHelper =
        BannerGiftEffectHelper()
    /**
     * Set true only while the gift is offered to the listener and reported, then reset at the end
     * of handleBannerGiftPlay, so code called synchronously from the listener sees true.
     */
    private var handling: Boolean = false

    interface BannerGiftListener {
        /***
         *
         * @return 返回true表示已经处理
         */
        fun onReceiveGiftInfo(giftInfo: GiftInfo?): Boolean
    }

    /**
     * With no listener, handled stays false and no replay is requested.
     */
    private var giftListener: BannerGiftListener? = null

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops further GameTypeEvent calls from reaching the released helper.
        EventBusRegisterUtil.unregister(this)
        effectHelper.release()
    }

    fun isHandling(): Boolean {
        return handling
    }

    private fun handleBannerGiftPlay() {
        val saleId = effectHelper.getMBannerSaleId()
        Logger.debug("dq-banner-gift", "handleBannerGiftPlay saleid=$saleId")
        // A sale id of zero or below takes the else branch and asks the helper to request the
        // effect again instead of playing.
        if (saleId > 0) {
            // Only this sale id counts as a blind box, and only then is the sn id sent in the
            // report.
            val isBlindBox: Boolean = saleId == 1004
            val snId: String = effectHelper.getSnId() ?: ""
            val giftData = ChannelConfigDBUtil.getGameGiftData(saleId)
            // With no stored config the method returns early, before handling is set and without
            // clearing the sale id.
            if (giftData == null) {
                return
            }
            val mp4 = giftData.meffect_mp4
            val giftInfo = GiftInfo(mp4, giftData.mp4Align)
            giftInfo.saleId = saleId
            val effectNum: Int = giftData.bigEffectNum
            // Falls back to 1 when bigEffectNum is zero or negative, so 0 gives 1 and 3 gives 3.
            giftInfo.num = if (effectNum > 0) effectNum else 1
            handling = true
            var handled = false
            if (null != giftListener) {
                handled = giftListener!!.onReceiveGiftInfo(giftInfo)
            }
            if (handled) {
                requestReplayEffect()
            }
            Logger.debug(
                "dq-banner-gift",
                "$handled banner onReceiveGiftInfo mp4Url=$mp4"
            )
            //上报特效
            reportBannerGift(
                giftData.NAME,
                if (isBlindBox) snId else ""
            )

            // Cleared only after dispatch and reporting, so a later event plays again only if
            // initBannerData sets a new id.
            effectHelper.setMBannerSaleId(0)
        } else {
            effectHelper.requestEffectAgain()
        }
        handling = false
    }

    fun requestReplayEffect() {
        effectHelper.realRequestReplayEffectService()
    }

    fun setGiftListener(listener: BannerGiftListener?) {
        this.giftListener = listener
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameTypeEvent?) {
        // The check runs before initBannerData, so no banner data is loaded while gift effects are
        // shielded.
        if (RoomShieldDataManager.isGiftShieldEnabled()) {
            Logger.debug("dq-banner-gift", "礼物特效屏蔽了，不处理")
            return
        }
        val gametype = ChannelDataController.getInstance().joinType
        val gameId = ChannelDataController.getGameId()
        // Must run before handleBannerGiftPlay, which reads the sale id and sn id from the helper.
        effectHelper.initBannerData(gametype, gameId)
        handleBannerGiftPlay()
    }

    private fun reportBannerGift(giftName: String, snId: String) {
        val paramsInfo =
            ReportInfo()
        paramsInfo.put("if_this_room", "0")
        // An empty sn id leaves the sn_id key out of the report.
        if (!TextUtils.isEmpty(snId)) {
            paramsInfo.put("sn_id", snId)
        }
        paramsInfo.getParams()
        ClickEventJsonBuilder.newBuilder()
            .setEventIdAndCommon("clk_new_2_9_5")
            .addEventClassify("弹窗", "大额礼物横幅", "其他曝光")
            .addLogFromPage("N20241", "355942")
            .addMainInfoPairs("item_name", giftName)
            .addOtherInfo(paramsInfo)
            .send()
    }
}
