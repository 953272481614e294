/*
 * Sends VIP room TCP requests under request id 63 with sub ids 1 to 5. The first three methods
 * hand the raw JSONObject reply to a caller-supplied consumer on the Android main thread. The last
 * two log through ApiObserverHolder observers and give nothing back to the caller.
 */
package app.ixvifen

import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.roomdata.ChannelDataController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object VipApiHelper {
    private const val tag = "dq-vip-api"

    /**
     * game_type is read from ChannelDataController each time this is called. Here observeOn comes
     * before subscribeOn, but subscribeOn applies to the upstream wherever it sits. The request
     * still runs on IO, and the callback still runs on the main thread.
     */
    fun requestRoomInfo(cid: Int, isFree: Int, callback: NoErrorConsumer<JSONObject>) {
        TcpRxHelper.requestWithParams(
            63,
            1,
            TcpRxHelper.mapOf("game_type", ChannelDataController.getGameId(), "cid", cid, "is_free", isFree)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(callback)
    }

    fun enterVipRoom(cid: Int, guestUid: Int, viproomTicket: String?, callback: NoErrorConsumer<JSONObject>) {
        TcpRxHelper.requestWithParams(
            63,
            2,
            TcpRxHelper.mapOf("cid", cid, "guest_uid", guestUid, "viproom_ticket", viproomTicket)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    fun queryVipRoomInfo(channelId: Int, viproomId: String?, callback: NoErrorConsumer<JSONObject>) {
        TcpRxHelper.requestWithParams(
            63,
            3,
            TcpRxHelper.mapOf("cid", channelId, "viproom_id", viproomId)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    fun fetchVipRoomInfo(channelId: Int, viproomId: String?) {
        TcpRxHelper.requestWithParams(
            63,
            4,
            TcpRxHelper.mapOf("cid", channelId, "viproom_id", viproomId)
        )
            .subscribeOn(Schedulers.io())
            .subscribe(ApiObserverHolder("$tag getVipRoomInfo").observer)
    }

    fun checkTargetUser(targetUid: Int) {
        // A uid of zero or below returns early without sending anything.
        if (targetUid <= 0) return
        TcpRxHelper.requestWithParams(63, 5, TcpRxHelper.mapOf("cid", targetUid))
            .subscribeOn(Schedulers.io())
            .subscribe(ApiObserverHolder("$tag checkTargetUser").observer)
    }
}
