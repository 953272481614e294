/*
 * Daily task entry: its constructor tags it TYPE_DAILY_TASK, and its expand state comes from the
 * user service, not from parsed JSON.
 */
package com.netease.cc.activity.channel.common.mine.dailytask;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;

import app.component.ServiceRegistry;

import app.services.UserInfoNavigator;

public class DailyTaskMinePlayModel extends BaseMinePlayModel {

    public DailyTaskMinePlayModel() {
        entranceType = TYPE_DAILY_TASK;
    }

    @Override
    public boolean isNeedExpand() {
        // Falls back to not expanding when no UserInfoNavigator is registered.
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (userInfoNavigator != null) {
            return userInfoNavigator.hasUnFinishedTask();
        }
        return false;
    }
}
