/*
 * Constants naming the FriendList record and its fields, with _id aliasing ID. It shares the
 * portrait, cuteid, uid, nick, state, signature, time, note and chatSettingFlag names with
 * IFriendBlack and adds onlineState, onlineStateSetting, followFriend, giftFriend, source and
 * joinState. Each interface declares its own literals, so changing a value in one leaves the other
 * unchanged.
 */
package com.netease.cc.database.account;

interface IFriendList {


    String TABLE_NAME            = "FriendList";

    String ID                    = "id";
    String _id                   = ID;
    String _portraitType         = "portraitType";
    String _portraitUrl          = "portraitUrl";
    String _cuteid               = "cuteid";
    String _uid                  = "uid";
    String _nick                 = "nick";
    String _state                = "state";
    String _signature            = "signature";
    String _time                 = "time";
    String _note                 = "note";
    String _onlineState          = "onlineState";
    String _onlineStateSetting   = "onlineStateSetting";
    String _chatSettingFlag      = "chatSettingFlag";
    String _followFriend         = "followFriend";
    String _giftFriend           = "giftFriend";
    String _source               = "source";
    String _joinState            = "joinState";
}
