package com.netease.cc.services.room.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply data of a share to friends and strangers (11/74): the targets the message could not reach.
 * Both lists stay empty when the reply leaves them out.
 */
public class FriendShareModel implements Serializable {

    @SerializedName("friend_fail")
    public List<FailModel> friendFail = new ArrayList<>();

    @SerializedName("stranger_fail")
    public List<FailModel> strangerFail = new ArrayList<>();

    public static class FailModel implements Serializable {
        public int uid;
    }
}
