/*
 * Extends RoomShieldConfigImpl with one public boolean field per room shield setting.
 */
package com.netease.cc.activity.channel.shield;

public class RoomShieldConfig extends RoomShieldConfigImpl {

    public boolean roomGiftShield;

    public boolean roomGiftFold;

    public boolean roomEnterMsg;

    public boolean roomNotiMsg;

    public boolean roomGiftBubble;

    public boolean msgEffectNotiMsg;
}
