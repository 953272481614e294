/*
 * Name constants for ReleasedRecord and its id, recordId and localPath fields.
 */
package com.netease.cc.database.account;

interface IReleasedRecord {
    String TABLE_NAME = "ReleasedRecord";

    String ID = "id";
    String _id         = ID;
    String _recordId   = "recordId";
    String _localPath  = "localPath";

}
