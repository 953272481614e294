/*
 * Holds the table and column name constants for ResourceLocalIndex: id, appVersion, zipFilename
 * and savePath.
 */
package com.netease.cc.database.common;

interface IResourceLocalIndex {

    String TABLE_NAME = "ResourceLocalIndex";

    String ID = "id";

    String _id = "id";

    String _appVersion = "appVersion";

    String _zipFilename = "zipFilename";

    String _savePath = "savePath";
}
