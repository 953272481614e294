/*
 * Follow entry tagged TYPE_FOLLOW that expands only when the parsed live_info reported a positive
 * lives_num.
 */
package com.netease.cc.activity.channel.common.mine.follow;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;

public class FollowMinePlayModel extends BaseMinePlayModel {

    public FollowMinePlayModel() {
        entranceType = TYPE_FOLLOW;
    }

    @Override
    public boolean isNeedExpand() {
        return followEntranceInfo != null && followEntranceInfo.count > 0;
    }
}
