/*
 * Holds the user's face packs parsed from emoji_list and looks one up by pack id.
 */
package com.netease.cc.face.businessface.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.List;

import app.util6.CollectionUtils;

/**
 * 用户账户下存储的业务表情信息
 */
public class UserBusinessFaceInfo extends JsonModel {

    @SerializedName("emoji_list")
    public List<BusinessFaceModel> businessFaceModels;

    /**
     * 根据表情包id找出businessFaceModel
     * @param facePackId 表情包id
     */
    public BusinessFaceModel getBusinessFaceModelByPackId(String facePackId) {
        // Returns null when the pack list is empty or the id is empty. Otherwise it returns the
        // first model whose facePackId equals the argument, so later duplicates are never
        // returned.
        if (!CollectionUtils.isEmpty(businessFaceModels) && StringUtils.isNotEmpty(facePackId)) {
            for (BusinessFaceModel info : businessFaceModels) {
                // Calling equals on the argument means a model with a null facePackId simply fails
                // to match.
                if (facePackId.equals(info.facePackId)) {
                    return info;
                }
            }
        }

        return null;
    }
}
