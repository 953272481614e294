/*
 * Builds the task for a prop click. A gift with action id 5 gets a GiftSaleTask, any other gift
 * gets a GiftTask whose execute does nothing, and a null gift yields null.
 */
package com.netease.cc.gift.detailpopwin.propclick;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;

import gift.action.GiftSaleTask;
import gift.action.GiftTask;

public class PropClickActionFactory {

    private static final int LOTTERY_ACTION_ID = 5;

    @Nullable
    public static GiftTask create(GiftModel gift) {
        if (gift == null) {
            return null;
        }
        if (gift.actionid == LOTTERY_ACTION_ID) {
            return new GiftSaleTask(gift);
        } else {
            return new GiftTask(gift) {
                @Override
                public void execute() {

                }
            };
        }
    }
}
