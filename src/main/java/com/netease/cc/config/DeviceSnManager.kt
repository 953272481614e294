/*
 * Builds a device serial from the Android ID, OAID and GAID, and stores it in AppConfig and
 * PushConfig. start() runs refreshDeviceSn(), which checks the agreement and RoomState gates,
 * starts OAID and GAID collection, and schedules checkAndSaveDeviceSn() 3000 ms later. That method
 * reads the stored values and hashes them into a 15-character identifier. When the identifier
 * differs from the stored push UUID, it replaces it, posts a SpecialKVChangeEvent and submits a
 * report.
 */
package com.netease.cc.config

import com.netease.cc.common.config.AppConfig
import com.netease.cc.common.config.PushConfig
import com.netease.cc.common.utils.ReportUtil
import com.netease.cc.rx2.RxUtils
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.GaidUtils
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import ixtaria.adapter.SpecialKVChangeEvent
import com.netease.cc.common.log.Logger
import oaid.OaidHelper
import org.greenrobot.eventbus.EventBus
import app.state3.RoomState
import java.util.UUID

/**
 * androidID、OAID、GAID 组合重建设备标识符的算法方案
 */
object DeviceSnManager {
    /**
     * Wait before checkAndSaveDeviceSn reads the stored identifiers; a GAID that reaches saveGaid
     * after this delay is left out of that run.
     */
    private const val delayMillis = 3000L
    private const val TAG = "CCDeviceSNManager"
    /**
     * Stored as reBuildSn when none of the three identifiers passes isSafe.
     */
    private const val NULL_SN = "NULL"

    private fun refreshDeviceSn() {
        if (!AppConfig.getIsUserAgreeAgreementInAppStart()) {
            return
        }
        // Read only for the log message below.
        val reBuildSn = AppConfig.getReBuildSn("")
        if (!RoomState.getInstance().isEnabled()) {
            Logger.e(TAG, "skip get reBuildSn because not new install $reBuildSn")//只针对首次安装的用户
            return
        }
        OaidHelper.getInstance().init(AppContext2.getApplication())
        // The GAID arrives in a callback and is persisted rather than returned;
        // checkAndSaveDeviceSn later reads it back from AppConfig.
        GaidUtils.getGaid { gaid -> saveGaid(gaid) }
        RxUtils.runDelayed({ checkAndSaveDeviceSn() }, delayMillis)
    }

    private fun saveGaid(gaid: String?) {
        // A null or empty GAID leaves any earlier stored value in place.
        if (StringUtils.isNotEmpty(gaid)) {
            AppConfig.setDeviceGAID(gaid)
        }
    }


    private fun checkAndSaveDeviceSn() {
        val androidId: String = DeviceInfo.getAndroidId(AppContext2.getContext())
        val oaid: String = AppConfig.getDeviceOAID()
        val gaid: String = AppConfig.getDeviceGAID()

        val isAndroidIdSafe: Boolean = androidId.isSafe()
        val isOAIDSafe: Boolean = oaid.isSafe()
        val isGAIDSafe: Boolean = gaid.isSafe()

        Logger.e(TAG, "checkAndSaveDeviceSn: " +
                "androidId:$androidId $isAndroidIdSafe, " +
                "oaid:$oaid $isOAIDSafe, " +
                "gaid:$gaid $isGAIDSafe")

        // One usable identifier is enough to go on; unusable ones are still joined into the hashed
        // string below as they are.
        if (!isAndroidIdSafe && !isOAIDSafe && !isGAIDSafe) {
            Logger.e(TAG, "get reBuildSn fail")
            AppConfig.setReBuildSn(NULL_SN)
            return
        }

        // nameUUIDFromBytes gives an MD5-based UUID of the joined string, which has 32 hex
        // characters without dashes; the first 15 are kept and the first of those becomes 'x', so
        // a UUID beginning 1a2b3c4d-5e6f-7a8b yields xa2b3c4d5e6f7a8.
        val compoundUU = UUID.nameUUIDFromBytes("$androidId$oaid$gaid".toByteArray())
            .toString()
            .replace("-", "")
            .substring(0, 15)
            .let { md5ed ->
                StringBuilder(md5ed).apply {
                    setCharAt(0, 'x')
                }
            }
            .toString()
        Logger.e(TAG, "checkAndSaveDeviceSn: compoundUUID:$compoundUU")
        // Stored with a leading '3', making reBuildSn 16 characters, while the push UUID below
        // keeps the bare 15.
        AppConfig.setReBuildSn("3$compoundUU")

        // Only a changed value is written, announced and reported, so later runs with the same
        // identifiers do nothing further.
        if (compoundUU != PushConfig.getDeviceRandomUUID()) {
            Logger.e(TAG, "update sn")
            PushConfig.setDeviceRandomUUID(compoundUU)
            EventBus.getDefault().post(SpecialKVChangeEvent("DEVICE_SN"))

            //埋点 算法激活情况
            ReportUtil.submitReport(AppContext2.getApplication(), "activate_rebuild_sn",
                ReportUtil.toKeyValueList(
                    "version", DeviceInfo.getVersionName(AppContext2.getContext()),
                    "android_id", androidId,
                    "oaid", oaid,
                    "gaid", gaid
                )
            )
        }
    }

    /**
     * Matches values made only of zeros, either as one run or as dash-separated runs, such as 0000
     * or 0000-0000-0000.
     */
    private val nonZeroRegx: Regex = "^0+$|^(0+-)*0+$".toRegex()
    /**
     * An identifier counts as usable when it is not empty and is not made only of zeros.
     */
    private fun String.isSafe(): Boolean {
        return StringUtils.isNotEmpty(this) && !matches(nonZeroRegx)
    }

    fun start() {
        refreshDeviceSn()
    }
}
