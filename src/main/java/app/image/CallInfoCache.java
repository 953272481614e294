/*
 * Keeps recent speed samples per URL from network call records and, through isReady, reports
 * whether enough fresh samples all meet the configured minimum speed. The map keeps insertion
 * order, so the first key is always the oldest sample. Re-adding a URL moves it to the newest
 * position. Every access locks on the class object, so all instances share one lock, although each
 * instance has its own map. Samples older than 300000 ms (five minutes) are dropped on each insert
 * and make isReady false.
 */
package app.image;

import npm.NpmInfo;
import npm.NpmObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallInfoCache implements NpmObserver {
    private Map<String, ApiSpeedInfo> entries = new LinkedHashMap<>(8);

    /**
     * Each speed is a byte count divided by a duration using integer division. A zero or negative
     * duration divides by 1 instead. For example, 2000 bytes sent in 4 and 8000 received in 10
     * give 500 and 800, and the average is 10000 / 14 = 714.
     */
    private ApiSpeedInfo buildRecord(NpmInfo callInfo) {
        ApiSpeedInfo info = new ApiSpeedInfo();
        info.url = callInfo.url;
        info.totalTime = callInfo.getTotalDuration();
        long sendTime = callInfo.getSendDuration();
        if (sendTime > 0) {
            info.upwardSpeed = callInfo.requestBodySize / sendTime;
        } else {
            info.upwardSpeed = callInfo.requestBodySize / 1L;
        }
        long receiveTime = callInfo.getReceiveDuration();
        if (receiveTime > 0) {
            info.downwardSpeed = callInfo.responseBodySize / receiveTime;
        } else {
            info.downwardSpeed = callInfo.responseBodySize / 1L;
        }
        long totalTime = sendTime + receiveTime;
        if (totalTime > 0) {
            info.averageSpeed = (callInfo.requestBodySize + callInfo.responseBodySize) / totalTime;
        } else {
            info.averageSpeed = (callInfo.requestBodySize + callInfo.responseBodySize) / 1L;
        }
        info.createTime = System.currentTimeMillis();
        return info;
    }

    @Override
    public List<String> getUrlFilters() {
        return Collections.singletonList("*");
    }

    @Override
    public void onNpmInfo(NpmInfo callInfo) {
        synchronized (CallInfoCache.class) {
            // Removing first makes the put below add the URL at the end. Putting an existing key
            // into a LinkedHashMap keeps its old position.
            if (entries.containsKey(callInfo.url)) {
                entries.remove(callInfo.url);
            }
            // drop the oldest entry once the reference size is reached
            if (!entries.isEmpty() && entries.size() >= LoadingOptConfig.getInstance().getReferenceDataSize()) {
                entries.remove(entries.keySet().iterator().next());
            }
            // Keys are collected first because removing entries while iterating entrySet would
            // throw ConcurrentModificationException.
            List<String> expiredKeys = new ArrayList<>();
            for (Map.Entry<String, ApiSpeedInfo> entry : entries.entrySet()) {
                ApiSpeedInfo info = entry.getValue();
                if (System.currentTimeMillis() - info.createTime > 300000L) {
                    expiredKeys.add(entry.getKey());
                }
            }
            for (String key : expiredKeys) {
                entries.remove(key);
            }
            ApiSpeedInfo speedInfo = buildRecord(callInfo);
            entries.put(callInfo.url, speedInfo);
        }
    }

    public boolean isReady() {
        synchronized (CallInfoCache.class) {
            if (entries.size() < LoadingOptConfig.getInstance().getReferenceDataSize()) {
                return false;
            }
            long currentTime = System.currentTimeMillis();
            long minSpeed = LoadingOptConfig.getInstance().getMinNetworkSpeed();
            for (ApiSpeedInfo info : entries.values()) {
                // A single slow or stale sample makes isReady false, even when the map is full.
                if (info.averageSpeed < minSpeed || currentTime - info.createTime > 300000L) {
                    return false;
                }
            }
            return true;
        }
    }
}
