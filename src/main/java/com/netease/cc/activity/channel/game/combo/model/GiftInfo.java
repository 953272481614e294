/*
 * Holds one gift-effect message. Gson fills the @SerializedName fields (sender, count, target ids,
 * combo id, car params), while the effect MP4 path, alignment, sound, text and local file paths
 * are set through setters. The only constructor routes through setEffectMP4, so a path and its
 * alignment always arrive together. getEffectMp4FacePos never returns null, and clone yields a
 * shallow copy or null.
 */
package com.netease.cc.activity.channel.game.combo.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.common.model.GiftDiyShape;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.activity.channel.common.model.VoiceGift3DEffectModel;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

public class GiftInfo implements Serializable, Cloneable {

    /**
     * Values meant for mp4Align; the field's default of 1 equals W_MATCH_PARENT_H_BOTTOM.
     */
    public static final int W_MATCH_PARENT_H_BOTTOM = 1;
    public static final int W_MATCH_PARENT_H_CENTER = 0;
    public static final int W_WRAP_CONTENT_H_BOTTOM = 2;
    public static final int W_MATCH_PARENT_H_TOP = 3;

    public static final int W_MATCH_PARENT_H_ALIGN_VIDEO = 4;
    public String blessHotBaoId;
    public String id;
    public String effectName;
    public int duration;
    // 礼物随机效果
    @SerializedName(value = "random_effect")
    public String randomEffect;
    /**
     * SOURCE retention means the annotation only guides compile-time and lint checks and is gone
     * at runtime; setMp4Align lacks it, so any int passes there.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mp4Align {
    }

    /**
     * Serializable so it can travel inside a Java-serialized GiftInfo.
     */
    public static class Additional implements Serializable {
        @SerializedName("gaobai")
        public String gaobai; //json 解析对应string字段
        public GiftSkinInfoModel.GiftSkinResource honor_resource;
    }

    @SerializedName(value = "fromid")
    public int fromId; //谁

    public int num; //几个

    @SerializedName(value = "saleid")
    public int saleId;

    @SerializedName(value = "sendby")
    public int sendBy;

    /**
     * Gson builds this class without running a no-arg constructor, since none exists, so
     * initializers like this "" may not apply to parsed objects and the field can be null.
     */
    @SerializedName(value = "frompurl")//默认值空字符串
    public String fromPUrl = "";

    @SerializedName(value = "fromtype")
    public int fromPType = 0;//头像框类型

    @SerializedName(value = "fromnick")
    public String fromNick;

    public String toAnchorNick;

    @SerializedName(value = "toids")
    public List<Integer> toUids; //送给谁

    public String comboid; //标识一种礼物效果
    public int combo;//连击数
    @SerializedName(value = "unique")
    public String unique;
    public String tip; //对应广播消息提示
    public Additional additional;

    /**
     * Read through getEffectMp4FacePos, which replaces a null or empty list with a fresh empty
     * one.
     */
    private List<Double> effectMp4FacePos;//避免挡住人脸的效果路径

    private String effectMP4; //特效MP4路径

    private boolean isBlessRedBao = false;
    private boolean isSolneNiaSpecial = false;

    public boolean isBlessRedBao() {
        return isBlessRedBao;
    }

    public void setBlessRedBao(boolean blessRedBao) {
        isBlessRedBao = blessRedBao;
    }

    public boolean isSolneNiaSpecial() {
        return isSolneNiaSpecial;
    }

    public void setSolneNiaSpecial(boolean solneNiaSpecial) {
        isSolneNiaSpecial = solneNiaSpecial;
    }

    /**
     * Default 1 is W_MATCH_PARENT_H_BOTTOM when built in code; parsed instances may hold 0
     * instead.
     */
    @Mp4Align
    public int mp4Align = 1;
    public int posAlignVideoBottom = 0;

    private String text;

    private String soundUrl;
    public int effectMargin = 0;
    public boolean isPlayForLand = true;


    //3D效果model
    public VoiceGift3DEffectModel voiceGift3DEffectModel;

    public GiftModel giftModel;

    private String MP4FilePath;

    public String mp4ConfigFilePath;

    /**
     * Starts non-null when constructed; JSON parsing can leave it null until addTriggerUids creates it.
     */
    private List<Integer> triggerUids = new ArrayList<>();

