/*
 * Holds the table and column name constants for AppConfig; each underscore constant equals its
 * name.
 */
package com.netease.cc.database.common;

interface IAppConfig {

    String TABLE_NAME = "AppConfig";

    String ID = "id";

    String _id = "id";

    String _key = "key";

    String _updateTime = "updateTime";

    String _value = "value";
}
