/*
 * Describes one photo capture task, built either from a received gift and its gift model or parsed
 * from a JSON object. Both paths divide the source price by 100 with integer truncation. photoType
 * depends on the path: 5 when a car is attached, 4 for a qualifying video gift, 0 otherwise, or a
 * value supplied by the caller for parsed tasks. The task is later turned into request parameters
 * for saving a photo.
 */
package com.netease.cc.highlight.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.ReceiverGiftInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class CaptureTaskInfo implements Serializable {
    @SerializedName("toid")
    public int anchorUid;
    @SerializedName("big_border")
    public String bigBorder = "";
    @SerializedName("small_border")
    public String smallBorder = "";
    @SerializedName("mobile_border")
    public String mobileBorder = "";
    @SerializedName("activity_text")
    public String activityText = "";
    @SerializedName("public_screen_text")
    public String publicScreenText = "";
    /**
     * Kept private and exposed only through getMobileTextList, which never returns null.
     */
    @SerializedName("mobile_text_list")
    private String[] mobileTextList;
    /**
     * Fields without SerializedName are keyed by their Java names.
     */
    public String videoUrl = "";
    public String photoUrl = "";
    public String carUrl = "";
    @SerializedName("photo_type")
    public int photoType;
    @SerializedName("fromid")
    public int fromUid;
    @SerializedName("border_type")
    public int borderType;
    public int saleid;
    public int price;
    public int num;
    @SerializedName("sn_id")
    public String snId;

    @SerializedName("player_head")
    public String playerHead;

    @SerializedName("anchor_head")
    public String anchorHead;
    @SerializedName("banner_url")
    public String bannerUrl;

    public List<List<Integer>> coordinate;

    /**
     * Callable only from inside the class, so other code builds instances through the gift
     * constructor or the create methods.
     */
    private CaptureTaskInfo() {

    }

    public CaptureTaskInfo(ReceiverGiftInfo receiverGiftInfo, GiftModel giftModel, int borderType) {
        this.borderType = borderType;
        // Integer arithmetic with the multiply first: num 3 and PRICE 250 give 750 / 100 = 7,
        // dropping the remainder.
        this.price = receiverGiftInfo.num * giftModel.PRICE / 100;

        final CarParamInfo carParamInfo = receiverGiftInfo.carParamInfo;
        if (carParamInfo != null) {
            // A car takes precedence over the video rule in getPhotoType.
            photoType = 5;
            carUrl = carParamInfo.iconUrl;
        } else {
            photoType = getPhotoType(receiverGiftInfo, giftModel);
        }

        this.anchorUid = receiverGiftInfo.toId;
        this.saleid = receiverGiftInfo.saleId;
        this.snId = receiverGiftInfo.snId;
        this.fromUid = receiverGiftInfo.fromId;
        this.num = receiverGiftInfo.num;
    }

    @Nullable
    public static CaptureTaskInfo create(JSONObject jo, int photoType) {
        CaptureTaskInfo taskInfo = create(jo);
        if (taskInfo != null) {
            // Overwrites any photo_type that was parsed from the JSON.
            taskInfo.photoType = photoType;
        }
        return taskInfo;
    }

    @Nullable
    public static CaptureTaskInfo createProtector(JSONObject jo) {
        return create(jo, 1);
    }

    private int getPhotoType(ReceiverGiftInfo receiverGiftInfo, GiftModel giftModel) {
        // With videoNum 10, sending 10 gifts gives 4 and sending 9 gives 0; a gift whose isVideo
        // is false always gives 0.
        return giftModel.isVideo() && receiverGiftInfo.num >= giftModel.videoNum ? 4 : 0;
    }


    public List<String> getMobileTextList() {
        // Arrays.asList returns a fixed-size view of the array, so callers cannot add or remove
        // items.
        return mobileTextList == null ? Collections.<String>emptyList() : Arrays.asList(mobileTextList);
    }

    public boolean isVideo() {
        return photoType == 4;
    }

    @Nullable
    public static CaptureTaskInfo create(JSONObject jo) {
        CaptureTaskInfo taskInfo = JsonModel.parseObject(jo, CaptureTaskInfo.class);
        if (taskInfo != null) {
            // Parsed prices are scaled the same way as in the gift constructor, so 1999 becomes
            // 19.
            taskInfo.price = taskInfo.price / 100;
        } else {
            Logger.warnFormat("CaptureTaskInfo", "create:%s taskInfo is null!", jo);
        }
        return taskInfo;
    }
}
