/*
 * Handles PK-related TCP traffic under request id 42585: two one-shot requests and two broadcast
 * streams, each on its own sub id. sendFlag and sendInvitation subscribe on the IO scheduler and
 * report through observer classes. The invitation observer forwards the reply's "data" to an
 * optional JsonCallback. observePkInfo and observeInvitation return Observables that log each raw
 * push, unwrap its result data, map it to a model class and finally apply the owner's bindToEnd2
 * transformer.
 */
package app.ixvifen

import android.text.TextUtils
import app.json2.JsonCallback
import app.ixradex.LifecycleProvider
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossPkInfo
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossPkInvitation
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossPkInvitationRequest
import com.netease.cc.common.log.Logger
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.TcpRxHelper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object CrossPkTcpHelper {

    private const val tag = "dq-pk-tcp"

    fun sendFlag(flag: String?) {
        // A null or empty flag sends no request, and no observer is notified.
        if (TextUtils.isEmpty(flag)) return
        TcpRxHelper.requestWithParams(42585, 6, TcpRxHelper.mapOf("flag", flag))
            .subscribeOn(Schedulers.io())
            .subscribe(PkBoxRewardObserver())
    }

    /**
     * 发送PK邀请
     */
    fun sendInvitation(requestInfo: AudioCrossPkInvitationRequest, callback: JsonCallback?) {
        TcpRxHelper.requestWithParams(42585, 3, buildParams(requestInfo))
            .subscribeOn(Schedulers.io())
            .subscribe(CrossPkInvitationObserver(callback))
    }

    private fun buildParams(info: AudioCrossPkInvitationRequest): Map<Any, Any> {
        return TcpRxHelper.mapOf(
            "operate", info.operate,
            "invite_cid", info.invite_cid,
            "invite_id", info.invite_id,
            "if_not_disturb", info.if_not_disturb,
        )
    }

    /**
     * Passes the reply's "data" object to the callback, or null on error. The callback therefore
     * gets null both for a failed request and for a reply that lacks "data".
     */
    class CrossPkInvitationObserver(val callback: JsonCallback?) : NoErrorConsumer<JSONObject>() {
        override fun onNext(o: JSONObject) {
            val json = o.optJSONObject("data")
            Logger.info(tag, "handleAudioCrossPKInvitation json:$json")
            callback?.onJsonReceived(json)
        }

        override fun onError(e: Throwable) {
            Logger.warn(tag, "handleAudioCrossPKInvitation error", e)
            callback?.onJsonReceived(null)
        }
    }

    /**
     * 接收PK信息[AudioCrossPkInfo]
     */
    fun observePkInfo(owner: LifecycleProvider): Observable<AudioCrossPkInfo>? {
        // doOnNext runs before resultDataOrError, so a push that the unwrap step turns into an
        // error is still logged. compose is applied last, so the owner's bindToEnd2 transformer
        // wraps the whole chain.
        return TcpRxHelper.broadcastObservable(42585, 1)
            .doOnNext { o: JSONObject -> logPkInfo(o) }
            .flatMap(RxJsonUtils.resultDataOrError())
            .map(RxJsonUtils.modelMapper(AudioCrossPkInfo::class.java))
            .compose(owner.bindToEnd2())
    }

    private fun logPkInfo(o: JSONObject) {
        Logger.debug("$tag-ON_AUDIO_CROSS_PK_INFO", "data:%s", o)
    }

    /**
     * 接收PK邀请[AudioCrossPkInvitation]
     */
    fun observeInvitation(owner: LifecycleProvider): Observable<AudioCrossPkInvitation>? {
        // Same pipeline as observePkInfo, but on sub id 4 and mapped to AudioCrossPkInvitation.
        return TcpRxHelper.broadcastObservable(42585, 4)
            .doOnNext { o: JSONObject -> logInvitation(o) }
            .flatMap(RxJsonUtils.resultDataOrError())
            .map(RxJsonUtils.modelMapper(AudioCrossPkInvitation::class.java))
            .compose(owner.bindToEnd2())
    }

    private fun logInvitation(o: JSONObject) {
        Logger.debug("$tag-CID_4_INVITATION_DIALOG", "data:%s", o)
    }

    /**
     * Used by sendFlag. It only logs the outcome.
     */
    class PkBoxRewardObserver : NoErrorConsumer<JSONObject>() {
        override fun onNext(o: JSONObject) {
            Logger.info(tag, "getPkBoxReward success:$o")
        }

        override fun onError(e: Throwable) {
            Logger.warn(tag, "getPkBoxReward error", e)
        }
    }
}
