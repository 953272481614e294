/*
 * Package-private string constants naming the AnchorInvite record and its fields; _id is the same
 * constant as ID, so both read "id".
 */
package com.netease.cc.database.account;

interface IAnchorInvite {
    String TABLE_NAME = "AnchorInvite";

    String ID = "id";
    String _id                 = ID;
    String _sendTime           = "sendTime";
    String _sender             = "sender";
    String _senderCCId         = "senderCCId";
    String _isMobileLive       = "isMobileLive";
    String _content            = "content";
    String _msgDetailJsonData  = "msgDetailJsonData";

}
