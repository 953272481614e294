/*
 * String key constants used for room join information.
 */
package app.common;

/**
 * 房间后台信息参数
 *
 */
public class JoinRoomKeys {
    public final static String JOIN_ROOM = "join_room";
    public final static String COMMON = "common";
    public final static String PIN_CODE = "pin_code";
}
