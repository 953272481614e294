/*
 * Gson mapping of the shared playback JSON: an array of frames, each with an image path, image
 * count, start index, id, fps, material name and compression flag. toString prints each object
 * back as JSON.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

/**
 *
 * 豪华座驾 播放 公共数据json 封装
 */
public class LuxuryCarCommonModel extends JsonModel {

    @SerializedName("frames")
    public Frame[] frames;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class Frame extends JsonModel {
        /**
         * image_count : 5742
         * material_name : bs_body
         * image_start_index : -1
         * id : 3
         * fps : 10
         */

        @SerializedName("image_path")
        public String imagePath;
        @SerializedName("image_count")
        public int imageIndexCount;
        @SerializedName("image_start_index")
        public int imageStartIndex;
        @SerializedName("id")
        public int id;
        @SerializedName("fps")
        public int fps;
        @SerializedName("material_name")
        public String materialName;
        /**
         * The initializer makes a frame whose JSON omits compressed_image read as 1, because Gson
         * keeps field defaults when it builds objects through the class's no-arg constructor.
         */
        @SerializedName("compressed_image")
        public int compressedImage = 1;

        public boolean isCompressedImage() {
            // Only exactly 1 counts as compressed; 0 or any other value counts as uncompressed.
            return compressedImage == 1;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
