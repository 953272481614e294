/*
 * Name constants for the MsgList record and its fields, implemented by MsgList, whose fields carry
 * the same names. MsgListDao spells these names as literals, so both must change together.
 */
package com.netease.cc.database.account;

interface IMsgList {

    String TABLE_NAME = "MsgList";

    String ID = "id";
    String _id = ID;
    String _msgId = "msgId";
    String _msgContent = "msgContent";
    String _msgTalker = "msgTalker";
    String _groupID = "groupID";
    String _msgTime = "msgTime";
    String _msgUnreadCount = "msgUnreadCount";
    String _msgType = "msgType";
    String _msgTitle = "msgTitle";
    String _msgTalkerUid = "msgTalkerUid";
    String _gameType = "gameType";
    String _draft = "draft";
    String _msgStatus = "msgStatus";
    String _msgExtraInfo = "msgExtraInfo";
}
