/*
 * Handles the tag submission response: success is ignored, and errors go to the base consumer and
 * are then logged by message.
 */
package com.netease.cc.main.zenrator.model

import com.netease.cc.common.log.Logger
import com.netease.cc.rx2.NoErrorConsumer
import org.json.JSONObject

class TagSubmitObserver : NoErrorConsumer<JSONObject>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.warn(e.message)
    }

    override fun onNext(jsonObject: JSONObject) {
    }
}
