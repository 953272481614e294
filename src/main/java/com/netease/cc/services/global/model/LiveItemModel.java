/*
 * Models one live-room entry from a list response: anchor identity, room and stream details,
 * corner badges and recommendation data. Recommendation getters delegate to the nested rec_sys
 * model and fall back to fixed values such as "-2", "other", 0 or an empty list when it is absent,
 * while getRecFrom first prefers the top-level recom_from value. getCheckedCover builds a cropped
 * jpeg cover URL through a caller's ImageUrlBuilder, and appendExtraDmData spreads the
 * pass-through extra_dm_data JSON into a caller's map. equals and hashCode work on field values
 * rather than on identity.
 */
package com.netease.cc.services.global.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.RecSysModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/*
*直播间列表的model
* 服务器返回item，即为一个直播间的消息
* */

public class LiveItemModel extends JsonModel {

    //uid基本信息
    public int uid;
    public int ccid;
    public int ptype;
    public String purl;
    public String nickname;

    //直播间信息
    public int channel_id;
    public int room_id;
    public int visitor;
    @SerializedName("hot_score")
    public int heatScore;
    public int gametype;
    public String livetype;
    public String gamename;
    public String title;
    public String cover;
    public String startat;
    public int width, height;
    public int capture_type;
    //音视频连麦标记
    public int is_audiolive = 0;
    public int videoconnmic;
    @SerializedName("tag_name")
    public String tagName;
    /**
     * seats appears in none of toString, equals or hashCode, so two items that differ only in
     * seats compare equal.
     */
    public List<LiveSeatModel> seats;

    //ent 频道缩略图
    @SerializedName("ent_wide_cover")
    public String entWideCover = "";
    @SerializedName("cover_gif")
    public String coverGif1_1;
    @SerializedName("cover_gif2")
    public String coverGif16_9;
    /**
     * Picks entWideCover only when gametype is 65005 and that field is non-empty, and cover
     * otherwise. It then has the supplied builder crop the image to width by height, force the
     * resize and request jpeg.
     */
    public String getCheckedCover(int width, int height, @NonNull ImageUrlBuilder imageUrlBuilder) {
        // E.g. gametype 65005 with entWideCover "" still falls back to cover.
        boolean isEntWide = 65005 == gametype && StringUtils.isNotEmpty(entWideCover);
        return imageUrlBuilder
                .setCropSize(width, height)
                .setForceResize(true)
                .setFormat("jpeg")
                .resolveUrl(isEntWide ? entWideCover : cover);
    }

    //左标（娱乐）
    public GameLeftSubscript left_subscript;
    //右标（娱乐）
    public EntRightSubscript right_subscript;
    //个人标签 区分与付费标签
    @SerializedName("personal_label")
    public String personalLabel;

    //大推荐信息用
    public RecSysModel rec_sys;
    //推荐来源，优先于 rec_sys 的 rec_from
    @SerializedName("recom_from")
    public String recFrom;

    /**
     * Stays -1000 unless a parsed value overwrites it.
     */
    public int roomtype = -1000;

    /*获取推荐参数*/
    public String getRecomToken() {
        // Returns "-2" when there is no rec_sys; when rec_sys exists, "-2" is also passed to it as
        // its own fallback.
        return rec_sys == null ? "-2" : rec_sys.getRecomToken("-2");
    }

    /**
     * Does the same lookup with a fallback chosen by the caller, used both when rec_sys is null
     * and inside rec_sys.
     */
    public String getRecomToken(String defaultStr) {
        return rec_sys == null ? defaultStr : rec_sys.getRecomToken(defaultStr);
    }

    public String getAlgo() {
        return rec_sys == null ? "-2" : rec_sys.getAlgo("-2");
    }

    public String getAlgo(String defalutStr) {
        return rec_sys == null ? defalutStr : rec_sys.getAlgo(defalutStr);
    }

    public ArrayList<String> getSubAlgo() {
        // Returns a fresh empty list when rec_sys is null, so this branch never hands callers a
        // null.
        return rec_sys == null ? new ArrayList<String>() : rec_sys.getSubAlgo();
    }

    public double getScore() {
        // 0 when there is no recommendation data.
        return rec_sys == null ? 0 : rec_sys.getScore();
    }

    public String getItemId() {
        return rec_sys == null ? "-2" : rec_sys.getItemId("-2");
    }

    public String getItemId(String defaultStr) {
        return rec_sys == null ? defaultStr : rec_sys.getItemId(defaultStr);
    }

    public String getRecFrom() {
        // Uses "miss" as the fallback for the lookup below.
        return getRecFrom("miss");
    }

    /**
     * Resolution order is a non-empty recFrom, then rec_sys's value, then defaultStr; e.g. recFrom
     * "" with rec_sys null returns defaultStr.
     */
    public String getRecFrom(String defaultStr) {
        // 优先取 recFrom 字段
        if (StringUtils.isNotEmpty(recFrom)) {
            return recFrom;
        }
        // 后取 rec_sys.rec_from
        return rec_sys == null ? defaultStr : rec_sys.getRecFrom(defaultStr);
    }

    /**
     * True only when a right badge exists and has a non-empty icon URL.
     */
    public boolean isRightSubscrightPic() {
        return this.right_subscript != null && StringUtils.isNotEmpty(this.right_subscript.m_icon);
    }

    public boolean hasEntRightSubscright() {
        // Works like the check above, but tests the badge's meta text instead of its icon.
        return this.right_subscript != null && StringUtils.isNotEmpty(this.right_subscript.meta);
    }


