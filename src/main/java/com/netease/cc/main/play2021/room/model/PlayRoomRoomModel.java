/*
 * Serializable bean for one room entry, with getters and setters over private fields.
 * PlayRoomViewModel builds it with JsonModel.parseObject and then overwrites pnum, topcid, name,
 * channelid, flag, flagurl and roomid from the raw JSON, because the favorites and recent-visit
 * responses use different keys for them. The other fields are not set by that code, so they hold
 * only what the parser fills in.
 */
package com.netease.cc.main.play2021.room.model;

import java.io.Serializable;

public class PlayRoomRoomModel implements Serializable {

    private int roomtype;

    /**
     * Filled from "pnum" for favorites and from "num" for recent visits.
     */
    private int pnum;

    //房间名称
    private String name;

    //是否有密码
    private boolean hasPassword;

    /**
     * Copied from the "topcid" key in both responses.
     */
    private int topcid;

    // 频道id
    private int channelid;

    private int flag;

    private int roomid;

    private String flagurl;

    private int catalog;

    private int seats;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode;

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(int seat_num) {
        this.seat_num = seat_num;
    }

    private int seat_num;

    private int is_subchannel;

    public int getCatalog() {
        return catalog;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public String getFlagurl() {
        return flagurl;
    }

    public void setFlagurl(String flagurl) {
        this.flagurl = flagurl;
    }

    /**
     * Never set explicitly by the view model; only the parser can fill it.
     */
    private int fav_type;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getIs_subchannel() {
        return is_subchannel;
    }

    public void setIs_subchannel(int is_subchannel) {
        this.is_subchannel = is_subchannel;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getFav_type() {
        return fav_type;
    }

    public void setFav_type(int fav_type) {
        this.fav_type = fav_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTopcid() {
        return topcid;
    }

    public void setTopcid(int topcid) {
        this.topcid = topcid;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }
}
