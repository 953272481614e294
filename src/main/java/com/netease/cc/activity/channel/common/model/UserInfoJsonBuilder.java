/*
 * Builds JSON from the stored badge info string, either whole or reduced to a fixed set of badge
 * fields. Both ways add a "privilegeInfo" object holding the current user's privilege level.
 * Missing or unusable badge data yields an empty object without that entry.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.Gson;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoJsonBuilder {

    /**
     * Round-trips through Gson, so the entry holds PrivilegeInfo's serialized fields, for example
     * {"level":3}. The argument is modified and returned.
     */
    private static JSONObject attachPrivilegeInfo(JSONObject json) throws JSONException {
        String privilegeInfoJson = new Gson().toJson(PrivilegeInfo.createFromUserInfo());
        json.put(PrivilegeInfo.KEY_PRIVILEGE_INFO, new JSONObject(privilegeInfoJson));

        return json;
    }

    /**
     * Keeps every stored key. Malformed text makes the JSONObject constructor throw JSONException
     * to the caller.
     */
    public static JSONObject buildUserInfoJson() throws JSONException {
        String badgeJson = UserConfigAccessor.getUserBadgeInfo();
        if (StringUtils.isEmpty(badgeJson)) {
            return new JSONObject();
        }

        JSONObject json = new JSONObject(badgeJson);

        return attachPrivilegeInfo(json);
    }

    /**
     * Copies only nine fields of the nested "badgeInfo" into a fresh {"badgeInfo": {...}}, so any
     * other stored keys are dropped. An empty object results when parseJsonObject gives null,
     * badgeInfo is missing, or a put fails.
     */
    public static JSONObject getUserBadgeInfoSimplified() throws JSONException {
        String safeJson = "";
        String badgeJson = UserConfigAccessor.getUserBadgeInfo();
        if (StringUtils.isNotEmpty(badgeJson)) {
            JSONObject badgeObject = StringUtils.parseJsonObject(badgeJson);
            if (badgeObject != null) {
                JSONObject badgeInfo = badgeObject.optJSONObject("badgeInfo");
                if (badgeInfo == null) {
                    return new JSONObject();
                }
                try {
                    int privilegeLevel = badgeInfo.optInt("level");
                    String privilegeBadgeName = badgeInfo.optString("badgename");
                    String privilegeAnchorUid = badgeInfo.optString("anchor_uid");
                    String privilegeAnchorNickName = badgeInfo.optString("anchor_nickname");
                    int privilegePType = badgeInfo.optInt("ptype");
                    String privilegePUrl = badgeInfo.optString("purl");
                    JSONObject customInfo = badgeInfo.optJSONObject("custom_info");
                    int roomId = badgeInfo.optInt("roomid");
                    int subcid = badgeInfo.optInt("subcid");
                    JSONObject simplifiedInfo = new JSONObject();
                    simplifiedInfo.put("level", privilegeLevel);
                    simplifiedInfo.put("badgename", privilegeBadgeName);
                    simplifiedInfo.put("anchor_uid", StringUtils.parseUid(privilegeAnchorUid));
                    simplifiedInfo.put("anchor_nickname", privilegeAnchorNickName);
                    simplifiedInfo.put("ptype", privilegePType);
                    simplifiedInfo.put("purl", privilegePUrl);
                    // A null custom_info leaves the key out, because org.json's put with a null
                    // value removes the key.
                    simplifiedInfo.put("custom_info", customInfo);
                    simplifiedInfo.put("roomid", roomId);
                    simplifiedInfo.put("subcid", subcid);
                    JSONObject simplifiedJson = new JSONObject();
                    simplifiedJson.put("badgeInfo", simplifiedInfo);
                    // Kept as text and parsed again below, so a single empty-string check covers
                    // every failure path.
                    safeJson = simplifiedJson.toString();
                } catch (JSONException e) {
                    Logger.error("getUserBadgeInfoSimplified error", Boolean.FALSE);
                    safeJson = "";
                }
            }
        }

        if (StringUtils.isEmpty(safeJson)) {
            return new JSONObject();
        }

        JSONObject json = new JSONObject(safeJson);

        return attachPrivilegeInfo(json);
    }
}
