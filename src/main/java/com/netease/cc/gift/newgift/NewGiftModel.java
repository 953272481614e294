/*
 * Gson-mapped record of one new gift: saleid becomes id, online_time becomes onlineTime, and tips
 * keeps its field name; toString is used for logging.
 */
package com.netease.cc.gift.newgift;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class NewGiftModel extends JsonModel {

    @SerializedName("saleid")
    public int  id;                // 道具id

    @SerializedName("online_time")
    public int  onlineTime;        // 上线时间

    public String tips;            // 气泡提示

    @Override
    public String toString() {
        return "NewGiftModel{"
                + "id=" + id
                + ", onlineTime=" + onlineTime
                + ", tips='" + tips + '\''
                + '}';
    }

}
