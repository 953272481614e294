/*
 * Red packet data in a JSON shape with keys such as player_head, amount and subcid, which can be
 * built from a RedPacketModel. It travels three ways: through Gson by the @SerializedName keys,
 * through Java serialization, and as a Parcelable, where writeToParcel and the Parcel constructor
 * must list the fields in the same order. RedPacketBrowserDialogFragment uses convert to produce
 * this shape when the packet's room or channel differs from the dialog's own.
 */
package com.netease.cc.gift.redpacket.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PullPeopleRedPacketModel implements Serializable, Parcelable {
    @SerializedName("player_head")
    private String playerHeadUrl = "";
    @SerializedName("player_nick")
    private String playerNick;
    @SerializedName("times")
    private int times;
    @SerializedName("time")
    private int time;
    @SerializedName("anchor_nick")
    private String anchorNick = "";
    @SerializedName("anchor_uid")
    private int anchorUid;
    @SerializedName("redpacket_id")
    private int redPacketId;
    /**
     * The field is named price but its Gson key is "amount", the same key RedPacketModel.amount
     * uses.
     */
    @SerializedName("amount")
    private int price;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("subcid")
    private int subCid;
    @SerializedName("count_down_time")
    private int countDownTime;
    /**
     * Parcel has no short write, so sid is written as an int and cast back when read.
     */
    @SerializedName("sid")
    private short sid;
    @SerializedName("cid")
    private int cid;
    /**
     * type has no annotation, so Gson uses the field name "type" as its key.
     */
    private int type;

    public String getAnchorNick() {
        return anchorNick;
    }

    public int getAnchorUid() {
        return anchorUid;
    }

    public int getCid() {
        return cid;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public String getPlayerHeadUrl() {
        return playerHeadUrl;
    }

    public String getPlayerNick() {
        return playerNick;
    }

    public int getPrice() {
        return price;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public int getRoomId() {
        return roomId;
    }

    public short getSid() {
        return sid;
    }

    public int getSubCid() {
        return subCid;
    }

    public int getTime() {
        return time;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public void setAnchorUid(int anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setPlayerHeadUrl(String playerHeadUrl) {
        this.playerHeadUrl = playerHeadUrl;
    }

    public void setPlayerNick(String playerNick) {
        this.playerNick = playerNick;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSid(short sid) {
        this.sid = sid;
    }

    public void setSubCid(int subCid) {
        this.subCid = subCid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Copies twelve fields. sid and cid have no counterpart and stay 0, and the source's playerUid
     * is not carried over. The model must be non-null, and strings are shared by reference.
     */
    public static PullPeopleRedPacketModel convert(RedPacketModel model) {
        PullPeopleRedPacketModel pullPeopleRedPacketModel = new PullPeopleRedPacketModel();
        pullPeopleRedPacketModel.redPacketId = model.id;
        pullPeopleRedPacketModel.playerNick = model.playerNick;
        pullPeopleRedPacketModel.playerHeadUrl = model.playerAvatar;
        pullPeopleRedPacketModel.anchorNick = model.anchorNick;
        pullPeopleRedPacketModel.roomId = model.roomId;
        pullPeopleRedPacketModel.subCid = model.channelId;
        pullPeopleRedPacketModel.price = model.amount;
        pullPeopleRedPacketModel.countDownTime = model.countDownTime;
        pullPeopleRedPacketModel.time = model.time;
        pullPeopleRedPacketModel.times = model.times;
        pullPeopleRedPacketModel.type = model.type;
        pullPeopleRedPacketModel.anchorUid = model.anchorUid;
        return pullPeopleRedPacketModel;
    }


    @Override
    public String toString() {
        return "PullPeopleRedPacketModel{" +
                "playerHeadUrl='" + playerHeadUrl + '\'' +
                ", playerNick='" + playerNick + '\'' +
                ", times=" + times +
                ", time=" + time +
                ", anchorNick='" + anchorNick + '\'' +
                ", anchorUid=" + anchorUid +
                ", redPacketId=" + redPacketId +
                ", price=" + price +
                ", roomId=" + roomId +
                ", subCid=" + subCid +
                ", countDownTime=" + countDownTime +
                ", sid=" + sid +
                ", cid=" + cid +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playerHeadUrl);
        dest.writeString(this.playerNick);
        dest.writeInt(this.times);
        dest.writeInt(this.time);
        dest.writeString(this.anchorNick);
        dest.writeInt(this.anchorUid);
        dest.writeInt(this.redPacketId);
        dest.writeInt(this.price);
        dest.writeInt(this.roomId);
        dest.writeInt(this.subCid);
        dest.writeInt(this.countDownTime);
        dest.writeInt(this.sid);
        dest.writeInt(this.cid);
        dest.writeInt(this.type);
    }

    public PullPeopleRedPacketModel() {
    }

    public PullPeopleRedPacketModel(Parcel in) {
        this.playerHeadUrl = in.readString();
        this.playerNick = in.readString();
        this.times = in.readInt();
        this.time = in.readInt();
        this.anchorNick = in.readString();
        this.anchorUid = in.readInt();
        this.redPacketId = in.readInt();
        this.price = in.readInt();
        this.roomId = in.readInt();
        this.subCid = in.readInt();
        this.countDownTime = in.readInt();
        // Narrowing back to short undoes the widening done on write; the value came from a short
        // field, so it fits.
        this.sid = (short) in.readInt();
        this.cid = in.readInt();
        this.type = in.readInt();
    }

    /**
     * Parcel and Bundle use this creator to rebuild instances, for example when a Bundle holding
     * this type is read back.
     */
    public static final Parcelable.Creator<PullPeopleRedPacketModel> CREATOR = new Parcelable.Creator<PullPeopleRedPacketModel>() {
        @Override
        public PullPeopleRedPacketModel createFromParcel(Parcel source) {
            return new PullPeopleRedPacketModel(source);
        }

        @Override
        public PullPeopleRedPacketModel[] newArray(int size) {
            return new PullPeopleRedPacketModel[size];
        }
    };
}
