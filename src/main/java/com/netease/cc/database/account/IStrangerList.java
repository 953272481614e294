/*
 * String constants naming the StrangerList record and its fields. Here the portrait fields are
 * spelled purl and ptype in lower case, unlike pUrl and pType in IMsgNotification.
 */
package com.netease.cc.database.account;

interface IStrangerList {

    String TABLE_NAME = "StrangerList";
    String ID = "id";
    String _id = ID;
    String _uid = "uid";
    String _itemUuid = "itemUuid";
    String _nick = "nick";
    String _purl = "purl";
    String _ptype = "ptype";
    String _content = "content";
    String _time = "time";
    String _care = "care";
    String _unreadCount = "unreadCount";
    String _msgTalkerUid = "msgTalkerUid";
    String _msgStatus = "msgStatus";
}
