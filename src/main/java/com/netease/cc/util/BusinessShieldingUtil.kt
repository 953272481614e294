/*
 * Fetches a business shield configuration over HTTP, first when the lazily built singleton is
 * created. It keeps the persisted flag for the zalrebex module in step with that reply. in_audit
 * and modules fill two fields that checkShielded combines, while needsZalrebexShield reads the
 * persisted value instead. When the two differ, the store is updated and a TabTapTapEvent is
 * posted.
 */
package com.netease.cc.util

import app.ui.common.AppContext2
import com.netease.cc.common.appchannel.AppChannelUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.constants.ApiConstants
import com.netease.cc.coroutine.runOnMain
import com.netease.cc.even.TabTapTapEvent
import com.netease.cc.kv.BusinessShieldConfig
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.JsonModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 业务屏蔽辅助类，根据后台配置进行开关屏蔽
 */
class BusinessShieldingUtil {
    /**
     * Both fields start as not-audited and empty, so checkShielded returns false until a reply
     * arrives.
     */
    private var inAudit = 0
    private var modules: List<String> = emptyList()

    init {
        fetchShieldConfig()
    }

    private fun checkShielded(module: String): Boolean {
        // Gives true only when in_audit is exactly 1 and the name is listed; in_audit 1 with
        // ["zalrebex"] gives true, while in_audit 0 with the same list gives false.
        return inAudit == 1 && modules.contains(module)
    }

    //陪玩
    fun needsZalrebexShield(): Boolean {
        return BusinessShieldConfig.getBusinessNeedShield(zalrebexKey)
    }

    fun  fetchShieldConfig() {
        val channel = AppChannelUtil.getCcAppChannel(AppContext2.getContext())
        HttpClient2.getInstance().url(ApiConstants.businessShieldConfigUrl)
            .param("channel", channel)
            .param("app_version", DeviceInfo.getVersionNameClean(AppContext2.getContext()))
            .param("appname", "ccyy")
            .param("os_type", "android")
            .build().execute()
            .flatMap(RxJsonUtils.codeResponseMapper())
            .compose(RxTransformers.getIoMainTransformer())
            .subscribe(object : NoErrorConsumer<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    inAudit = t.optInt("in_audit", 0)
                    modules =
                        JsonModel.parseArray(t.optJSONArray("modules"), String::class.java)
                    // Writes and notifies only on a change: stored false and fresh true stores
                    // true and posts the event, while equal values do nothing.
                    if (needsZalrebexShield()!=checkShielded(zalrebexKey)){
                        BusinessShieldConfig.setBusinessNeedShield(zalrebexKey,checkShielded(zalrebexKey))
                        runOnMain(500) { postTabTapTapEvent() }
                    }

                    Logger.info(TAG,
                        "后台业务屏蔽配置: inAudit " + inAudit + ", shieleList: " + modules +
                                ", ccAppChannel: " + channel
                    )
                }
            })
    }

    private fun postTabTapTapEvent(){
        EventBus.getDefault().post(TabTapTapEvent(0))
    }
    companion object {
        private const val TAG = "BusinessShieldingUtil"
        private const val zalrebexKey = "zalrebex"
        /**
         * The default lazy builds one instance and starts its fetch on the first getInstance call.
         */
        private val instanceLazy: Lazy<BusinessShieldingUtil> = lazy { BusinessShieldingUtil() }

        @JvmStatic
        fun getInstance(): BusinessShieldingUtil {
            return instanceLazy.value
        }
    }


}
