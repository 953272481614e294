/*
 * Builds one device-info JSON for the process, caches it in the static DfsConfig.deviceInfo, and
 * asks a host-supplied requester to swap the stored device id for one matched by the server. init
 * should run first: it stores the configuration that replaceDeviceId reads and fills RuntimeInfo,
 * whose object buildDeviceInfo stores under "r". Without init, RuntimeInfo.getInfo returns null,
 * and JSONObject.put with a null value leaves "r" out.
 */
package com.netease.epay.brick.dfs;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.brick.shareid.DevIdWrap;

import device.match.DebugLog;
import device.match.DeviceMatchInfo;

import com.netease.epay.brick.dfs.device.id.DeviceIdentifier;
import com.netease.epay.brick.dfs.runtime.RuntimeInfo;

import cache.ValueCache;

import deviceinfo.AppInfoCollector;
import deviceinfo.HardwareInfoCollector;
import deviceinfo.SystemInfoCollector;

import ids.DeviceIds;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoManager {

    /**
     * The first successful entry fills the caller's object in place, or a new one if null, and
     * that object becomes the cache. Every later call ignores both arguments and returns the
     * cached object.
     */
    public static JSONObject buildDeviceInfo(final Context context, JSONObject deviceInfo) {
        JSONObject jsonObject = deviceInfo;
        if (DfsConfig.deviceInfo == null) {
            // The null check is repeated inside the lock so that two threads arriving together
            // collect only once.
            synchronized (DfsConfig.class) {
                if (DfsConfig.deviceInfo == null) {
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    // One try wraps every put. If a collector throws, say at "c", then "id1" to
                    // "h" are kept, the remaining keys are missing, and that partial object is
                    // still cached for good.
                    try {
                        jsonObject.put("id1", DeviceIds.getId1(context));
                        // ValueCache is keyed by "id2", and the callable lets it obtain a value
                        // from DeviceIds.createId2 when it needs to create one.
                        jsonObject.put("id2", ValueCache.getOrCreate(context, "id2", new Callable<String>() {
                            public String call() {
                                return DeviceIds.createId2();
                            }
                        }));
                        jsonObject.put("id3", DeviceIdentifier.getId3());
                        jsonObject.put("id4", DeviceIdentifier.getId4());
                        jsonObject.put("id5", DeviceIds.getId5(context));
                        jsonObject.put("id6", DeviceIdentifier.getId6());
                        jsonObject.put("h", HardwareInfoCollector.getHardwareInfo(context));
                        jsonObject.put("c", HardwareInfoCollector.getCpuInfo());
                        jsonObject.put("s", HardwareInfoCollector.getStorageInfo());
                        jsonObject.put("v", SystemInfoCollector.getConfigInfo(context));
                        jsonObject.put("e", SystemInfoCollector.getSystemInfo(context));
                        jsonObject.put("n", SystemInfoCollector.getNetworkInfo(context));
                        jsonObject.put("a", AppInfoCollector.getAppInfo(context));
                        jsonObject.put("r", RuntimeInfo.getInfo());
                    } catch (Exception e) {
                        DebugLog.debug("deviceInfo ：" + e);
                    }
                    // Assigned even after an exception, so collection is never retried.
                    DfsConfig.deviceInfo = jsonObject;
                }
            }
        }
        return DfsConfig.deviceInfo;
    }

    public static void init(Application application, DfsConfig.ConfigBuilder configBuilder) {
        DfsConfig.setConfig(configBuilder);
        DeviceIdentifier.init(application);
        RuntimeInfo.collect();
    }

    public static void replaceDeviceId(Context context, final Map map) {
        // getConfig never returns null, but with no configuration set its requester is null and
        // the method does nothing.
        DfsConfig.DeviceIdRequester requester = DfsConfig.getConfig().requester;
        if (requester != null && context != null) {
            requester.request(context, DfsConfig.ReplaceDeviceIdConstants.replaceDeviceIdPath, new DfsConfig.DeviceIdRequester.ParamsBuilder() {
                @Override
                public JSONObject build() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A JSONException leaves an empty body, which is still sent.
                        jsonObject.put("deviceFingerprint", DevIdWrap.getFpV2(context, map));
                    } catch (JSONException ignore) {
                    }
                    return jsonObject;
                }
            }, new DfsConfig.DeviceIdRequester.RequestCallback<DeviceMatchInfo>() {
                @Override
                public void onSuccess(DeviceMatchInfo deviceMatchInfo) {
                    // The stored UUID changes only when the server returns a non-empty matchDevId
                    // that differs from devId. A null result or an equal id leaves it as it is.
                    if (deviceMatchInfo != null && !TextUtils.isEmpty(deviceMatchInfo.matchDevId) && !deviceMatchInfo.matchDevId.equals(deviceMatchInfo.devId)) {
                        DevIdWrap.refreshUUID(context, deviceMatchInfo.matchDevId);
                    }
                }

                // Errors are dropped, so a failed request leaves the current id unchanged.
                @Override
                public void onError(String str, String str2) {
                }
            });
        }
    }
}
