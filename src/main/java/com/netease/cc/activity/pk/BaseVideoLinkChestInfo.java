/*
 * Holds the chest state of a PK, filled as a JsonModel, and toString prints every field. pkId
 * starts empty and pkStatus starts at HIDE, so a chest whose fields are never filled reads as
 * hidden.
 */
package com.netease.cc.activity.pk;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class BaseVideoLinkChestInfo extends JsonModel {

    public static final int TOP_LEVEL_1 = 1;
    public String pkId = "";
    public PK_CHEST_STATUS pkStatus = PK_CHEST_STATUS.HIDE;
    public int status = 0;
    public int capacity;
    /**
     * Gson fills this field from the JSON key idx, not currentVote, so renaming the field does not
     * change the key it is read from.
     */
    @SerializedName("idx")
    public int currentVote;
    public int capacity2;
    public int curChestLevel;
    public int topChestLevel;
    @Override
    public String toString() {
        return "BaseVideoLinkChestInfo{" +
                "pkId='" + pkId + '\'' +
                ", pkStatus=" + pkStatus +
                ", status=" + status +
                ", capacity=" + capacity +
                ", currentVote=" + currentVote +
                ", capacity2=" + capacity2 +
                ", curChestLevel=" + curChestLevel +
                ", topChestLevel=" + topChestLevel +
                '}';
    }
}
