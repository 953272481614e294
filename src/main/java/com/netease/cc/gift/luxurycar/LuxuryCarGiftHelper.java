/*
 * Sends a single luxury-car gift through the room's SendGiftController and attaches the car model
 * so the send carries its car parameters. sendLuxuryCarGift is the public entry point: it drops
 * null models and logs any exception instead of throwing. sendGift then looks up the controller
 * and the gift data and builds the callback.
 */
package com.netease.cc.gift.luxurycar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;

import app.gift2.DefaultGiftSendCallback;
import app.gift2.SendGiftController;

public class LuxuryCarGiftHelper {

    private static final String TAG = "LuxCarGiftHelper";

    private static void sendGift(final int giftId, final LuxuryCarModel luxuryCarModel) {
        SendGiftController sendGiftController = RoomController.getController(SendGiftController.class);
        // If the current room has no controller, nothing is sent and only a warning is logged.
        if (sendGiftController == null) {
            Logger.warn(TAG, "sendGift but sendGiftController is null!");
            return;
        }

        Logger.info(TAG, "sendGift:%s, %s", giftId, luxuryCarModel);

        // The count is 1. The callback returns the car model as the CarParamInfo for any gift and
        // tags the send with a fixed origin and source name.
        sendGiftController.sendGift(ChannelConfigDBUtil.getGameGiftData(giftId), 1, new DefaultGiftSendCallback() {
            @Nullable
            @Override
            public CarParamInfo getCarParamInfo(@NonNull GiftModel giftModel) {
                return luxuryCarModel;
            }

            @Override
            public String getFromWhere() {
                return "luxury_car_send_gift";
            }

            @NonNull
            @Override
            public String getSourceName() {
                return "豪车玩法";
            }
        });
    }

    /**
     * 发送豪车礼物
     *
     * @param id               礼物id
     * @param luxuryCarModel    豪车礼物扩展数据
     */
    public static void sendLuxuryCarGift(final int id, final LuxuryCarModel luxuryCarModel) {
        try {
            if (luxuryCarModel == null) {
                Logger.warn(TAG, "sendLuxCarGift luxuryCarModel == null");
                return;
            }
            sendGift(id, luxuryCarModel);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

}
