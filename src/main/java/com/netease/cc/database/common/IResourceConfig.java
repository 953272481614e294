/*
 * Holds the table and column name constants for ResourceConfig. Unlike the other constants,
 * _os_type keeps an underscore inside its value, "os_type".
 */
package com.netease.cc.database.common;

interface IResourceConfig {

    String TABLE_NAME = "ResourceConfig";

    String ID = "id";

    String _id = "id";

    String _md5 = "md5";

    String _adaptKey = "adaptKey";

    String _filename = "filename";

    String _fileVersion = "fileVersion";

    String _size = "size";

    String _hasUncompressed = "hasUncompressed";

    String _os_type = "os_type";

    String _download = "download";

    String _hasDownloaded = "hasDownloaded";
}
