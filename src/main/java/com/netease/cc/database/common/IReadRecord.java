/*
 * Holds the table name plus the id and recordId column names for ReadRecord.
 */
package com.netease.cc.database.common;

interface IReadRecord {

    String TABLE_NAME = "ReadRecord";

    String ID = "id";

    String _id = "id";

    String _recordId = "recordId";
}
