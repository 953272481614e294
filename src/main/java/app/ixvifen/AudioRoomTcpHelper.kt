/*
 * Sends a heart-play user-info TCP request built from an AudioHeartPlayRequest and only logs what
 * comes back. requestHeartPlayUserInfo flattens the request into a key/value map and sends it
 * under ids 42736/1, with the subscription on the IO scheduler. HeartPlayUserInfoObserver handles
 * the result and logs either the reply's "data" object or the error message.
 */
package app.ixvifen

import com.netease.cc.audiohall.controller.heartplay.AudioHeartPlayRequest
import com.netease.cc.common.log.Logger
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.TcpRxHelper
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object AudioRoomTcpHelper {
    private const val tag = "dq-AudioRoomTcpHelper"

    private fun buildParams(requestInfo: AudioHeartPlayRequest): Map<Any, Any> {
        return TcpRxHelper.mapOf(
            "optype", requestInfo.optType,
            "gametype", requestInfo.gameType,
            "is_login", requestInfo.isLogin
        )
    }

    fun requestHeartPlayUserInfo(requestInfo: AudioHeartPlayRequest) {
        Logger.debug(tag, "getHeartPlayUserInfo requestInfo:$requestInfo")
        TcpRxHelper.requestWithParams(
            42736,
            1,
            buildParams(requestInfo)
        )
            .subscribeOn(Schedulers.io())
            .subscribe(HeartPlayUserInfoObserver())
    }

    /**
     * Logs only the "data" child of the reply, so a reply without it logs null. Nothing is passed
     * back to the caller.
     */
    class HeartPlayUserInfoObserver : NoErrorConsumer<JSONObject>() {
        override fun onNext(o: JSONObject) {
            Logger.debug(tag, "getHeartPlayUserInfo json:${o.optJSONObject("data")}")
        }

        override fun onError(e: Throwable) {
            Logger.error(tag, "getHeartPlayUserInfo error ${e.message}")
        }
    }
}
