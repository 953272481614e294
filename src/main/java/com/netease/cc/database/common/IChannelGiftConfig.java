/*
 * Holds the table and column name constants for ChannelGiftConfig. ID and _id both hold "id", and
 * each other underscore constant equals its name without the underscore.
 */
package com.netease.cc.database.common;

interface IChannelGiftConfig {

    String TABLE_NAME = "ChannelGiftConfig";

    String ID = "id";

    String _id = "id";

    String _giftCategory = "giftCategory";

    String _giftId = "giftId";

    String _giftName = "giftName";

    String _giftPrice = "giftPrice";

    String _picUrl = "picUrl";

    String _tips = "tips";

    String _optionsDesc = "optionsDesc";

    String _options = "options";

    String _tagName = "tagName";

    String _tagColor = "tagColor";

    String _giftPos = "giftPos";

    String _giftIsEntCoin = "giftIsEntCoin";

    String _maxSend = "maxSend";

    String _svgaEffect = "svgaEffect";

    String _arResource = "arResource";

    String _giftType = "giftType";

    String _captureConfig = "captureConfig";

    /**
     * The stored name keeps its prefix: "isDiyGift".
     */
    String _isDiyGift = "isDiyGift";
}
