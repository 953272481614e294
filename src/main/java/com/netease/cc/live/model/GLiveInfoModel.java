/*
 * Describes one live or video item in a listing, adding display fields such as tags, corner
 * labels, activity ids and upload time to the shared live item. Gson fills most fields through
 * their serialized names, while formatUploadTime is set by callers through its setter. Equality
 * and hashing cover this class's fields and the parent's, so two items match only when every
 * compared field matches. Small helpers turn raw integers into flags and choose between
 * alternative values, such as the cover image or the playback count.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.global.model.LiveItemModel;

import app.ui.common.StringUtils;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class GLiveInfoModel extends LiveItemModel {

    /**
     * Prints only fields declared in this class, and not all of them: pushPriority, actId, actName
     * and inherited fields are left out.
     */
    @NotNull
    @Override
    public String toString() {
        return "GLiveInfoModel{" +
                "isStuff=" + isStuff +
                ", tag='" + tag + '\'' +
                ", type=" + type +
                ", topic='" + topic + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", id='" + id + '\'' +
                ", liveGameName='" + liveGameName + '\'' +
                ", carName='" + carName + '\'' +
                ", cornerLabels=" + cornerLabels +
                ", rightCorner=" + rightCorner +
                ", uploadTimeTs=" + uploadTimeTs +
                ", formatUploadTime='" + formatUploadTime + '\'' +
                ", max_pnum=" + max_pnum +
                ", videoid='" + videoid + '\'' +
                ", finished=" + finished +
                ", tabId='" + tabId + '\'' +
                ", partnerPoster='" + partnerPoster + '\'' +
                ", position=" + position +
                '}';
    }

    /** 是否是员工或员工帐号 */
    public boolean isStuff = false;
    public String tag = "";
    /**
     * Starts as TYPE_LIVE, so isLive() returns true unless the JSON supplies a different type.
     */
    public int type = TYPE_LIVE;
    public String topic = "";
    public String linkurl;
    @SerializedName("partner_poster")
    public String partnerPoster;
    @SerializedName("corner_labels")
    public List<PlayLiveInfo.CornerLabel> cornerLabels;
    @SerializedName("right_corner")
    public PlayLiveInfo.RightCorner rightCorner;

    @SerializedName("_id")
    public String id;
    @SerializedName("live_gamename")
    public String liveGameName;
    @SerializedName("car_name")
    public String carName;
    @SerializedName("uploadtime_ts")
    public long uploadTimeTs;
    public String coverRequestUrl;
    /**
     * Has no JSON name; callers set it through setFormatUploadTime, and because equals and
     * hashCode include it, setting it changes how the item compares.
     */
    private String formatUploadTime;

    public int max_pnum;
    public String videoid;
    public int finished = 0;
    public String tabId = "";
    public int position = 0;
    @SerializedName(value = "push_priority")
    public int pushPriority;
    @SerializedName(value = "act_id")
    public String actId = "-2";
    @SerializedName(value = "act_name")
    public String actName = "-2";
    @SerializedName(value = "is_potential")
    public int isPotential;
    @SerializedName(value = "highly_recom")
    public int highlyRecom; // 1-是,0-否
    @SerializedName(value = "personal_ent_tag")
    public String personEntTag; // 个娱标签
    public int livePosition = 0;

    private static final int TYPE_LIVE = 1;

    /**
     * Gson builds objects through this no-arg constructor, so an item whose JSON lacks the
     * inherited room and channel ids keeps -2 for them rather than 0.
     */
    public GLiveInfoModel() {
        room_id = -2;
        channel_id = -2;
    }

    public boolean isLive() {
        return type == TYPE_LIVE;
    }

    /**
     * Only a finished value of exactly 1 counts as finished; the default 0 and any other number
     * read as not finished.
     */
    public boolean finished() {
        return finished == 1;
    }

    public void setFormatUploadTime(String formatUploadTime) {
        this.formatUploadTime = formatUploadTime;
    }

    public String getFormatUploadTime() {
        return formatUploadTime;
    }

    public String getLiveGameName() {
        return liveGameName;
    }

    /**
     * A left corner exists when at least one corner label is present; a null list and an empty
     * list both give false.
     */
    public boolean hasLeftCorner() {
        return null != cornerLabels && !cornerLabels.isEmpty();
    }

    /**
     * A right corner needs both the object and non-empty showText; a corner object with empty text
     * counts as absent.
     */
    public boolean hasRightCorner() {
        return null != rightCorner && StringUtils.isNotEmpty(rightCorner.showText);
    }

    /**
     * Uses instanceof rather than getClass, so a subclass instance can equal a GLiveInfoModel. The
     * parent's equals must pass first. personEntTag and livePosition take no part in the
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GLiveInfoModel)) return false;
        if (!super.equals(o)) return false;
        GLiveInfoModel that = (GLiveInfoModel) o;
        return isStuff == that.isStuff
                && type == that.type
                && uploadTimeTs == that.uploadTimeTs
                && max_pnum == that.max_pnum
                && finished == that.finished
                && position == that.position
                && pushPriority == that.pushPriority
                && highlyRecom == that.highlyRecom
                && isPotential == that.isPotential
                && Objects.equals(tag, that.tag)
                && Objects.equals(topic, that.topic)
                && Objects.equals(linkurl, that.linkurl)
                && Objects.equals(id, that.id)
                && Objects.equals(liveGameName, that.liveGameName)
                && Objects.equals(carName, that.carName)
                && Objects.equals(cornerLabels, that.cornerLabels)
                && Objects.equals(rightCorner, that.rightCorner)
                && Objects.equals(coverRequestUrl, that.coverRequestUrl)
                && Objects.equals(formatUploadTime, that.formatUploadTime)
                && Objects.equals(videoid, that.videoid)
                && Objects.equals(tabId, that.tabId)
                && Objects.equals(partnerPoster, that.partnerPoster)
                && Objects.equals(rightBottomSubscript, that.rightBottomSubscript)
                && Objects.equals(actId, that.actId)
                && Objects.equals(actName, that.actName);
    }

    /**
     * Hashes exactly the fields equals compares, plus the parent hash, so equal items always share
     * a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                super.hashCode(), isStuff, tag, type, topic, linkurl, id, liveGameName, carName,
                cornerLabels, rightCorner, uploadTimeTs, coverRequestUrl, formatUploadTime, max_pnum,
                videoid, finished, tabId, partnerPoster, rightBottomSubscript, position, pushPriority,
                actId, actName, highlyRecom, isPotential);
    }

    /**
     * Returns actId when it is non-empty, otherwise "-2".
     */
    public String getActId() {
        return StringUtils.isNotEmpty(actId) ? actId : "-2";
    }

    public String getActName() {
        return StringUtils.isNotEmpty(actName) ? actName : "-2";
    }

    /**
     * Portrait always uses cover. Landscape prefers entWideCover and falls back to cover when the
     * wide image is empty.
     */
    public String getEntCoverUrl(boolean isPortrait) {
        if (isPortrait) {
            return cover;
        }
        return StringUtils.isNotEmpty(entWideCover) ? entWideCover : cover;
    }

    /**
     * @return 播放记录右下角的数字：heatScore 大于0时为 heatScore，否则为 max_pnum
     */
    public int getPlaybackRightDownNumber() {
        // With heatScore 0 and max_pnum 120 the result is 120; with heatScore 35 it is 35 whatever
        // max_pnum holds. A negative heatScore also falls back to max_pnum.
        if (heatScore > 0) {
            return heatScore;
        } else {
            return max_pnum;
        }
    }
}
