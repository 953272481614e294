/*
 * Wraps a JSONObject consumer that logs each reply under "dq-server" with the given apiTag in
 * front: debug level on success, error level with the throwable on failure.
 */
package app.ixvifen

import com.netease.cc.common.log.Logger
import com.netease.cc.rx2.NoErrorConsumer
import org.json.JSONObject

class ApiObserverHolder(apiTag: String) {
    val observer = object : NoErrorConsumer<JSONObject>() {
        override fun onNext(o: JSONObject) {
            Logger.debug("dq-server", "$apiTag success:$o")
        }

        override fun onError(e: Throwable) {
            Logger.error("dq-server", "$apiTag error", e)
        }
    }
}
