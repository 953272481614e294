/*
 * Declares room status queries for the room ID and the live, muted, open and recording states,
 * plus commands that start, close and refresh the room.
 */
package app.services;

import app.build2.AccompanyBaseListener;

public interface RoomStatusChecker extends AccompanyBaseListener {

    /**
     * 获取房间 ID。
     */
    String getRoomId();

    /**
     * 判断直播是否开始。
     */
    boolean isLiveStarted();

    /**
     * 判断是否静音。
     */
    boolean isMuted();

    /**
     * 开启房间。
     */
    void startRoom();

    /**
     * 关闭房间。
     */
    void closeRoom();

    /**
     * 刷新状态。
     */
    void refreshStatus();

    /**
     * 判断房间是否打开。
     */
    boolean isRoomOpen();

    /**
     * 判断是否正在录制。
     */
    boolean isRecording();

}
