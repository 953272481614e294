/*
 * Turns a gift configuration response into stored gift models and cached config sections, and
 * reports whether the response carries the expected version. applyGameGiftConfig builds regular
 * gifts through parseGiftModel and per-game gifts through createCoopGiftModel into two maps that
 * share one key. It then hands both maps to ChannelConfigDBUtil and saves three named sections to
 * CacheUtil. checkEntGiftVersion replaces the stored taillamps list before its own version check.
 * Keys take the form part_number, and isValidGameTypeKey rejects the 0_ keys given to regular
 * gifts.
 */
package com.netease.cc.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.util.CacheUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;
import parser.ModelParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGiftParser {

    private static final String LOG_TAG = "ChannelGift";
    private static final String GAMETYPE_GIFTS_KEY = "gametype_gifts";
    private static final String GAMETYPE_CATEGORY_GIFTS_KEY = "gametype_category_gifts";
    private static final String DEFAULT_CATEGORY_GIFTS_KEY = "default_category_gifts";

    /**
     * Joins the two parts with an underscore, e.g. ("0", 1001) gives "0_1001" and ("", 5) gives
     * "_5".
     */
    private static String formatKey(String coopGameId, int appId) {
        return String.format("%s_%s", coopGameId, appId);
    }

    /**
     * Returns false when StringUtils.isNotEmpty rejects the key or when it starts with 0_, the
     * prefix parseGiftModel gives every regular gift, so a key from parseGiftModel never passes.
     */
    public static boolean isValidGameTypeKey(String gameType) {
        return StringUtils.isNotEmpty(gameType) && !gameType.startsWith("0_");
    }

    /**
     * Stores the taillamps list first, so the store is replaced even when the version then
     * differs; any exception from that step is logged and yields false, and a missing version
     * field reads as an empty string.
     */
    public static boolean checkEntGiftVersion(JSONObject jsonData, String version) {
        try {
            saveTaillamps(jsonData);
            return jsonData.optString("version").equals(version);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "parseEntGiftConfig error", e, true);
        }
        return false;
    }

    public static boolean applyGameGiftConfig(JSONObject jsonData, String version) {
        try {
            // getJSONArray throws when conf is missing or not an array; the exception is caught
            // below and false is returned, and since nothing is written before the
            // ChannelConfigDBUtil calls, stored data is left as it was.
            JSONArray gifts = jsonData.getJSONArray("conf");
            // Both maps use coopgameId as key, so each stored model stays paired with its raw
            // JSON; a later entry with the same key replaces the earlier one in both maps.
            Map<String, GiftModel> giftModels = new HashMap<>();
            Map<String, String> giftJsonMap = new HashMap<>();
            if (gifts != null && gifts.length() > 0) {
                JSONArray defaultMoptions = jsonData.optJSONArray("default_moptions");
                for (int i = 0; i < gifts.length(); i++) {
                    JSONObject jsonObject = gifts.optJSONObject(i);
                    if (jsonObject != null) {
                        GiftModel giftModel = parseGiftModel(jsonObject, defaultMoptions);
                        giftModels.put(giftModel.coopgameId, giftModel);
                        // toString runs after parseGiftModel, so the stored JSON includes any
                        // default_moptions that parseGiftModel wrote into the entry.
                        giftJsonMap.put(giftModel.coopgameId, jsonObject.toString());
                    }
                }
            }
            // Like conf, this section is required: a missing or non-object coopgame_gift throws
            // and the method returns false before any write.
            JSONObject jsonConf = jsonData.getJSONObject("coopgame_gift");
            if (jsonConf != null) {
                Iterator<String> keys = jsonConf.keys();
                while (keys.hasNext()) {
                    String coopId = keys.next();
                    // Each value is expected to be an array of gift objects and anything else is
                    // skipped; the coop id itself is not used, because the model key comes from
                    // each entry's appid and gift_id.
                    JSONArray jsonArray = jsonConf.optJSONArray(coopId);
                    if (jsonArray == null) {
                        continue;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            GiftModel giftModel = createCoopGiftModel(jsonObject);
                            if (giftModel != null) {
                                // Coop entries are put after the conf entries, so on a key clash
                                // the coop entry wins.
                                giftModels.put(giftModel.coopgameId, giftModel);
                                giftJsonMap.put(giftModel.coopgameId, jsonObject.toString());
                            }
                        }
                    }
                }
            }

            // The delete runs before the store and cache calls, and all three run only after every
            // entry has been parsed.
            ChannelConfigDBUtil.deleteGameGiftData();
            ChannelConfigDBUtil.storeGameGiftConfig(giftModels, giftJsonMap);
            ChannelConfigDBUtil.cacheGameGiftData(giftModels.values().iterator(), jsonData.optJSONObject(GAMETYPE_GIFTS_KEY));
            JSONObject gameCombo = jsonData.optJSONObject("default_combo_gift_effect");
            // When the object is absent the setter is not called at all.
            if (gameCombo != null) {
                GiftConfig.setDefaultComboEffectConfig(gameCombo.toString());
            }
            // The gametype gifts section is saved under a local key that differs from its response
            // key; the other two sections reuse their response key.
            saveConfigSection(jsonData, GAMETYPE_GIFTS_KEY, "game_gift_gametype_config");
            saveConfigSection(jsonData, GAMETYPE_CATEGORY_GIFTS_KEY, GAMETYPE_CATEGORY_GIFTS_KEY);
            saveConfigSection(jsonData, DEFAULT_CATEGORY_GIFTS_KEY, DEFAULT_CATEGORY_GIFTS_KEY);
            String configVersion = jsonData.optString("version", "");
            Logger.infoFormat(LOG_TAG, "configVersion:%s, version:%s", configVersion, version);
            // The writes above happen whatever the outcome here; true only means the version field
            // equals the expected one, and a missing field gives an empty string.
            return configVersion.equals(version);
        } catch (Exception e) {
            Logger.warn(LOG_TAG, "parse game gift config exception!", e);
        }
        return false;
    }

    /**
     * Builds a minimal model holding only the key appid_gift_id and the icon URL; a missing appid
     * becomes an empty string and a missing gift_id becomes 0, e.g. {gift_id: 7} gives the key _7.
     */
    public static GiftModel createCoopGiftModel(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String coopgameId = jsonObject.optString("appid");
        int saleId = jsonObject.optInt("gift_id");
        GiftModel giftModel = new GiftModel();
        giftModel.coopgameId = formatKey(coopgameId, saleId);
        giftModel.PIC_URL = jsonObject.optString("icon");
        return giftModel;
    }

    /**
     * Fills the model through ModelParser first, then sets the list-type fields through their
     * setters; a Gson JsonSyntaxException stops the remaining steps and the model is returned as
     * filled so far. The input object may be changed, since an empty or missing moptions is
     * replaced by defaultOptions.
     */
    public static GiftModel parseGiftModel(@NonNull JSONObject jsonObject, @Nullable JSONArray defaultOptions) {
        GiftModel giftModel = new GiftModel();
        try {
            ModelParser.parseModel(giftModel, jsonObject);
            giftModel.setAllowTopcids(jsonObject.optJSONArray("topcid_allow"));
            if (jsonObject.has("big_face_pos")) {
                giftModel.setBigFacePos(JsonModel.parseArray(jsonObject.optJSONArray("big_face_pos"), Double.class));
            }
            giftModel.setAllowSubcids(jsonObject.optJSONArray("subcid_allow"));
            giftModel.setDisallowTopcids(jsonObject.optJSONArray("topcid_disallow"));
            giftModel.setDisallowSubcids(jsonObject.optJSONArray("subcid_disallow"));
            giftModel.setAllowGameTypes(jsonObject.optJSONArray("gametypes"));

            // The key uses 0 as its first part, e.g. SALE_ID 1001 gives 0_1001, which keeps
            // regular gifts apart from coop keys built from appid.
            giftModel.coopgameId = formatKey("0", giftModel.SALE_ID);
            giftModel.setFaceNum(jsonObject.optJSONArray("facenum"));
            giftModel.setMoment(jsonObject.optJSONArray("moment"));

            giftModel.setLimitGameTypes(jsonObject.optJSONArray("gift_disable_gametype"));
            giftModel.setGameFaceNum(jsonObject.optJSONArray("game_facenum"));

            giftModel.setGiftDiyInfo(jsonObject.optJSONObject("diy"));
            giftModel.setGiftSoundEffectModel(jsonObject.optJSONArray("sound_effect"));
            // 如果moptions为空，则更新为default_moptions
            JSONArray moptions = jsonObject.optJSONArray("moptions");
            // Falls back only when the gift's own list is missing or empty and the default list
            // has at least one entry.
            if ((moptions == null || moptions.length() == 0) && defaultOptions != null && defaultOptions.length() > 0) {
                moptions = defaultOptions;
                try {
                    // Written back into the entry so the JSON string stored by applyGameGiftConfig
                    // carries the same options as the model; a failure here is only logged and the
                    // model still uses the defaults.
                    jsonObject.put("moptions", moptions);
                } catch (JSONException e) {
                    Logger.warn(LOG_TAG, "update %s 'moptions' with 'default_moptions' exception!", e, giftModel.SALE_ID);
                }
            }

            // Each element must be an object whose first key is a count and whose value is its
            // label, e.g. {"66":"text"} gives options[i] 66 and optionsDesc[i] "text"; other keys
            // in that object are ignored.
            if (moptions != null && moptions.length() > 0) {
                int[] options = new int[moptions.length()];
                String[] optionsDescs = new String[moptions.length()];
                for (int i = 0; i < options.length; i++) {
                    JSONObject jsonOptions = moptions.optJSONObject(i);
                    Iterator<String> it = jsonOptions.keys();
                    String num = it.next();
                    options[i] = StringUtils.toInt(num);
                    optionsDescs[i] = jsonOptions.optString(num);
                }
                giftModel.setOptions(options);
                giftModel.setOptionsDesc(optionsDescs);
            }

            // 积分信息
            JSONArray jsonArray = jsonObject.optJSONArray("bonus_points");
            if (jsonArray != null) {
                // 直接用字符串存储
                giftModel.bonusPoints = jsonArray.toString();
            } else {
                // An absent array sets an empty string, so this step never leaves bonusPoints
                // null.
                giftModel.bonusPoints = "";
            }
        } catch (JsonSyntaxException e) {
            Logger.warn(LOG_TAG, "parseGift exception!", e);
        }
        return giftModel;
    }

    private static void saveTaillamps(JSONObject jsonData) throws Exception {
        if (jsonData != null) {
            // Parsing happens before the delete, so an exception thrown while parsing leaves the
            // stored list as it was.
            List<TaillampsModel> taillampsModel = JsonModel.parseArray(jsonData.optJSONArray("taillamps"), TaillampsModel.class);
            ChannelConfigDBUtil.deleteTaillamps();
            ChannelConfigDBUtil.putTaillampsList(taillampsModel);
        } else {
            Logger.errorMessage(LOG_TAG, "parseTaillamps json is null", true);
        }
    }

    /**
     * 从响应中获取配置保存到本地，并与本地配置比较
     * @param jsonData 响应数据
     * @param configKey 配置Key
     * @param localSpecificKey 存放在本地的key
     */
    private static void saveConfigSection(@NonNull JSONObject jsonData, @NonNull String configKey, @NonNull String localSpecificKey) {
        // A missing or non-object section is saved as an empty string.
        JSONObject gametypeJson = jsonData.optJSONObject(configKey);
        String gametypeConfig = gametypeJson == null ? "" : gametypeJson.toString();
        Logger.infoFormat(LOG_TAG, "parse '%s' from response ==> %s", configKey, gametypeConfig);
        CacheUtil.save(localSpecificKey, gametypeConfig);
        // Reads the value back right after saving and only logs a warning on mismatch; nothing is
        // retried and the caller is not told.
        String localGametypeConfig = CacheUtil.get(localSpecificKey);
        if (!gametypeConfig.equals(localGametypeConfig)) {
            Logger.warnFormat(LOG_TAG, "save '%s' error! local '%s' ==> %s", configKey, configKey, localGametypeConfig);
        }
    }

}
