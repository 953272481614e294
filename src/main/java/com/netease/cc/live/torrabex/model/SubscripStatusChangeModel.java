/*
 * Carries one subscription status change: an int status taken from the STATE_ constants, plus
 * whatever payload the chosen constructor fills in, which is a program reservation list, a
 * subscribe id or a load type. Fields that a constructor does not set stay null, and the load type
 * stays -1.
 */
package com.netease.cc.live.torrabex.model;

import com.netease.cc.live.model.ProgramFilterOption;
import com.netease.cc.services.global.model.LiveProgramReservation;

import java.util.List;

public class SubscripStatusChangeModel {

    public static final int STATE_LIVING = 1; // 直播中
    public static final int STATE_OUT_OF_DATE = 2;// 过期
    public static final int STATE_UNSUBSCRIBE = 3;// 取消订阅
    public static final int STATE_SUBSCRIBED = 4;// 已订阅
    public static final int STATE_FETCH_SUCCESS = 5; // 请求成功
    public static final int STATE_FETCH_ERROR = 6; // 请求失败
    public static final int STATE_UPDATE_RESERVATIONS = 7; // 更新预约列表

    public int status;
    public List<LiveProgramReservation> programs;
    public ProgramFilterOption option;
    public String subscribeid;
    /**
     * Read only by isTargetSubscriber, and only the (status, type) constructor changes it, so
     * isTargetSubscriber(-1) is true for every object built another way.
     */
    private int loadType = -1;

    public SubscripStatusChangeModel(int status) {
        this.status = status;
    }

    public boolean isTargetSubscriber(int type) {
        return type == loadType;
    }


    public SubscripStatusChangeModel(int status, List<LiveProgramReservation> programs) {
        this.status = status;
        this.programs = programs;
    }

    public SubscripStatusChangeModel(int status, int type) {
        this.status = status;
        this.loadType = type;
    }

    public SubscripStatusChangeModel(int status, String subscribeid) {
        this.status = status;
        this.subscribeid = subscribeid;
    }
}
