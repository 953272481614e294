/*
 * Names the CCWalletMsg record and its fields as string constants. Each value equals its
 * constant's name without the leading underscore, and _id reuses ID. The interface is
 * package-private, so only this package can reach it.
 */
package com.netease.cc.database.account;

interface ICCWalletMsg {

    String TABLE_NAME        = "CCWalletMsg";

    String ID                = "id";
    String _id               = ID;
    String _uid              = "uid";
    String _source           = "source";
    String _orderId          = "orderId";
    String _orderType        = "orderType";
    String _status           = "status";
    String _hasRead          = "hasRead";
    String _count            = "count";
    String _fee              = "fee";
    String _createTime       = "createTime";
    String _updateTime       = "updateTime";
    String _balance          = "balance";
    String _reason           = "reason";
}
