/*
 * Holds the table and column name constants for ChannelGameGiftConfig. ID and _id both hold "id",
 * and each other underscore constant equals its own name without the underscore.
 */
package com.netease.cc.database.common;

interface IChannelGameGiftConfig {

    String TABLE_NAME = "ChannelGameGiftConfig";

    String ID = "id";

    String _id = "id";

    String _coopGameId = "coopGameId";

    String _giftId = "giftId";

    String _type = "type";

    /**
     * The value keeps the m prefix: the column is "mWeight".
     */
    String _mWeight = "mWeight";

    String _configJson = "configJson";

    String _mall = "mall";

    String _mallGiftType = "mallGiftType";

    String _gameTypeAllow = "gameTypeAllow";

    String _subCidAllow = "subCidAllow";

    String _subCidDisallow = "subCidDisallow";

    String _topCidAllow = "topCidAllow";

    String _topCidDisallow = "topCidDisallow";

    String _playback = "playback";

    String _template = "template";
}