    /**
     * tagName wins when it is non-empty; otherwise this returns gamename, which may itself be
     * null.
     */
    public String getEntLeftBottomText() {
        if (StringUtils.isNotEmpty(tagName)) {
            return tagName;
        }
        return gamename;
    }

    public String getYWName() {
        // "other" when there is no recommendation data.
        return rec_sys == null ? "other" : rec_sys.getYWName();
    }

    /**
     * Reports heatScore, not visitor, as the corner number.
     */
    public int getLivingRightDownCornerNumber() {  //热度
        return heatScore;
    }

    public boolean isAudioLive(){
        // Only a value of exactly 1 counts as audio live; the default 0 does not.
        return is_audiolive==1;
    }

    // 频道类型，默认为 1
    public int getChannelType(){
        // Returns the constant 1; no field of the item affects it.
        return 1;
    }
    //新增额外透传字段
    @Nullable @SerializedName("extra_dm_data") public String extraDmData;

    /**
     * Copies each top-level key of the extraDmData JSON object into data and returns that same
     * map, creating one when data is null. Keys already in data are overwritten, e.g. data {a=0,
     * b=2} with extraDmData {"a":1} becomes {a=1, b=2}. Values are stored as org.json returns
     * them, so nested objects stay JSONObject or JSONArray and explicit nulls become
     * JSONObject.NULL.
     */
    public HashMap<String, Object> appendExtraDmData(HashMap<String, Object> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        JSONObject jsonObject = null;
        if (StringUtils.isNotEmpty(extraDmData)) {
            try {
                // A malformed string is only logged; jsonObject stays null and data comes back
                // with nothing added.
                jsonObject = new JSONObject(extraDmData);
            } catch (JSONException e) {
                Logger.warn(e.toString());
            }
        }
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, jsonObject.opt(key));
            }
        }
        return data;
    }

    @Nullable
    public String getExtraDmData() {
        return extraDmData;
    }

    /**
     * Lists nearly every field for logging, but leaves out tagName and seats.
     */
    @Override
    public String toString() {
        return "LiveItemModel{" +
                "uid=" + uid +
                ", ccid=" + ccid +
                ", ptype=" + ptype +
                ", purl='" + purl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", channel_id=" + channel_id +
                ", room_id=" + room_id +
                ", visitor=" + visitor +
                ", heatScore=" + heatScore +
                ", gametype=" + gametype +
                ", livetype='" + livetype + '\'' +
                ", gamename='" + gamename + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", startat='" + startat + '\'' +
                ", entWideCover='" + entWideCover + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", capture_type=" + capture_type +
                ", left_subscript=" + left_subscript +
                ", right_subscript=" + right_subscript +
                ", rightBottomSubscript=" + rightBottomSubscript +
                ", is_audiolive=" + is_audiolive +
                ", videoconnmic=" + videoconnmic +
                ", coverGif1_1='" + coverGif1_1 + '\'' +
                ", coverGif16_9='" + coverGif16_9 + '\'' +
                ", personalLabel='" + personalLabel + '\'' +
                ", rec_sys=" + rec_sys +
                ", recFrom='" + recFrom + '\'' +
                ", roomtype=" + roomtype +
                ", extraDmData='" + extraDmData + '\'' +
                '}';
    }

    //频道 播放器右下角孵化标
    @SerializedName("rightbottom_subscript") public RightBottomSubscript rightBottomSubscript;

    /**
     * Requiring the exact same class means a subclass instance never equals a plain LiveItemModel.
     * Every value field except seats is compared, including recommendation data and badges, so two
     * entries for the same room differ once visitor or heatScore changes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveItemModel item = (LiveItemModel) o;
        return uid == item.uid &&
                ccid == item.ccid &&
                ptype == item.ptype &&
                channel_id == item.channel_id &&
                room_id == item.room_id &&
                visitor == item.visitor &&
                heatScore == item.heatScore &&
                gametype == item.gametype &&
                width == item.width &&
                height == item.height &&
                capture_type == item.capture_type &&
                is_audiolive == item.is_audiolive &&
                videoconnmic == item.videoconnmic &&
                roomtype == item.roomtype &&
                Objects.equals(purl, item.purl) &&
                Objects.equals(nickname, item.nickname) &&
                Objects.equals(livetype, item.livetype) &&
                Objects.equals(gamename, item.gamename) &&
                Objects.equals(title, item.title) &&
                Objects.equals(cover, item.cover) &&
                Objects.equals(startat, item.startat) &&
                Objects.equals(entWideCover, item.entWideCover) &&
                Objects.equals(left_subscript, item.left_subscript) &&
                Objects.equals(right_subscript, item.right_subscript) &&
                Objects.equals(rightBottomSubscript, item.rightBottomSubscript) &&
                Objects.equals(coverGif1_1, item.coverGif1_1) &&
                Objects.equals(coverGif16_9, item.coverGif16_9) &&
                Objects.equals(personalLabel, item.personalLabel) &&
                Objects.equals(rec_sys, item.rec_sys) &&
                Objects.equals(recFrom, item.recFrom) &&
                Objects.equals(extraDmData, item.extraDmData) &&
                Objects.equals(tagName, item.tagName);
    }

    @Override
    public int hashCode() {
        // Hashes the fields that equals compares, minus tagName. Because this is a subset, equal
        // items still get equal hashes, and items that differ only in tagName collide.
        return Objects.hash(uid, ccid, ptype, purl, nickname, channel_id, room_id, visitor, heatScore, gametype, livetype,
                gamename, title, cover, startat, entWideCover, width, height, capture_type, left_subscript, right_subscript,
                rightBottomSubscript, is_audiolive, videoconnmic, coverGif1_1, coverGif16_9, personalLabel, rec_sys,
                recFrom, roomtype, extraDmData);
    }
}
