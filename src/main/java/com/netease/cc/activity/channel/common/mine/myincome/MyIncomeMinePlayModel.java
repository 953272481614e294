/*
 * Model for entrance type 6 that asks to be expanded only while a ChannelHostService is
 * registered, its room type is positive, and the wallet flag set by IncomeMinePlayViewHolder's
 * first-row click is still unset.
 */
package com.netease.cc.activity.channel.common.mine.myincome;

import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.common.config.GiftConfig;

import app.component.ServiceRegistry;

import app.services.ChannelHostService;

public class MyIncomeMinePlayModel extends BaseMinePlayModel {

    public MyIncomeMinePlayModel() {
        this.entranceType = 6;
    }

    @Override
    public boolean isNeedExpand() {
        ChannelHostService channelHostService = ServiceRegistry.getService(ChannelHostService.class);
        return (channelHostService != null && !GiftConfig.getCCWalletNewFunctionHasShow()
                && channelHostService.getRoomType() > 0);
    }

}
