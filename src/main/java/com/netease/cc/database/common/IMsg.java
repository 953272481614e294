/*
 * Holds the table and column name constants for Msg; ID and _id both hold "id", and the rest
 * mirror their names.
 */
package com.netease.cc.database.common;

interface IMsg {

    String TABLE_NAME = "Msg";

    String ID = "id";

    String _id = "id";

    String _uid = "uid";

    String _msgId = "msgId";

    String _msgType = "msgType";

    String _msgSender = "msgSender";

    String _msgSendTime = "msgSendTime";

    String _msgContent = "msgContent";

    String _msgDetailJsonData = "msgDetailJsonData";
}
