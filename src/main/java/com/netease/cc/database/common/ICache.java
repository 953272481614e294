/*
 * Has the same column set as IAppConfig, but for the Cache table.
 */
package com.netease.cc.database.common;

interface ICache {

    String TABLE_NAME = "Cache";

    String ID = "id";

    String _id = "id";

    String _key = "key";

    String _updateTime = "updateTime";

    String _value = "value";
}
