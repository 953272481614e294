/*
 * String constants for the FriendBlack record name and its field names, with _id aliasing ID. The
 * set repeats the portrait, cuteid, uid, nick, state, signature, time, note and chatSettingFlag
 * names of IFriendList and adds realRelation.
 */
package com.netease.cc.database.account;

interface IFriendBlack {

    String TABLE_NAME            = "FriendBlack";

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
    String _chatSettingFlag      = "chatSettingFlag";
    String _realRelation         = "realRelation";
    
}
