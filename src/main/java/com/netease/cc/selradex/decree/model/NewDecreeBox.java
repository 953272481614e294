/*
 * Models a decree box that drops after a countdown and then runs up to maxterm signing terms, each
 * an open duration followed by an interval. The constructor reads the server JSON, fills the
 * duration, interval and falldown pairs, and precomputes in timeline the absolute millisecond end
 * of the fall-down and of each later duration and interval. The get…Timestamp methods index that
 * array by the current term, so a caller can recompute remaining seconds from the clock. compareTo
 * ranks boxes for display order.
 */
package com.netease.cc.selradex.decree.model;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDecreeBox extends Box implements Comparable, Serializable {

    public int uid;
    //发起人昵称
    public String nick = "";
    //duration[0]当期剩余秒数,duration[1]每期时长(秒)
    public int[] duration = new int[]{0, 180};
    //interval[0]当前间隔剩余秒数,interval[1]每次间隔时长(秒)
    public int[] interval = new int[]{0, 5};
    //盲盒下落倒计时(秒)
    public int[] falldown = new int[]{0, 5};
    //各阶段结束的绝对时间戳(毫秒)
    private long[] timeline = new long[7];
    //第几期
    public int term = 0;
    //总期数
    public int maxterm = 3;
    //随机时间上限
    public int random = 0;
    //是否签过到
    public boolean signed = false;
    //盲盒是否掉落
    public boolean dropOff = false;

    public int ptype;
    public String purl = "";
    public int topcid;
    public int subcid;

    /**
     * j_data must not be null. timestamp is set before buildTimeline, which measures every entry
     * from it.
     */
    public NewDecreeBox(JSONObject j_data) {
        timestamp = System.currentTimeMillis();
        type = BOX_TYPE_NEW_DECREE;

        source = BOX_TYPE_NEW_DECREE;
        name = "圣旨到";
        waittingTimer = 5;
        uid = j_data.optInt("uid");
        term = j_data.optInt("term");
        maxterm = j_data.optInt("maxterm", 3);
        random = j_data.optInt("random", 0);
        topcid = j_data.optInt("topcid");
        subcid = j_data.optInt("subcid");

        ptype = j_data.optInt("ptype");
        purl = j_data.optString("purl", "");

        lotteryId = j_data.optString("itemid");
        // signed only counts when the TCP session is logged in and the field equals 1.
        signed = UserConfig.isTcpLogin() && (j_data.optInt("signed") == 1);

        String nickTmp = j_data.optString("nick");
        if (nickTmp != null)
            nick = nickTmp;

        JSONArray durationJson = j_data.optJSONArray("duration");
        if (durationJson != null) {
            // A pair is replaced only if the array exists. If the second getInt fails, index 0
            // keeps its new value and index 1 keeps its default.
            try {
                duration[0] = durationJson.getInt(0);
                duration[1] = durationJson.getInt(1);
            } catch (JSONException eD) {

            }
        }

        JSONArray intervalJson = j_data.optJSONArray("interval");
        if (intervalJson != null) {
            try {
                interval[0] = intervalJson.getInt(0);
                interval[1] = intervalJson.getInt(1);
            } catch (JSONException eI) {

            }
        }

        JSONArray falldownJson = j_data.optJSONArray("falldown");
        if (falldownJson != null) {
            try {
                falldown[0] = falldownJson.getInt(0);
                falldown[1] = falldownJson.getInt(1);
            } catch (JSONException eF) {

            }
        }

        buildTimeline();
    }

    /**
     * Entry 0 ends the fall-down, odd entry 2k-1 ends term k's duration, and even entry 2k ends
     * term k's interval. Entries before the current term are skipped and stay 0, and so is the
     * current duration when it has run out. The first computed entry starts from timestamp plus
     * the remaining seconds; later ones chain from the previous entry with the full lengths.
     * Example: term 2, duration {60,180}, interval {0,5} makes entries 3 to 6 t+60000, t+65000,
     * t+245000 and t+250000.
     */
    private void buildTimeline() {
        for (int i = 0; i < timeline.length; i++) {
            // 只计算当前期及之后的时间点
            if ((i < term * 2 - 1 && term != 0) || (i == term * 2 - 1 && duration[0] <= 0))
                continue;
            long build = i == 0 ? timestamp : (timeline[i - 1] == 0 ? timestamp : timeline[i - 1]);
            int deltaSeconds;
            if (i == 0) {
                deltaSeconds = falldown[0];
            } else if (i % 2 == 0) {
                //interval[0]还没减完，没减完就选[0]
                deltaSeconds = (timeline[i - 1] == 0) ? interval[0] : interval[1];
            } else {
                deltaSeconds = (timeline[i - 1] == 0) ? duration[0] : duration[1];
            }
            timeline[i] = build + deltaSeconds * 1000;
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (!(o instanceof NewDecreeBox))
            return 1;
        NewDecreeBox another = (NewDecreeBox) o;
        if (another.term != 0) {
            if (this.term == 0)
                return -1;
            if (this.duration[0] == 0) {
                if (another.duration[0] != 0)
                    return -1;
                else
                    return another.interval[0] - this.interval[0];
            }
        } else {
            // 对方未掉落时按掉落倒计时比较
            if (this.term != 0)
                return 1;
            return another.falldown[0] - this.falldown[0];
        }

        if (another.duration[0] == 0)
            return 1;
        if (!this.signed) {
            if (another.signed)
                return 1;
            else
                return another.duration[0] - this.duration[0];
        } else {
            if (another.signed)
                return another.duration[0] - this.duration[0];
            else
                return -1;
        }
    }

    public long getDurationTimestamp() {
        // Returns 0 when the term has no slot; for example, term 0 gives index -1 and term 4 gives
        // index 7.
        return (term * 2 - 1 < 0 || term * 2 - 1 >= timeline.length) ? 0 : timeline[term * 2 - 1];
    }

    public long getFallDownTimestamp() {
        // This entry is only computed while term is 0; otherwise it is skipped and stays 0.
        return timeline[0];
    }

    public long getIntervalTimestamp() {
        return (term * 2 < 0 || term * 2 >= timeline.length) ? 0 : timeline[term * 2];
    }

    @Override
    public String toString() {
        return String.format(Locale.CHINA, "NewDecreeBox{" +
                "topcid=%d, " +
                "subcid=%d, " +
                "uid=%d, " +
                "nick='%s', " +
                "duration=%s, " +
                "interval=%s, " +
                "falldown=%s, " +
                "term=%d, " +
                "maxterm=%d, " +
                "random=%d, " +
                "signed=%s" +
                "} %s", topcid, subcid, uid, nick, Arrays.toString(duration), Arrays.toString(interval), Arrays.toString(falldown), term, maxterm, random, signed, super.toString());
    }
}
