/*
 * Base for decoded replies: the constructor reads result, reason and serial_number from the JSON
 * payload. The opt accessors expose the payload's data field, and the succ variants do so only
 * when result is 0. A null payload is treated as a failed reply with result -100.
 */
package com.netease.cc.common.tcp.event;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;

import app.protocol.sid.UnsignedShortUtil;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventObject {

    private static final int TCP_TIMEOUT_RESULT_CODE = -100;

    public int result;
    public String reason = "";
    public int serialNumber = 0;

    public int sid;
    public int cid;

    public JsonData mData;

    public EventObject(int sid, int cid, JsonData data) {
        this.sid = sid;
        this.cid = cid;
        // Null data leaves mData null and reason empty, and result becomes -100.
        if (data == null) {
            this.result = TCP_TIMEOUT_RESULT_CODE;
        } else {
            this.mData = data;
            // A payload without a result key gets -1, so it counts as failed.
            this.result = mData.mJsonData.optInt("result", -1);
            this.reason = mData.mJsonData.optString("reason", "");
            this.serialNumber = mData.mJsonData.optInt("serial_number", 0);
        }
        // Any nonzero result, the -100 case included, is logged as a debug line.
        if (result != 0) {
            Logger.debug("TCP", toString(), true);
        }
    }

    public boolean isFailed() {
        return result != 0;
    }

    public boolean isSuccessful() {
        return result == 0;
    }

    @Nullable
    public JSONObject optData() {
        if (mData == null || mData.mJsonData == null) {
            return null;
        }
        return mData.mJsonData.optJSONObject("data");
    }

    @Nullable
    public JSONArray optSuccArray() {
        // Result 0 can only come from non-null data, since null data forces -100, so mData is
        // non-null here.
        if (isSuccessful() && mData.mJsonData != null) {
            return mData.mJsonData.optJSONArray("data");
        }
        return null;
    }


    @Nullable
    public JSONObject optSuccData() {
        return isSuccessful() ? optData() : null;
    }

    public boolean success() {
        return result == 0;
    }

    @Override
    public @NotNull String toString() {
        return String.format(Locale.getDefault(), "EventObject{result=%d, reason='%s', serialNumber=%d, "
                + "sid=%d, cid=%d, mData=%s}", result, reason, serialNumber,
                UnsignedShortUtil.toUnsignedShort(sid), UnsignedShortUtil.toUnsignedShort(cid), mData);
    }
}
