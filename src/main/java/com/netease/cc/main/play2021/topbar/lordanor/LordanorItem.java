/*
 * Models the lordanor entry of the top bar as one item carrying a list of LordanorInfo records.
 * Each record nests role, catalog, online-state and channel records, with JSON keys mapped through
 * SerializedName. The item reports VIEW_LORDANOR as both its view type and its item type. For
 * diffing, two items match when both lists are non-empty, have the same size and one contains
 * every record of the other, which relies on LordanorInfo.equals. Contents are never reported
 * equal, so a matched item is always treated as changed.
 */
package com.netease.cc.main.play2021.topbar.lordanor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.main.play2021.topbar.TopFuncItem;
import com.netease.cc.utils.JsonModel;

import java.util.List;
import java.util.Objects;

import app.recycler2.DiffItem;
import app.util6.CollectionUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Top-bar entry that holds the whole lordanor list as one item of type VIEW_LORDANOR.
 */
public class LordanorItem extends TopFuncItem {

    /**
     * A null or empty list makes areItemsTheSame return false against any other item.
     */
    public List<LordanorInfo> lordanorInfos;

    //chInfo  判断 是否相等
    public static class LordanorInfo extends JsonModel {
        public int uid;
        public int cuteid;
        public String purl;
        public String nickname;
        public String urs;
        public int gender;
        public Role role;
        @SerializedName("playgame")
        public String playGame;
        @SerializedName("online_state")
        public OnlineState onlineState;
        public List<String> words;
        public ChInfo chinfo;
        //正在发送消息中
        public boolean hasSendMsg;

        /**
         * Returns the channel id only when chinfo exists and its id is positive; a missing chinfo
         * or an id of 0 gives -2.
         */
        public int getChannelId(){
            if(chinfo != null && chinfo.channelId > 0){
                return chinfo.channelId;
            }
            return -2;
        }

        /**
         * Same rule as getChannelId: a positive chinfo.roomId, or else -2.
         */
        public int getRoomId(){
            if(chinfo != null && chinfo.roomId > 0){
                return chinfo.roomId;
            }
            return -2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            LordanorInfo that = (LordanorInfo) o;
            // Equality spans every field, including the hasSendMsg flag, so toggling that flag
            // alone makes a record unequal to its former copy and breaks a match in
            // areItemsTheSame.
            return uid == that.uid &&
                    cuteid == that.cuteid &&
                    gender == that.gender &&
                    hasSendMsg==that.hasSendMsg&&
                    Objects.equals(purl, that.purl) &&
                    Objects.equals(nickname, that.nickname) &&
                    Objects.equals(role, that.role) &&
                    Objects.equals(playGame, that.playGame) &&
                    Objects.equals(onlineState, that.onlineState) &&
                    Objects.equals(words, that.words) &&
                    Objects.equals(chinfo, that.chinfo) &&
                    Objects.equals(urs,that.urs);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, so equal records hash alike.
            return Objects.hash(uid, cuteid, purl, nickname, gender, role, playGame, onlineState, words, chinfo,urs,hasSendMsg);
        }
    }

    public static class Role extends JsonModel {
        public int uid;
        @SerializedName("roleid")
        public String roleId;
        @SerializedName("serverid")
        public String serverId;
        @SerializedName("servername")
        public String serverName;
        public int level;
        public String urs;
        public String server;
        @SerializedName("gameinfo")
        public List<List<String>> gameInfoList;
        @SerializedName("name")
        public String roleName;
        public Catalog catalog;
        @SerializedName("gamename")
        public String gameName;
        @SerializedName("role_bind_type")
        public int roleBindType;
        @SerializedName("gametype")
        public String gameType;
    }

    public static class Catalog extends JsonModel {
        public String catalog;
        @SerializedName("gamename")
        public String gameName;
        @SerializedName("mobile_logo")
        public String mobileLogo;
        @SerializedName("gametype")
        public String gameType;
    }

    public static class OnlineState extends JsonModel {
        public String state;
        public String msg;
    }

    /**
     * channel_id and room_id feed getChannelId and getRoomId, which treat values of 0 or below as
     * absent.
     */
    public static class ChInfo extends JsonModel {
        @SerializedName("channel_id")
        public int channelId;
        @SerializedName("room_id")
        public int roomId;
        public int pri;
        public int login;
        public int uid;
        @SerializedName("logout_in_1h_user")
        public int logoutIn1h;
    }

    @Override
    public int getViewType() {
        return TopFuncItem.VIEW_LORDANOR;
    }

    @Override
    public int getItemType() {
        return TopFuncItem.VIEW_LORDANOR;
    }

    @Override
    public boolean areItemsTheSame(@NonNull @NotNull DiffItem other) {
        if(other instanceof LordanorItem){
            LordanorItem lordanorItem = (LordanorItem)other;
            // Either list being null or empty means not the same, so two empty items never match.
            if(CollectionUtils.isNullOrEmpty(lordanorInfos) || CollectionUtils.isNullOrEmpty(lordanorItem.lordanorInfos)){
                return false;
            }
            if (lordanorInfos.size() != lordanorItem.lordanorInfos.size()) {
                return false;
            }
            // Order is ignored: with equal sizes, [A, B] and [B, A] match because every record of
            // the other list is found here.
            return lordanorInfos.containsAll(lordanorItem.lordanorInfos);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull @NotNull DiffItem other) {
        // Always false, so any item matched by areItemsTheSame is still reported as changed.
        return false;
    }

}
