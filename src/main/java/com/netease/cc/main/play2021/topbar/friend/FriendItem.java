/*
 * Holds one friend entry for the top bar, which Gson fills using the renamed keys cuteid, nick,
 * rid, cid, roomtype and action_icon_url. Both diff checks compare only uid, and they require it
 * to be positive. fake builds an item that has only a nickname and a gender, so its uid stays 0.
 * Such an item never matches any item, not even itself.
 */
package com.netease.cc.main.play2021.topbar.friend;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.main.play2021.topbar.TopFuncItem;

import app.recycler2.DiffItem;

import org.jetbrains.annotations.NotNull;

public class FriendItem extends TopFuncItem {

    public boolean isFemale() {
        // Gender 0 counts as female, so an item whose gender was never set (int default 0) also
        // reads as female.
        return this.gender == 0;
    }

    public static FriendItem fake(String nickname, int gender) {
        FriendItem friendItem = new FriendItem();
        friendItem.gender = gender;
        friendItem.nickname = nickname;
        return friendItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull @NotNull DiffItem diffableItem) {
        if (diffableItem instanceof FriendItem) {
            // A uid of 0 or below never matches, even against the same uid, so items without a uid
            // are always treated as distinct.
            return uid > 0 && uid == ((FriendItem) diffableItem).uid;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull @NotNull DiffItem diffableItem) {
        if (diffableItem instanceof FriendItem) {
            // Contents count as the same whenever the uids match, so a change only to nickname,
            // avatar or room under the same uid is not reported as a content change.
            return uid > 0 && uid == ((FriendItem) diffableItem).uid;
        }
        return false;
    }

    public int uid;

    /**
     * 用户的ccid
     */
    @SerializedName("cuteid")
    public int ccid;

    /**
     * 昵称
     */
    @SerializedName("nick")
    public String nickname;

    /**
     * 性别
     */
    public int gender;

    public String icon;

    /**
     * 好友头像url
     */
    public String purl;

    public int catalog;
    @SerializedName("rid")
    public int roomId;
    @SerializedName("cid")
    public int channelId;
    @SerializedName("roomtype")
    public int roomType;
    @SerializedName("action_icon_url")
    public String actionIconUrl;

    /**
     * Both type values are 2 here, while ActItem uses 0.
     */
    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
