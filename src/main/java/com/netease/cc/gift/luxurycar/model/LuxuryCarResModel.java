/*
 * Gson mapping of a car's resource config. It has a play block (AnimResModel) and a repack block
 * (RepackResModel), and both share the ResModel fields for the glb model, lighting file and
 * intensity, paint HSV color, camera name, and material and mesh name maps. The play block adds an
 * effect video file, a light rotation and animation ids.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.HashMap;

/**
 *
 * 豪华座驾 资源配置JSON model
 */
public class LuxuryCarResModel extends JsonModel {

    /**
     * play : {"effect_mp4":"A2_fef82dec45b040e89b0db7894ad36239.mp4","light_file":"tmplnt5o33u.hdr","light_intensity":30000,"camera_name":"camera.001","light_rotate":0,"mesh_name":{},"glb_file":"A2_alfa-romeo-romeo.glb","anim_id":[1,2],"hsv_color":[0,1,0],"material_name":{}}
     * repack : {"mesh_name":{},"glb_file":"A2_alfa-romeo-romeo.glb","light_file":"tmplnt5o33u.hdr","camera_name":"","material_name":{},"light_intensity":30000,"hsv_color":[0,1,0]}
     * saleid : 1
     */

    @SerializedName("play")
    public AnimResModel animModel;
    @SerializedName("repack")
    public RepackResModel repackModel;
    @SerializedName("saleid")
    public int saleID;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * The private constructor means only classes nested in this file can extend ResModel. Gson
     * builds the two concrete subclasses.
     */
    public abstract static class ResModel extends JsonModel {
        /**
         * light_intensity : 30000.0  模型材质外部光照倍率，像素点材质乘以 该倍率，用来控制原有材质的亮度
         * glb_file : A2_alfa-romeo-romeo.glb glb模型 相对路径， pkg 中
         * light_file : tmplnt5o33u.hdr 光照 hdr 相对路径， pkg 中
         * hsv_color : [0.0,1.0,0.0] 车漆颜色模型材质hsv值，如果是带cc tag 前缀的材质，是会取这个颜色值 来覆盖 原有颜色的
         * material_name : {}   从后端获取的材质列表
         * camera_name : ""   相机名称
         * mesh_name : {}  模型名称
         */
        @SerializedName("light_intensity")
        public float lightIntensity;
        @SerializedName("glb_file")
        public String glbFile;
        @SerializedName("light_file")
        public String lightFile;
        @SerializedName("hsv_color")
        public float[] hsvColor;
        @SerializedName("camera_name")
        public String cameraName;
        /**
         * Each key maps to an array of names. The sample's empty objects give empty maps, and a
         * missing key leaves the field null.
         */
        @SerializedName("material_name")
        public HashMap<String, String[]> materialNames;
        @SerializedName("mesh_name")
        public HashMap<String, String[]> meshNames;

        private ResModel() {
        }

        //拿到的是材质列表
        public String[] getMaterialName(String key) {
            // Returns null both when the map is absent and when the key has no entry; getMeshName
            // behaves the same way.
            return materialNames != null ? materialNames.get(key) : null;
        }

        //拿到的是模型列表
        public String[] getMeshName(String key) {
            return meshNames != null ? meshNames.get(key) : null;
        }
    }

    /**
     * Adds no fields; it gives the repack block its own concrete type.
     */
    public static class RepackResModel extends ResModel {

    }

    public static class AnimResModel extends ResModel {
        /**
         * effect_mp4 : A2_fef82dec45b040e89b0db7894ad36239.mp4
         * light_rotate : 0.0
         * mesh_name : {}
         * anim_id : [1,2]  界面 透传用的动画id数组
         */
        @SerializedName("effect_mp4")
        public String effectMp4File;
        @SerializedName("light_rotate")
        public float lightRotate;
        /**
         * Holds the animation ids the interface passes through, for example [1,2].
         */
        @SerializedName("anim_id")
        public int[] animIDs;
    }
}