    /**
     * Same initializer caveat as fromPUrl: a Gson-built instance can see this as null rather than
     * NORMAL_GIFT_EFFECT.
     */
    public GameSvgaPlayQueue.Signal.Type type = GameSvgaPlayQueue.Signal.Type.NORMAL_GIFT_EFFECT;

    private String soundFilePath;

    public boolean isVirtualRoomGift = false;

    public String weddingHat;

    public GiftDiyShape giftDiyShape; // 自定义造型

    public String lAvatar;
    public String rAvatar;

    /**
     * Sets both the effect path and its alignment in one call; no other constructor exists.
     */
    public GiftInfo(String effectMP4, @Mp4Align int mp4Align) {
        setEffectMP4(effectMP4, mp4Align);
    }

    @SerializedName(value = "car_param")
    @Nullable
    public CarParamInfo carParamInfo = null; // 豪华座驾信息

    /**
     * Replaces rather than appends. For example, [1, 2] followed by a call with [3] leaves [3]. A
     * null argument makes ArrayList.addAll throw NullPointerException after the list has already
     * been cleared.
     */
    public void addTriggerUids(List<Integer> uids) {
        if (triggerUids == null) {
            triggerUids = new ArrayList<>();
        }
        triggerUids.clear();
        triggerUids.addAll(uids);
    }

    public String getEffectMP4() {
        return effectMP4;
    }

    /**
     * Hands back the stored list itself when it has items, otherwise a new empty list on each
     * call. Writes to that empty list are therefore lost, and callers cannot tell null from empty.
     */
    public List<Double> getEffectMp4FacePos() {
        if (CollectionUtils.isNotEmpty(effectMp4FacePos)) {
            return this.effectMp4FacePos;
        } else {
            return new ArrayList<>();
        }
    }

    public String getMP4FilePath() {
        return MP4FilePath;
    }

    public String getSoundFilePath() {
        return soundFilePath;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the live list, not a copy; it may be null on a parsed instance until addTriggerUids
     * runs.
     */
    public List<Integer> getTriggerUids() {
        return triggerUids;
    }

    public void setEffectMP4(String mp4Path, @Mp4Align int mp4AlignType) {
        this.effectMP4 = mp4Path;
        this.mp4Align = mp4AlignType;
    }

    public void setEffectMp4FacePos(List<Double> effectPos) {
        this.effectMp4FacePos = effectPos;
    }

    public void setMP4FilePath(String mP4FilePath) {
        MP4FilePath = mP4FilePath;
    }

    /**
     * Changes only the alignment and leaves effectMP4 as it was.
     */
    public void setMp4Align(int mp4Align) {
        this.mp4Align = mp4Align;
    }

    public void setSoundFilePath(String soundFilePath) {
        this.soundFilePath = soundFilePath;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Omits toUids, triggerUids, sound, text, carParamInfo and the face positions.
        return "GiftInfo{" +
                "fromId=" + fromId +
                ", num=" + num +
                ", saleId=" + saleId +
                ", sendBy=" + sendBy +
                ", fromPUrl='" + fromPUrl + '\'' +
                ", fromPType=" + fromPType +
                ", fromNick='" + fromNick + '\'' +
                ", toAnchorNick='" + toAnchorNick + '\'' +
                ", comboid='" + comboid + '\'' +
                ", combo=" + combo +
                ", additional=" + additional +
                ", type=" + type +
                ", id='" + id + '\'' +
                ", tip='" + tip + '\'' +
                ", effectName='" + effectName + '\'' +
                ", randomEffect='" + randomEffect + '\'' +
                ", mp4Align=" + mp4Align +
                ", effectMP4='" + effectMP4 + '\'' +
                ", MP4FilePath='" + MP4FilePath + '\'' +
                '}';
    }

    @Nullable
    @Override
    public GiftInfo clone() {
        // super.clone copies fields shallowly, so lists, additional, giftModel and carParamInfo
        // stay shared with the original. If it throws, the warning is logged and null is returned,
        // which is why the result is @Nullable.
        GiftInfo info = null;
        try {
            info = (GiftInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.warn("GiftInfo", "clone %s exception!", e, this);
            // nothing to do
        }
        return info;
    }
}
