/*
 * Holds the table and column name constants for MsgMain; each underscore constant equals its name.
 */
package com.netease.cc.database.common;

interface IMsgMain {

    String TABLE_NAME = "MsgMain";

    String ID = "id";

    String _id = "id";

    String _uid = "uid";

    String _msgNum = "msgNum";

    String _msgType = "msgType";

    String _msgSendTime = "msgSendTime";

    String _msgSender = "msgSender";

    String _msgSenderNick = "msgSenderNick";

    String _msgSenderPType = "msgSenderPType";

    String _msgSenderPurl = "msgSenderPurl";

    String _msgContent = "msgContent";

    String _msgId = "msgId";

    /**
     * This is a separate column, "msgIdNewMsgIds", distinct from "msgId" above.
     */
    String _msgIdNewMsgIds = "msgIdNewMsgIds";
}
