/*
 * Sends shield requests over the app's TCP channel and keeps UserInfoConfig's local record of
 * shielded uids in line with the replies. fetchShieldList and updateShield use different command
 * ids under the same service id. Both return early when TCP is not logged in, and both route
 * replies through handleResponse to parseResponse. parseResponse checks the result, reads
 * data.filter_uids, rewrites the local record and then reports success. Timeouts are only logged
 * for the fetch but are reported to the callback for updates, and requests can be cancelled by the
 * tag passed to send.
 */
package com.netease.cc.activity.channel.personalinfo.fragment;

import androidx.annotation.Nullable;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.config.UserInfoConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserShieldTcp {
    private static final String TAG = "UserShieldTcp";

    /**
     * Values sent as op_type by updateShield.
     */
    public static final int OP_SHIELD = 1;
    public static final int OP_UNSHIELD = 2;

    /**
     * onFailure gets isTimeout true only from the update timeout path, and then reason is null.
     */
    public interface ShieldCallback {
        void onSuccess();

        void onFailure(boolean isTimeout, @Nullable String reason);
    }

    public static void cancelRequest(String tag) {
        TcpHelper.getInstance().cancel(tag);
    }

    /**
     * No callback is passed, so a failed fetch is only logged.
     */
    public static void fetchShieldList(String tag) {
        if (!UserConfig.isTcpLogin()){
            Logger.warnMessage(TAG, "fetchShieldList ignore isTcpLogin:false");
            return;
        }

        Logger.info(TAG, "fetchShieldList uid:%s", UserConfig.getUserUID());

        TcpHelper.getInstance().send(tag, 5, 265, JsonData.obtain(),
                true, false, new TcpResponseHandler() {
                    @Override
                    public void onResponse(String tag, int sid, int cid, JsonData jsonData) {
                        handleResponse("fetchShieldList", jsonData,null);
                    }

                    @Override
                    public void onTimeout(String tag, int sid, int cid) {
                        super.onTimeout(tag, sid, cid);
                        Logger.warn(TAG, "onTimeout sid:%s, cid:%s", sid, cid);
                    }
                });
    }

    /**
     * optInt returns 0 when "result" is missing, so a reply without that key counts as success. An
     * update reply that carries filter_uids also rewrites the local record.
     */
    private static void parseResponse(String tag, JsonData jsonData,@Nullable ShieldCallback callback) {
        if (jsonData == null || jsonData.mJsonData == null) {
            Logger.warn(TAG, "%s jsonData or mJsonData is null", tag);
            invokeCallback(callback, false, "jsonData is null");
            return;
        }

        int result = jsonData.mJsonData.optInt("result");
        if (result != 0) {
            String reason = jsonData.mJsonData.optString("reason");
            Logger.warn(TAG, "%s result:%s, reason:%s", tag, result, reason);
            invokeCallback(callback, false, reason);
            return;
        }
        JSONObject dataObj = jsonData.mJsonData.optJSONObject("data");
        if (dataObj == null) {
            Logger.warn(TAG, "%s data is null", tag);
            invokeCallback(callback, false, "data is null");
            return;
        }

        // A missing list leaves the local cache untouched and an empty list clears it; either way
        // the call still counts as success.
        JSONArray targetUidAry = dataObj.optJSONArray("filter_uids");
        if (targetUidAry == null || targetUidAry.length() <= 0) {
            Logger.info(TAG, "%s uidAry is empty", tag);
            if (targetUidAry != null) {
                UserInfoConfig.clear();
            }
        } else {
            Logger.info(TAG, "%s uidAry:%s", tag, targetUidAry);
            // Clearing before re-adding makes the local record match the reply exactly; a repeated
            // uid is just set again.
            UserInfoConfig.clear();
            for (int i = 0; i < targetUidAry.length(); i++) {
                String uid = targetUidAry.optString(i);
                UserInfoConfig.setHasShieldUser(uid);
            }

        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Called only from parseResponse, so isTimeout is always false here.
     */
    private static void invokeCallback(@Nullable ShieldCallback callback, boolean isTimeout, String reason) {
        if (callback != null) {
            callback.onFailure(isTimeout, reason);
        }
    }

    /**
     * When not logged in, the callback is never invoked. The puts and the send are inside the try,
     * so a thrown exception is logged and the callback is not called.
     */
    public static void updateShield(String tag, int beOpUid, int opType, ShieldCallback callback) {
        if (!UserConfig.isTcpLogin()){
            Logger.warnMessage(TAG, "optShield ignore isTcpLogin:false");
            return;
        }

        Logger.info(TAG, "optShield uid:%s, beOpUid:%s, opType:%s", UserConfig.getUserUID(), beOpUid, opType);
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("filter_uid", beOpUid);
            data.mJsonData.put("op_type", opType);

            TcpHelper.getInstance().send(tag, 5, 266, data,
                    true, false, new TcpResponseHandler() {
                        @Override
                        public void onResponse(String tag, int sid, int cid, JsonData jsonData) {
                            handleResponse("optShield", jsonData, callback);
                        }

                        @Override
                        public void onTimeout(String tag, int sid, int cid) {
                            super.onTimeout(tag, sid, cid);
                            Logger.warn(TAG, "onTimeout sid:%s, cid:%s", sid, cid);
                            notifyCallback(callback, true, null);
                        }
                    });
        } catch (Exception e) {
            Logger.error(TAG, "optShield exception!", e);
        }
    }

    /**
     * Public counterpart of invokeCallback; the update timeout uses it with isTimeout true and a
     * null reason.
     */
    public static void notifyCallback(ShieldCallback callback, boolean isTimeout, String reason) {
        if (callback != null) {
            callback.onFailure(isTimeout, reason);
        }
    }

    /**
     * The tag here is only a log label ("fetchShieldList" or "optShield"), not the request tag
     * used for cancelling.
     */
    public static void handleResponse(String tag, JsonData data, ShieldCallback callback) {
        UserShieldTcp.parseResponse(tag, data, callback);
    }
}
