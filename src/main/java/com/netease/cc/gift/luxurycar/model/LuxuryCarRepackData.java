/*
 * Gson mapping of a car's customization state. It holds initial choices for head, decal, sound,
 * signature and color, a 0/1 enable flag per feature, and option arrays for heads, decals and
 * sounds. The isXEnable methods turn each flag into a boolean, and only a value of 1 counts as
 * enabled.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 *
 * 豪华座驾 改装状态 json 封装
 */
public class LuxuryCarRepackData extends JsonModel {

    /**
     * init_head_id : 0
     * init_pic_id : 0
     * enable_sign : 1
     * enable_color : 1
     * enable_pic : 1
     * init_audio_id : 3
     * head_options : [{"name":"大葱","head_id":0},{"name":"大象","head_id":1},{"name":"大葱","head_id":2},{"name":"大象","head_id":3},{"name":"大葱","head_id":4},{"name":"大象","head_id":5}]
     * init_sign : 豪华座驾诞生日
     * enable_head : 1
     * init_color : #FFFFFFFF
     * pic_options : [{"pic":"","pic_id":1,"name":"初始贴花"},{"pic":"","pic_id":2,"name":"初始贴花"},{"pic":"","pic_id":3,"name":"初始贴花"},{"pic":"","pic_id":4,"name":"初始贴花"},{"pic":"","pic_id":5,"name":"初始贴花"}]
     * enable_audio : 1
     */

    @SerializedName("init_head_id")
    public int initAvatarId;
    @SerializedName("init_pic_id")
    public int initTextureId;
    @SerializedName("enable_sign")
    public int signatureEnable;
    @SerializedName("enable_color")
    public int colorEnable;
    @SerializedName("enable_pic")
    public int textureEnable;
    @SerializedName("init_audio_id")
    public int initSoundId;
    @SerializedName("init_sign")
    public String initSignature;
    @SerializedName("enable_head")
    public int avatarEnable;
    /**
     * A color string; the sample uses "#FFFFFFFF".
     */
    @SerializedName("init_color")
    public String initColor;
    @SerializedName("enable_audio")
    public int soundEnable;
    /**
     * Each array is null when its key is missing from the JSON. The sample has no audio_options at
     * all.
     */
    @SerializedName("head_options")
    public AvatarData[] avatarDatas;
    @SerializedName("pic_options")
    public TextureData[] textureDatas;
    @SerializedName("audio_options")
    public SoundData[] soundData;

    /**
     * Any value other than 1 counts as disabled, including the 0 that an absent key leaves behind.
     * The other four checks follow the same rule.
     */
    public boolean isAvatarEnable() {
        return avatarEnable == 1;
    }

    public boolean isColorEnable() {
        return colorEnable == 1;
    }

    public boolean isSignatureEnable() {
        return signatureEnable == 1;
    }

    public boolean isSoundEnable() {
        return soundEnable == 1;
    }

    public boolean isTextureEnable() {
        return textureEnable == 1;
    }

    @Override
    public String toString() {
        // Serializes the object back to JSON with a new Gson instance on each call; the nested
        // classes do the same.
        return new Gson().toJson(this);
    }

    /**
     * One sound option: name, tips, audio url, id, unlock flag, expiry, description and icon url.
     */
    public static class SoundData extends JsonModel {
        /**
         *  "name": "VIP专享音效",
         *  "audio_id":1,
         *  "unlock": 1,
         *  "unlock_expire": 0,
         *  "desc": ". 仅VIP用户可享有的特权"
         */
        @SerializedName("name")
        public String name;
        @SerializedName("tips")
        public String unlockTips;
        @SerializedName("audio")
        public String audioUrl;
        @SerializedName("audio_id")
        public int id;
        @SerializedName("unlock")
        public int unlock;
        /**
         * The sample shows 0 here.
         */
        @SerializedName("unlock_expire")
        public long unlockExpire;
        @SerializedName("desc")
        public String unlockDesc;
        @SerializedName("pic")
        public String iconUrl;

        public boolean isUnlock() {
            // Only exactly 1 counts as unlocked.
            return unlock == 1;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * One decal option: name, tips, image url, id, unlock flag, expiry and description.
     */
    public static class TextureData extends JsonModel {
        /**
         * pic_id : 1
         * name : 初始贴花
         */
        @SerializedName("name")
        public String name;
        @SerializedName("tips")
        public String unlockTips;
        @SerializedName("pic")
        public String textureUrl;
        @SerializedName("pic_id")
        public int id;
        @SerializedName("unlock")
        public int unlock;
        @SerializedName("unlock_expire")
        public long unlockExpire;
        @SerializedName("desc")
        public String unlockDesc;

        public boolean isUnlock() {
            // Only exactly 1 counts as unlocked, as in SoundData.
            return unlock == 1;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * One head option with only a name and id; unlike the sound and decal options, it has no
     * unlock state.
     */
    public static class AvatarData extends JsonModel {
        /**
         * name : 大葱
         * head_id : 0
         */

        @SerializedName("name")
        public String name;
        @SerializedName("head_id")
        public int id;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
