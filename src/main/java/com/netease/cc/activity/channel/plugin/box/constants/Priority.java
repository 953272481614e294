package com.netease.cc.activity.channel.plugin.box.constants;

/**
 * Identifies each kind of box in the room's box park; the park holds at most one box per value.
 */
public enum Priority {
    ROOM_RED_PACKET_BOX,
    POINT_PACKET_BOX,
    NOBLE_CARD_BOX,
    NEW_DECREE_BOX,
    ROCKET_BOX,
    PIGGY_BANNER_BOX,
    TREASURE_SHOP,
    ADVERTISEMENT_BOX,
    BLESS_BOX,
    TRAVEL_PLAY_BOX,
    WATER_DROP_BOX,
    DATE_LINK_WEDDING_CANDY
}
