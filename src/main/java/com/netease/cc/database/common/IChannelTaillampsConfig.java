/*
 * Holds the table and column name constants for ChannelTaillampsConfig. ID and _id both hold "id",
 * and each other underscore constant equals its own name without the underscore.
 */
package com.netease.cc.database.common;

interface IChannelTaillampsConfig {

    String TABLE_NAME = "ChannelTaillampsConfig";

    String ID = "id";

    String _id = "id";

    String _type = "type";

    String _iconUrl = "iconUrl";

    String _name = "name";

    String _achievementUrl = "achievementUrl";

    String _isPermanent = "isPermanent";

    String _deadTime = "deadTime";

    String _webUrl = "webUrl";

    String _picUrl = "picUrl";

    String _svgaIconUrl = "svgaIconUrl";

    String _svgaAchievementUrl = "svgaAchievementUrl";

    String _svgaPicUrl = "svgaPicUrl";

    String _detailColor = "detailColor";

    String _priority = "priority";

    String _hasLevel = "hasLevel";

    String _detailText = "detailText";

    String _miconUrl = "miconUrl";

    /**
     * Mind the case: the size columns spell "miconurl" in lower case, while _miconUrl and
     * _svgaMiconUrl use "Url", and values are matched exactly.
     */
    String _miconurlWidth = "miconurlWidth";

    String _miconurlHeight = "miconurlHeight";

    String _sMiconurlWidth = "sMiconurlWidth";

    String _sMiconurlHeight = "sMiconurlHeight";

    String _svgaMiconUrl = "svgaMiconUrl";

    String _iconUrl48 = "iconUrl48";

    String _iconUrl210 = "iconUrl210";
}
