package com.netease.cc.common.tcp.event.base;

/**
 * The room's packets changed. The type is a GiftModel.packetType: 1 for the gold packet
 * (RedPacketManager), 2 for the point gift (MiriZoManager).
 */
public class RoomPacketEvent {

    public static final byte TYPE_GOLD_PACKET = 1;
    public static final byte TYPE_MIRIZO = 2;

    public final byte type;

    public RoomPacketEvent(byte type) {
        this.type = type;
    }

    public static boolean isPacketType(byte packetType) {
        return isGoldPacket(packetType) || isMiriZo(packetType);
    }

    public static boolean isGoldPacket(byte packetType) {
        return packetType == TYPE_GOLD_PACKET;
    }

    public static boolean isMiriZo(byte packetType) {
        return packetType == TYPE_MIRIZO;
    }
}
