/*
 * Holds the table name plus the id and text column names for SearchChannelHistory.
 */
package com.netease.cc.database.common;

interface ISearchChannelHistory {

    String TABLE_NAME = "SearchChannelHistory";

    String ID = "id";

    String _id = "id";

    String _text = "text";
}
