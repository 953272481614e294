/*
 * Serializable record for one points packet, mapped by Gson and also passed through Java
 * serialization. Its timestamps are in seconds, and updateExpireTime can shift them onto the
 * device clock. Equality and hashing use only id. A custom writeObject/readObject pair carries the
 * JSONObject extra field as text.
 */
package com.netease.cc.gift.pointspacket.model;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 积分红包弹出框展示
 */
public class MiriZoModel implements Serializable {

    public String id; //主信息

    /**
     * Overwritten with the device time in seconds by updateCountDownTime.
     */
    @SerializedName("server_ts")
    public long currentTime;

    @SerializedName("expired_at")
    public long expireTime;//结束时间

    @SerializedName("created_at")
    public long createTime;

    public int num; //可抢个数

    public String words;//弹文字

    public int sum;//总积分

    public UserInfo publisher;//发起人

    public int available;//1 可抢，0不可抢

    public int topcid;

    public int subcid;

    /**
     * Not Java-serializable itself; writeObject and readObject carry it as JSON text.
     */
    public JSONObject extra;//其它信息

    public int cur_sum;// 当前发出积分

    public int cur_num;// 当前发出个数

    public long gened_at;// 红包被挖出来的时间

    /**
     * The offset is device-now seconds minus responseTime, and it is added to both timestamps.
     * Example: responseTime 1000, device now 1003, so offset 3 and an expireTime of 1060 becomes
     * 1063. Calls with responseTime of zero or less change nothing. Each call adds again, so
     * repeated calls accumulate.
     */
    public void updateExpireTime(long responseTime) {
        if (responseTime > 0) {
            long offset = System.currentTimeMillis() / 1000 - responseTime;
            expireTime += offset;
            createTime += offset;
        }
    }

    public void updateCountDownTime() {
        this.currentTime = System.currentTimeMillis() / 1000;
    }

    public boolean isAvailable() {
        return available == 1;
    }

    /**
     * Two models are equal when their ids match, whatever their other fields; hashCode uses the
     * same id so the two agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MiriZoModel model = (MiriZoModel) o;
        return id.equals(model.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * JSONObject is not Serializable, so extra is written as its JSON text; the field itself stays
     * visible to Gson.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // extra is cleared only during defaultWriteObject so the JSONObject is not written, and
        // the finally block restores it even if writing throws.
        JSONObject json = extra;
        extra = null;
        try {
            out.defaultWriteObject();
        } finally {
            extra = json;
        }
        // Written after the default fields; readObject must read it in the same position.
        out.writeObject(json != null ? json.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A null here means extra was null when written, so the field keeps its default.
        String json = (String) in.readObject();
        if (json != null) {
            try {
                extra = new JSONObject(json);
            } catch (JSONException e) {
                // Malformed JSON text surfaces as an IOException wrapping the JSONException.
                throw new IOException(e);
            }
        }
    }
}
