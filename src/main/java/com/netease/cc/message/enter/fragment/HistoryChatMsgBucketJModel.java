/*
 * One friend's chat history page from fetchChatHistory: the friend's uid and the messages, with
 * msgs starting as an empty list.
 */
package com.netease.cc.message.enter.fragment;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryChatMsgBucketJModel extends JsonModel {
    @SerializedName("friend_uid")
    public long friendUid;
    @SerializedName("msgs")
    public List<HistoryChatMsgJModel> msgs = new ArrayList<>();
}
