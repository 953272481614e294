/*
 * Extends the base chest info with an ignore flag and prints every field in toString.
 */
package com.netease.cc.solnenia.model;

import com.netease.cc.activity.pk.BaseVideoLinkChestInfo;

public class VoiceLinkChestInfo extends BaseVideoLinkChestInfo {

    // 1 则忽略更新, 其他状态0则更新
    public int ignore;

    /**
     * Only 1 means ignore; 0 and any other value count as an update.
     */
    public boolean isIgnore() {
        return ignore == 1;
    }

    @Override
    public String toString() {
        // Prints ignore first, then the inherited fields, with pkId in single quotes.
        return "VoiceLinkChestInfo{" +
                "ignore=" + ignore +
                ", pkId='" + pkId + '\'' +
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
