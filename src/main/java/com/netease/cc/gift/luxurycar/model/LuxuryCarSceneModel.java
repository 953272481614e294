/*
 * One scene entry from the environment config: a camera name and the animations to run, each with
 * a key and a loop count.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 *
 * 豪华座驾 资源配置 中的 scene 节点
 */
public class LuxuryCarSceneModel extends JsonModel {

    /**
     * animations : [{"anim_loop":-1,"anim_key":"B_mercedes-benz-amg-gt-63s-edition-1_mercedes-ben_1.Action"},{"anim_loop":1,"anim_key":"Action"}]
     * camera_name :
     */

    @SerializedName("camera_name")
    public String cameraName;
    @SerializedName("animations")
    public Animation[] animations;


    public static class Animation extends JsonModel {
        /**
         * anim_loop : -1
         * anim_key : B_mercedes-benz-amg-gt-63s-edition-1_mercedes-ben_1.Action
         */
        @SerializedName("anim_loop")
        public int animLoop;
        @SerializedName("anim_key")
        public String animKey;

        public boolean isLoop() {
            // A negative count means looping. The sample's -1 gives true and its 1 gives false.
            return animLoop < 0;
        }
    }
}
