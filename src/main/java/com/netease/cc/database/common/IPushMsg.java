/*
 * Holds the table and column name constants for PushMsg; ID and _id both hold "id", and each other
 * constant mirrors its name.
 */
package com.netease.cc.database.common;

interface IPushMsg {

    String TABLE_NAME = "PushMsg";

    String ID = "id";

    String _id = "id";

    String _uid = "uid";

    String _groupId = "groupId";

    String _groupName = "groupName";

    String _content = "content";

    String _sid = "sid";

    String _cid = "cid";

    String _type = "type";

    String _result = "result";

    String _num = "num";
}
