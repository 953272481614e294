/*
 * Holds the table and column name constants for History, which implements this interface. Each
 * underscore constant equals a History field name and the key HistoryDao uses for it in param
 * maps.
 */
package com.netease.cc.database.common;

interface IHistory {

    String TABLE_NAME = "History";

    String ID = "id";

    String _id = "id";

    String _roomId = "roomId";

    String _channelId = "channelId";

    String _visitorUid = "visitorUid";

    String _roomTitle = "roomTitle";

    String _channelTitle = "channelTitle";

    String _anchorPType = "anchorPType";

    String _anchorPUrl = "anchorPUrl";

    String _anchorTimeLine = "anchorTimeLine";

    String _liveType = "liveType";

    String _anchorUid = "anchorUid";

    String _anchorCCId = "anchorCCId";

    String _anchorNickname = "anchorNickname";

    String _anchorSignature = "anchorSignature";

    String _isPanorama = "isPanorama";
}
