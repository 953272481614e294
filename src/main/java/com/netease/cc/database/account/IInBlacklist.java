/*
 * Record and field name constants that InBlacklist implements; that class's field names match
 * these values.
 */
package com.netease.cc.database.account;

interface IInBlacklist {

    String TABLE_NAME = "InBlacklist";

    String ID = "id";
    String _id                   = ID;
    String _inBlacklistId        = "inBlacklistId";
    String _inBlacklistUid       = "inBlacklistUid";
}
