/*
 * Declares adding, cancelling and clearing program reservations, where add and cancel report a
 * Boolean to a NoErrorConsumer, plus string constants shared by callers.
 */
package app.services;

import com.netease.cc.services.global.model.LiveProgramReservation;

import com.netease.cc.rx2.NoErrorConsumer;

/**
 * 节目预约相关接口。
 */
public interface ProgramReservationApi {

    String ACTIVITY_NAME = "LiveProgramReservatgionListActivity";
    /**
     * Key strings are case-sensitive: KEY_ID is upper case while the other keys are lower case.
     */
    String KEY_TYPE = "type";
    String KEY_GAME_TYPE = "gametype";
    String KEY_TO_HOT_ACT = "tohotact";
    String KEY_ID = "ID";

    /**
     * 添加预约，结果通过回调返回。
     */
    void addReservation(LiveProgramReservation data, NoErrorConsumer<Boolean> callback);

    /**
     * 取消预约，结果通过回调返回。
     */
    void cancelReservation(LiveProgramReservation data, NoErrorConsumer<Boolean> callback);

    /**
     * 清除预约。
     */
    void clearReservations();

}
