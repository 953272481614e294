/*
 * Model for the subscription entrance (entranceType 2); it expands only when subscription info
 * exists and its value is above zero.
 */
package com.netease.cc.activity.channel.common.mine.subscribe;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;

public class SubscribeMinePlayModel extends BaseMinePlayModel{

    public SubscribeMinePlayModel() {
        this.entranceType = 2;
    }

    @Override
    public boolean isNeedExpand() {
        return subscribeEntranceInfo != null && subscribeEntranceInfo.value > 0;
    }
}
