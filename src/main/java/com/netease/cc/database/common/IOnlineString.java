/*
 * Has the same three columns as ICache and IAppConfig, for the OnlineString table.
 */
package com.netease.cc.database.common;

interface IOnlineString {

    String TABLE_NAME = "OnlineString";

    String ID = "id";

    String _id = "id";

    String _key = "key";

    String _value = "value";

    String _updateTime = "updateTime";
}
