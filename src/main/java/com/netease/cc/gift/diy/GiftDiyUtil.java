/*
 * Static helpers for DIY gifts: a room check, a process-wide preset model and selected index, and
 * a send path that hands a shaped gift to the room's SendGiftController.
 */
package com.netease.cc.gift.diy;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.gift2.DefaultGiftSendCallback;
import app.gift2.SendGiftController;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import room.gametype.GameCategoryUtil;

public class GiftDiyUtil {

    private static final String TAG = "RoomGiftDiyUtil";

    /**
     * Global mutable state shared by every caller; it starts at -1.
     */
    public static int selectedIndex = -1;
    public static GiftDiyPresetModel presetModel = new GiftDiyPresetModel();

    /**
     * Available only outside audio rooms and when one of the two room-mode checks holds.
     */
    public static boolean isGiftDiyAvailable() {
        return !GameCategoryUtil.isAudioRoom() &&
                (GameCategoryUtil.isCurrentGarveVel() || GameCategoryUtil.isCurrentRoomMode());
    }

    public static GiftDiyPresetModel getPresetModel() {
        return presetModel;
    }

    /**
     * Returns the model it stores, so a caller can assign it and use it in one expression.
     */
    public static GiftDiyPresetModel setPresetModel(GiftDiyPresetModel model) {
        presetModel = model;
        return model;
    }

    public static void sendDiyGift(GiftModel giftModel, int giftCount, final Object diyShape, @NonNull final Fragment fragment, final TcpResponseHandler handler) {
        // Sending stops with a warning, without calling handler, when DIY is unavailable, the gift
        // is null or no controller is registered.
        if (!isGiftDiyAvailable() || giftModel == null) {
            Logger.warn(TAG, "sendGift but not in diy room or giftModel is null!");
            return;
        }
        SendGiftController controller = RoomController.getController(SendGiftController.class);
        if (controller == null) {
            Logger.warn(TAG, "sendGift but sendGiftController is null!");
            return;
        }

        // Arguments are read now and captured for getExtraInfo.
        final Bundle arguments = fragment.getArguments();

        controller.sendGift(giftModel, giftCount, new DefaultGiftSendCallback() {
            @Override
            public boolean trySendManually(@NonNull GiftTcpBuilder builder) {
                // Sends the packet itself with the DIY shape attached and routes the response to
                // handler, then returns true.
                builder.diyShape(diyShape).sendForResult(handler);
                return true;
            }

            @Nullable
            @Override
            public String getExtraInfo() {
                // Extra info is the fragment argument under key_additions, or null when the
                // fragment has no arguments.
                return arguments != null ? arguments.getString("key_additions") : null;
            }

        });
    }
}
