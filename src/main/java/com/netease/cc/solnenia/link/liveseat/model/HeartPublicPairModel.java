/*
 * Models one couple's intimacy record. parseFromJSON turns a JSON object's "couple" array into a
 * list of these, and beautifyString renders the pair's nicknames for display. equals and hashCode
 * compare records only by couple id, total intimacy and member list, so two records that differ
 * only in seats or msg count as equal.
 */
package com.netease.cc.solnenia.link.liveseat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.utils.JsonModel;

import app.common.ListUtil;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 心动公屏情侣亲密度信息
 */
public class HeartPublicPairModel extends JsonModel {

    /**
     * Reads only the "couple" array and ignores every other key of obj.
     */
    public static List<HeartPublicPairModel> parseFromJSON(@NonNull JSONObject obj) {
        return parseArray(obj.optJSONArray("couple"), HeartPublicPairModel.class);
    }

    @SerializedName("right_seq")
    public int rightSeq;

    @SerializedName("left_seq")
    public int leftSeq;

    @SerializedName("cp_id")
    public String coupleId;

    @SerializedName("cp_info")
    public List<SolneNiaLinkListUserModel> coupleInfo;

    @SerializedName("total_intimacy")
    public int totalIntimacy;

    @SerializedName("msg")
    public String msg;

    public String beautifyString() {
        // Slots 0 and 1 hold the two partners. A slot for which getOrNull gives null shows 离线用户,
        // so user A at index 0 with nothing at index 1 yields "A & 离线用户".
        SolneNiaLinkListUserModel user1 = ListUtil.getOrNull(coupleInfo, 0);
        SolneNiaLinkListUserModel user2 = ListUtil.getOrNull(coupleInfo, 1);
        String user1Nick = user1 != null ? user1.nick : "离线用户";
        String user2Nick = user2 != null ? user2.nick : "离线用户";
        return user1Nick + " & " + user2Nick;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass check, a subclass instance never equals a base-class or
        // sibling-class instance, even when the compared fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HeartPublicPairModel that = (HeartPublicPairModel) obj;
        return totalIntimacy == that.totalIntimacy && Objects.equals(coupleId, that.coupleId) && Objects.equals(coupleInfo, that.coupleInfo);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields that equals compares, which keeps the two consistent.
        return Objects.hash(coupleId, totalIntimacy, coupleInfo);
    }
}
