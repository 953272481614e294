/*
 * Gson-mapped record for one face pack in a user's account: pack id, small image, name, a list of
 * sub ids and extra info keyed by string.
 */
package com.netease.cc.face.businessface.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.utils.JsonModel;

import java.util.List;
import java.util.Map;

public class BusinessFaceModel extends JsonModel {

    @SerializedName("emoji_id")
    public String facePackId;
    @SerializedName("emoji_small")
    public String facePackSmall;
    @SerializedName("emoji_name")
    public String facePackName;
    /**
     * Has no SerializedName, so Gson maps it from a JSON key named danmu.
     */
    public int danmu;
    @SerializedName("emoji_sub_list")
    public List<String> faceSubId;
    @SerializedName("ext_info")
    public Map<String, FaceAlbumModel.ExtInfo> extInfos;

}
