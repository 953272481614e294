/*
 * Holds one room record as plain public fields with no logic of its own, extending JsonModel; the
 * two static ints hold the values 1 and 0 declared next to viewType.
 */
package com.netease.cc.main.play2021.room.model;

import com.netease.cc.utils.JsonModel;

public class PlayRoomCreatedModel extends JsonModel {

    public static int TYPE_CREATE = 1;
    public static int TYPE_ROOM = 0;

    public int viewType;

    //开播时间
    public int last_publish_time;

    public int cid;

    public int catalog;
    //房间号
    public int roomid;

    public String name;

    public int pnum;

    public int seat_num;

    public int flag;

    public String flagurl;

    public int status;

    public int hall_limit;

    public String uid;

    public int seats;

    public int roomtype;

    public int mode;
}
