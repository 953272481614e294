/*
 * String constants naming the FriendMsg record and its fields, with _id aliasing ID. Besides uid
 * and rid it names two UUID fields (itemUuid and msgUuid), a chatMsgId, and a result code with a
 * reason. Every value equals its constant name without the underscore.
 */
package com.netease.cc.database.account;

interface IFriendMsg {

    String TABLE_NAME           = "FriendMsg";

    String ID                   = "id";
    String _id                  = ID;

    String _uid                 = "uid";
    String _rid                 = "rid";
    String _itemUuid            = "itemUuid";
    String _msgUuid             = "msgUuid";
    String _msgType             = "msgType";
    String _time                = "time";
    String _msg                 = "msg";
    String _isStrangerMsg       = "isStrangerMsg";
    String _terminal            = "terminal";
    String _msgState            = "msgState";
    String _chatMsgId           = "chatMsgId";
    String _msgResultCode       = "msgResultCode";
    String _msgResultReason     = "msgResultReason";
}
