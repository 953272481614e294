/*
 * Holds the live, in-memory state of the room shield settings in one lazily created singleton and
 * saves changes through RoomShieldConfigImpl. loadSettings copies one channel's stored values into
 * the live data. Each setter writes the store first, under the current channel id, the user id or
 * the global key, then updates the matching live data, so observers see the new value. The isX
 * getters read only the live data, so they return false until loadSettings or a setter has given a
 * value. msgEffectItemVisible is never stored and loadSettings does not touch it.
 */
package com.netease.cc.activity.channel.shield;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.ChannelDataController;

import app.mvvm.SafeLiveData;

public class RoomShieldDataManager {
    private static final String TAG = "RoomShieldDataManager";

    /**
     * Volatile, so that double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile RoomShieldDataManager instance;

    public final SafeLiveData<Boolean> giftShield = new SafeLiveData<>();
    public final SafeLiveData<Boolean> giftFold = new SafeLiveData<>();
    public final SafeLiveData<Boolean> enterMsg = new SafeLiveData<>();
    public final SafeLiveData<Boolean> notiMsg = new SafeLiveData<>();
    // 消息特效通知设置
    public final SafeLiveData<Boolean> msgEffectNotiMsg = new SafeLiveData<>();
    // 消息特效通知设置项是否可见，默认不可见
    public final SafeLiveData<Boolean> msgEffectItemVisible = new SafeLiveData<>();
    public final SafeLiveData<Boolean> giftBubble = new SafeLiveData<>();

    /**
     * Anyone still holding the old instance's live data keeps observing those objects and no
     * longer sees values set afterwards, because every static setter goes through getInstance.
     */
    public static void resetInstance() {
        synchronized (RoomShieldDataManager.class) {
            instance = null;
        }
    }

    public static RoomShieldDataManager getInstance() {
        if (instance == null) {
            synchronized (RoomShieldDataManager.class) {
                if (instance == null) {
                    instance = new RoomShieldDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Gift shield, gift fold, enter and notification values come from the given channel. Gift
     * bubble comes from the uid returned by UserConfig.getUserUID("0"), and the message-effect
     * value is global.
     */
    public static void loadSettings(int channelId) {
        getInstance().giftShield.setValue(RoomShieldConfigImpl.getRoomGiftShield(channelId));
        getInstance().giftFold.setValue(RoomShieldConfigImpl.getRoomGiftFold(channelId));
        getInstance().giftBubble.setValue(RoomShieldConfigImpl.getRoomGiftBubble(UserConfig.getUserUID("0")));

        getInstance().enterMsg.setValue(RoomShieldConfigImpl.getRoomEnterMsg(channelId));
        getInstance().notiMsg.setValue(RoomShieldConfigImpl.getRoomNotiMsg(channelId));
        getInstance().msgEffectNotiMsg.setValue(RoomShieldConfigImpl.getMsgEffectNotiMsg());
    }

    public static boolean isEnterMsgEnabled() {
        // Boolean.TRUE.equals maps an unset, null value to false without unboxing null; every isX
        // getter uses the same pattern.
        return Boolean.TRUE.equals(getInstance().enterMsg.getValue());
    }

    public static boolean isGiftBubbleEnabled() {
        return Boolean.TRUE.equals(getInstance().giftBubble.getValue());
    }

    public static boolean isGiftShieldEnabled() {
        return Boolean.TRUE.equals(getInstance().giftShield.getValue());
    }

    public static boolean isMsgEffectNotiEnabled() {
        return Boolean.TRUE.equals(getInstance().msgEffectNotiMsg.getValue());
    }

    public static boolean isMsgEffectItemVisible() {
        return Boolean.TRUE.equals(getInstance().msgEffectItemVisible.getValue());
    }

    public static boolean isNotiMsgEnabled() {
        return Boolean.TRUE.equals(getInstance().notiMsg.getValue());
    }

    public static boolean isGiftFoldEnabled() {
        return Boolean.TRUE.equals(getInstance().giftFold.getValue());
    }

    /**
     * The store key uses whatever channel id ChannelDataController reports at call time, not the
     * channel passed to loadSettings.
     */
    public static void setEnterMsgEnabled(boolean enabled) {
        RoomShieldConfigImpl.setRoomEnterMsg(ChannelDataController.getInstance().getChannelId(), enabled);
        getInstance().enterMsg.setValue(enabled);
    }

    /**
     * Stored per user id, like loadSettings reads it, so this setting is not tied to a channel.
     */
    public static void setGiftBubbleEnabled(boolean enabled) {
        RoomShieldConfigImpl.setRoomGiftBubble(UserConfig.getUserUID("0"), enabled);
        getInstance().giftBubble.setValue(enabled);
    }

    public static void setGiftShieldEnabled(boolean enabled) {
        RoomShieldConfigImpl.setRoomGiftShield(ChannelDataController.getInstance().getChannelId(), enabled);
        getInstance().giftShield.setValue(enabled);
    }

    public static void setMsgEffectNotiEnabled(boolean enabled) {
        RoomShieldConfigImpl.setMsgEffectNotiMsg(enabled);
        getInstance().msgEffectNotiMsg.setValue(enabled);
    }

    /**
     * 消息特效通知设置项是否可见
     *
     * @param visible true 则显示该设置项
     */
    public static void setMsgEffectItemVisible(boolean visible) {
        // Lives only in this instance: it is not saved, so it is unset and hidden again after
        // resetInstance.
        getInstance().msgEffectItemVisible.setValue(visible);
    }

    public static void setNotiMsgEnabled(boolean enabled) {
        RoomShieldConfigImpl.setRoomNotiMsg(ChannelDataController.getInstance().getChannelId(), enabled);
        getInstance().notiMsg.setValue(enabled);
    }

    public static void setGiftFoldEnabled(boolean enabled) {
        RoomShieldConfigImpl.setRoomGiftFold(ChannelDataController.getInstance().getChannelId(), enabled);
        getInstance().giftFold.setValue(enabled);
    }
}
