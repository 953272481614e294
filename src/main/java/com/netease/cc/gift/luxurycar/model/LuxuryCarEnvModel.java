/*
 * Gson mapping of a car's 3D environment: named scenes, camera target and eye positions, a
 * projection array, light intensity, lighting and skybox files, the glb model file, the screenshot
 * camera name and animation ids.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.HashMap;

/**
 *
 * 豪华座驾环境数据
 */
public class LuxuryCarEnvModel extends JsonModel {

    /**
     * scene : {"default":{"animations":[{"anim_loop":-1,"anim_key":"B_mercedes-benz-amg-gt-63s-edition-1_mercedes-ben_1.Action"},{"anim_loop":1,"anim_key":""}],"camera_name":""},"entry":{"animations":[{"anim_loop":-1,"anim_key":"B_mercedes-benz-amg-gt-63s-edition-1_mercedes-ben_1.Door.L.Action.001"},{"anim_loop":-1,"anim_key":"B_mercedes-benz-amg-gt-63s-edition-1_mercedes-ben_1.Door.R.Action.001"}],"camera_name":""}}
     * target_position : [-3.5,2.7,1.2]
     * camera_projection : [0,0,0,0,0,0]
     * eye_position : [1.6,1.1,0.35]
     * light_intensity : 0.699999988079071
     * light_file : tmpzk3gbfjf.hdr
     * skybox_file : tmpzk3gbfjf.hdr
     * anim_id : [1,2]
     * glb_file : B_mercedes-benz-amg-gt-63s-edition-1_mercedes-benz-amg-gt-63s-edition.glb
     * screenshot_camera_name : screenshot
     */

    @SerializedName("scene")
    public HashMap<String, LuxuryCarSceneModel> scenes;
    /**
     * Holds three numbers in the sample, as does eye_position.
     */
    @SerializedName("target_position")
    public float[] targetPosition;
    /**
     * Read as doubles; the sample gives six values.
     */
    @SerializedName("camera_projection")
    public double[] cameraProjection;
    @SerializedName("eye_position")
    public float[] eyePosition;
    @SerializedName("light_intensity")
    public float lightIntensity;
    @SerializedName("light_file")
    public String lightFile;
    @SerializedName("skybox_file")
    public String skyboxFile;
    @SerializedName("glb_file")
    public String glbFile;
    @SerializedName("screenshot_camera_name")
    public String screenshotCameraName;
    @SerializedName("anim_id")
    public int[] animIDs;

    /**
     * Returns null when the scene map is absent or has no entry for the name. The sample uses the
     * names "default" and "entry".
     */
    public LuxuryCarSceneModel getSceneModel(String sceneName) {
        if (scenes != null) {
            return scenes.get(sceneName);
        }
        return null;
    }


    @Override
    public String toString() {
        // Serializes the object back to JSON with a new Gson instance on each call.
        return new Gson().toJson(this);
    }
}
