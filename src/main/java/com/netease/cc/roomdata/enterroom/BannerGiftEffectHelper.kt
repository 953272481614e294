/*
 * Decides whether an entry-room banner or gift effect needs a replay request. initBannerData
 * resets state, then updateBannerData parses the join message, copies the resulting sale id into
 * both mBannerSaleId and saleId, and lets filterSaleId clear listed ids and possibly raise
 * needRequestReplay. Later, requestEffectAgain posts a delayed TCP request built from saleId and
 * snId only when that flag is set. release cancels any request still pending on the main-looper
 * handler.
 */
package com.netease.cc.roomdata.enterroom

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.netease.cc.activity.channel.common.model.GiftModel
import com.netease.cc.activity.channel.data.BannerGiftMotiveData
import com.netease.cc.activity.channel.data.BannerMsgMotiveData
import com.netease.cc.activity.channel.data.CommonBannerMotiveData
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.utils.JsonModel
import app.ui.common.AppContext2

/**
 * 进场礼物和banner动效辅助逻辑
 */
class BannerGiftEffectHelper {

    /**
     * Raised by parseJoinType or filterSaleId and cleared by initBannerData or an unmatched join
     * type; only requestEffectAgain reads it.
     */
    private var needRequestReplay = false

    /**
     * 接口来的动效id
     */
    private var mBannerSaleId = 0

    /**
     * 重新请求动效接口，会使用到
     */
    private var saleId = 0

    /**
     * 重新请求动效接口，会使用到
     */
    private var snId: String? = ""

    /**
     * 游戏类型
     */
    private var mGameType = 0

    /**
     * 进场消息
     */
    private var mJoinType: String? = "join"

    /**
     * A parsed id found here is zeroed in mBannerSaleId, and the local config decides whether a
     * replay is requested.
     */
    private val sBannerSaleIdWhiteList = listOf(2106, 2902, 2903, 10686)

    /**
     * Bound to the main looper, so delayed requests run on the main thread; release removes them.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    fun setSnId(value: String?) {
        this.snId = value
    }

    fun getSnId(): String? {
        return this.snId
    }

    fun getMBannerSaleId(): Int {
        return mBannerSaleId
    }

    fun setMBannerSaleId(saleId: Int) {
        mBannerSaleId = saleId
    }


    fun initBannerData(joinType: String?= "join", gameType: Int) {
        // The reset must come before updateBannerData, because parsing may set snId and the replay
        // flag again.
        this.needRequestReplay = false
        this.mBannerSaleId = 0
        this.snId = ""
        mJoinType = joinType
        mGameType = gameType
        updateBannerData()
    }

    /**
     * 接口最新消息结合配置列表判断是是否需要忽略动效
     */
    private fun filterSaleId() {
        // For example, a parsed id of 2902 leaves saleId at 2902 but mBannerSaleId at 0; the
        // replay flag is set only if the config for 2902 asks for it.
        for (whiteSaleId in sBannerSaleIdWhiteList) {
            if (whiteSaleId == mBannerSaleId) {
                Logger.debug(
                    "dq-banner-gift",
                    "ignore banner effect,whiteSaleId=${whiteSaleId}"
                )
                val gameGiftData: GiftModel? = ChannelConfigDBUtil.getGameGiftData(whiteSaleId)
                if (gameGiftData != null && gameGiftData.isShouldReplayEffect) {
                    this.needRequestReplay = true
                }
                mBannerSaleId = 0
                break
            }
        }
    }

    /**
     * @param joinType 进房消息
     * @param gameType 动效播放的游戏
     */
    private fun parseJoinType(joinType: String?, gameType: Int): Int {
        // Null or empty input returns 0 and leaves the replay flag untouched.
        if (TextUtils.isEmpty(joinType))
            return 0
        var bannerSaleId = 0
        var needReplay = false
        // Any exception is swallowed, and bannerSaleId is returned as assigned so far.
        try {
            // The first matching substring picks the parser; each branch acts only when the effect
            // gametype equals gameType and shouldRePlayEffect is true.
            when {
                joinType!!.contains("mob-gift-banner") -> { //banner全局礼物跑道
                    val bannerMotiveData = JsonModel.parseObject(
                        joinType,
                        BannerGiftMotiveData::class.java
                    )
                    val info = bannerMotiveData?.info
                    if (info != null && info.effect_info?.gametype == gameType) {
                        if (info.shouldRePlayEffect()) {
                            bannerSaleId = info.saleid
                            snId = info.effect_info?.sn_id
                            needReplay = true
                        }
                    }
                }
                joinType.contains("all-new-hengfu-%s") -> {//横幅消息跑道
                    val bannerMsgMotiveData = JsonModel.parseObject(
                        joinType,
                        BannerMsgMotiveData::class.java
                    )
                    val info = bannerMsgMotiveData?.info
                    if (info != null && info.effect_info?.gametype == gameType) {
                        if (info.shouldRePlayEffect()) {
                            bannerSaleId = info.saleid
                            snId = info.effect_info?.sn_id
                            needReplay = true
                        }
                    }
                }
                joinType.contains("mob-game-圣旨") || joinType.contains(
                    "all-room-spq-yyCPbdmyytq-1"
                ) -> {//圣旨全局消息
                    val cpbdMotiveData =
                        JsonModel.parseObject(joinType, CommonBannerMotiveData::class.java)
                    val info = cpbdMotiveData?.info
                    if (info != null && info.effect_info?.gametype == gameType) {
                        if (info.shouldRePlayEffect()) {
                            bannerSaleId = info.saleid
                            snId = info.effect_info?.sn_id
                            needReplay = true
                        }
                    }
                }
                else -> {
                    // A message of any other kind clears a flag left from before.
                    needRequestReplay = false
                }
            }
            // A replay with sale id 0 raises the flag here and returns 0; a non-zero id raises it
            // only through filterSaleId.
            if (needReplay && bannerSaleId == 0) {
                needRequestReplay = true
            }
            Logger.debug(
                "dq-banner-gift",
                "bannerSaleId=${bannerSaleId},gameType=${gameType},mJoinType=${joinType}，needReplay=${needRequestReplay}"
            )
        } catch (e: Exception) {

        }
        return bannerSaleId
    }

    private fun updateBannerData() {
        //存储最终需要的动效id
        mBannerSaleId = parseJoinType(mJoinType, mGameType)
        // saleId keeps the parsed id for the replay request, even after filterSaleId zeroes
        // mBannerSaleId.
        saleId = mBannerSaleId
        filterSaleId()
    }

    /**
     * 游戏礼物请求重播banner动效接口
     */
    fun realRequestReplayEffectService() {
        val TIME = 2000L
        // snId and saleId are read when the runnable runs, two seconds after posting, not when it
        // is posted.
        mHandler.postDelayed({
            val jsonData = JsonData.obtain()
            try {
                // The request body carries the fields sn_id and saleid.
                jsonData.mJsonData.put("sn_id", snId)
                jsonData.mJsonData.put("saleid", saleId)
                TCPClient.getInstance(AppContext2.getApplication())
                    .send(41888, 3, jsonData, false, false)
                Logger.debug(
                    "dq-banner-gift",
                    "requestEffectAgain saleId=$saleId,snId=$snId"
                )
            } catch (e: Exception) {

            }
        }, TIME)
    }

    /**
     * 移除所有待执行的延时请求
     */
    fun release() {
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 游戏礼物请求重播banner动效接口
     */
    fun requestEffectAgain() {
        // Does nothing unless parsing or filtering raised the replay flag.
        if (needRequestReplay) {
            realRequestReplayEffectService()
        }
    }

}
