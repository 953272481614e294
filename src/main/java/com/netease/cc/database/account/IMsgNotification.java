/*
 * String constants naming the MsgNotification record and its many fields, with _id aliasing ID.
 * The set holds both notificaState and notificationState, with different values, so these are two
 * separate fields and not aliases of one. Each value matches its constant name minus the
 * underscore.
 */
package com.netease.cc.database.account;

interface IMsgNotification {

    String TABLE_NAME = "MsgNotification";

    String ID = "id";
    String _id = ID;
    String _ccid = "ccid";
    String _uid = "uid";
    String _nick = "nick";
    String _pUrl = "pUrl";
    String _pType = "pType";
    String _notificaState = "notificaState";
    String _notificaType = "notificaType";
    String _notificaTime = "notificaTime";
    String _notificaContent = "notificaContent";
    String _verifyId = "verifyId";
    String _notificaExtraContent = "notificaExtraContent";
    String _verifyResult = "verifyResult";
    String _groupId = "groupId";
    String _isAnchor = "isAnchor";
    String _isIgnore = "isIgnore";
    String _type = "type";
    String _fromType = "fromType";
    String _wealth = "wealth";
    String _noble = "noble";
    String _active = "active";
    String _notificationState = "notificationState";
    String _fromDesc = "fromDesc";
    String _groupShowId = "groupShowId";
    String _groupName = "groupName";
}
