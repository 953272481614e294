/*
 * Builds a paged pay-history query and sends it over TCP through TcpRxHelper. It returns an
 * Observable that runs the request on the io scheduler and delivers results on the Android main
 * thread. queryPayHistoryWithDefaults is a static helper that swaps in default page and size
 * values according to mask bits, then delegates.
 */
package pay.history;

import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.TcpRxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class PayHistoryRepository {
    public static Observable queryPayHistoryWithDefaults(PayHistoryRepository repository, boolean isRechargeType, String startDay, String endDay, int page, int size, int defaultMask, Object marker) {
        // Mask flags 8 and 16 select the default page and page size
        if ((defaultMask & 8) != 0) {
            page = 1;
        }
        if ((defaultMask & 16) != 0) {
            size = 20;
        }
        // Example: defaultMask 24 with page 5 and size 50 sends page 1 and size 20; marker is
        // never read.
        return repository.queryPayHistory(isRechargeType, startDay, endDay, page, size);
    }

    @Nullable
    public final Observable<JSONObject> queryPayHistory(boolean isRechargeType, @Nullable String startDay, @Nullable String endDay, int page, int size) {
        Map map = new HashMap();
        // Dates are sent only as a pair: both must be non-null and non-empty, so any start day
        // with a null or empty endDay sends only page and size.
        if (startDay != null) {
            if (startDay.length() > 0) {
                if (endDay != null) {
                    if (endDay.length() > 0) {
                        map.put("start_day", startDay);
                        map.put("end_day", endDay);
                    }
                }
            }
        }
        map.put("page", Integer.valueOf(page));
        map.put("size", Integer.valueOf(size));
        Logger.info("PayHistoryRepository", "isRechargeType=" + isRechargeType + ", params=" + map);
        // The flag picks between two fixed request identifiers; both send the same parameter map.
        if (isRechargeType) {
            Observable<JSONObject> rechargeRequest = TcpRxHelper.requestWithFlag(43088, 2, false, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            return rechargeRequest;
        }
        Observable<JSONObject> payRequest = TcpRxHelper.requestWithFlag(43446, 1, false, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return payRequest;
    }
}
