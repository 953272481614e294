/*
 * Decides whether the rank feature is on by comparing a threshold from a lazily built
 * SolneNiaRankLevelConfig with the logged-in user's wealth level. isRankSwitchOn reads the config,
 * returns true if the getter yields null, and otherwise returns the result of matchWealthLevel.
 */
package com.netease.cc.activity.channel.config

import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.roomdata.ChannelDataController
import app.roomconfig.SolneNiaRankLevelConfig
import app.roomconfig.RankLevelConfig
import user.session.UserDataManager

object RankSwitchConfig {
    private val TAG: String = this::class.java.simpleName

    /**
     * Built on first access and then reused for every later call.
     */
    private val solneNiaSwitch by lazy { SolneNiaRankLevelConfig() }

    private val switchConfig: RankLevelConfig? get() = solneNiaSwitch

    // -2 or lower: always off, -1: always on, otherwise the logged-in user's wealth level must reach it
    private fun matchWealthLevel(configLevel: Int): Boolean {
        val userLevel = UserDataManager.getWealthLevel()
        Logger.debug(TAG, "matchWealthLevel: userLevel=$userLevel, configLevel=$configLevel")
        if (configLevel <= -2) {
            return false
        }
        if (configLevel == -1) {
            return true
        }
        // The login check runs after the -1 case, so -1 passes even without login; with config 5,
        // userLevel 7 passes only when logged in.
        if (!UserConfig.isTcpLogin()) {
            Logger.debug(TAG, "未登录")
            return false
        }
        return userLevel >= configLevel
    }

    fun isRankSwitchOn(): Boolean {
        val config: RankLevelConfig? = switchConfig
        if (config == null) {
            Logger.info(TAG, "this game type[${ChannelDataController.getGameId()}] switch config impl not found, return!")
            return true
        }
        val levelCondition = matchWealthLevel(config.getRankLevel())
        Logger.debug(TAG, "config=$config, levelCondition=${levelCondition}")
        return levelCondition
    }
}
