/*
 * Wraps two TCP requests on sid 6183, cid 1 to subscribe and cid 2 to unsubscribe. Both send
 * os_type android, the subscriber and the regid, and return the reply as an Observable of
 * JSONObject.
 */
package push;

import com.netease.cc.rx2.TcpRxHelper;

import io.reactivex.Observable;

import org.json.JSONObject;

public class PushSubscriptionApi {

    public static Observable<JSONObject> subscribePush(String subscriber, String regId) {
        return TcpRxHelper.requestBySidCid(6183, 1, TcpRxHelper.mapOf(
                "os_type", "android",
                "subscriber", subscriber,
                "regid", regId
        ));
    }

    public static Observable<JSONObject> unsubscribePush(String subscriber, String regId) {
        // Same parameters as subscribePush; only the cid differs.
        return TcpRxHelper.requestBySidCid(6183, 2, TcpRxHelper.mapOf(
                "os_type", "android",
                "subscriber", subscriber,
                "regid", regId
        ));
    }
}
