/*
 * Moves gift and tail-lamp configuration between the Realm common database, an in-memory cache
 * held by CacheHelper, and the GiftModel and TaillampsModel beans that the channel code uses.
 * Writes turn beans into Realm entities and insert or update them in one transaction. Reads look
 * in the cache first, fall back to a single-row Realm query, and cache what they find. Gift
 * lookups for a room all pass through one filter that checks visibility, template, channel allow
 * and deny lists, game-type rules and the playback flag. Game-type and category rules come from
 * JSON strings kept in CacheUtil, and these decide which gifts are listed, in what order and under
 * which tabs.
 */
package com.netease.cc.activity.channel.sqlite;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.util.CacheUtil;
import com.netease.cc.common.config.GameTypeListConfig;
import com.netease.cc.common.config.OnlineDataVersionConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.config.ChannelGiftParser;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.common.ChannelGameGiftConfig;
import com.netease.cc.database.common.ChannelGameGiftConfigDao;
import com.netease.cc.database.common.ChannelTaillampsConfig;
import com.netease.cc.database.common.ChannelTaillampsConfigDao;
import com.netease.cc.database.util.cache.CacheHelper;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.roomdata.R;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only. Each method that opens a Realm from DBManager closes it before returning,
 * and returns null or skips its work when DBManager gives no Realm.
 */
public class ChannelConfigDBUtil {

    private static final String TAG = "ChannelConfigDBUtil";

    /**
     * Rebuilds a GiftModel from a stored row. The saved JSON gives the full model, parsed as a
     * co-op gift when the row's coopGameId passes isValidGameTypeKey and as a normal gift
     * otherwise. The column values then overwrite the matching fields, so the indexed columns win
     * over the JSON. A row without readable JSON still yields a model with only the column fields,
     * and null input gives null.
     */
    @Nullable
    private static GiftModel gameGiftConfig2Bean(ChannelGameGiftConfig giftConfig) {
        if (giftConfig == null) {
            return null;
        }
        JSONObject json = StringUtils.toJsonObject(giftConfig.getConfigJson());
        GiftModel bean;
        if (json != null) {
            // The parser is chosen by the row's coopGameId column, not by anything in the JSON
            // itself.
            if (ChannelGiftParser.isValidGameTypeKey(giftConfig.getCoopGameId())) {
                bean = ChannelGiftParser.createCoopGiftModel(json);
            } else {
                bean = ChannelGiftParser.parseGiftModel(json, null);
            }
        } else {
            // When the JSON can't be read, an empty model is used so the column values below can
            // still be filled in.
            bean = new GiftModel();
        }
        bean.SALE_ID = giftConfig.getGiftId();
        bean.template = giftConfig.getTemplate();
        bean.type = giftConfig.getType();
        bean.topcid_allow = giftConfig.getTopCidAllow();
        bean.subcid_allow = giftConfig.getSubCidAllow();
        bean.mweight = giftConfig.getMWeight();
        bean.topcid_disallow = giftConfig.getTopCidDisallow();
        bean.subcid_disallow = giftConfig.getSubCidDisallow();
        bean.mall = giftConfig.getMall();
        bean.mall_gift_type = giftConfig.getMallGiftType();
        bean.gametypes_allow = giftConfig.getGameTypeAllow();
        bean.playback = giftConfig.getPlayback();
        return bean;
    }

    /**
     * Conversion used only by getGameARGiftInfo. It parses the same JSON as gameGiftConfig2Bean
     * but copies back only the gift id and type from the columns. It then derives the AR settings
     * from the parsed face-number fields. Null input gives null.
     */
    @Nullable
    private static GiftModel gameARConfig2Bean(@Nullable ChannelGameGiftConfig giftConfig) {
        if (giftConfig == null) {
            return null;
        }
        JSONObject json = StringUtils.toJsonObject(giftConfig.getConfigJson());
        GiftModel bean;
        if (json != null) {
            if (ChannelGiftParser.isValidGameTypeKey(giftConfig.getCoopGameId())) {
                bean = ChannelGiftParser.createCoopGiftModel(json);
            } else {
                bean = ChannelGiftParser.parseGiftModel(json, null);
            }
        } else {
            bean = new GiftModel();
        }
        bean.SALE_ID = giftConfig.getGiftId();

        //type在gameGiftConfig中，因此这里要重新赋值
        bean.type = giftConfig.getType();

        //解析facenum ar配置
        bean.entFaceNum2ARConfig(bean.facenum);
        // Runs after parsing because it reads gameFaceNum from the bean the parser filled; with
        // unreadable JSON it works on the empty model's default value.
        bean.gameFaceNum2ARConfig(bean.gameFaceNum);

        return bean;
    }

    /**
     * Turns the map of parsed gifts into Realm rows for storeGameGiftConfig. Each row gets the raw
     * JSON that giftJsonMap holds under that gift's coopgameId. Map keys are ignored and only the
     * values are converted. A null or empty map yields an immutable empty list, so nothing is
     * written.
     */
    private static List<ChannelGameGiftConfig> beans2GameGiftConfigs(
            Map<String, GiftModel> giftModelMap,
            Map<String, String> giftJsonMap) {
        if (giftModelMap == null || giftModelMap.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<ChannelGameGiftConfig> giftConfigs = new ArrayList<>();
            ChannelGameGiftConfig giftConfig;
            // json starts empty and is reassigned only when giftJsonMap is present. With a null
            // map every row stores the empty string; with a map, a gift whose coopgameId is
            // missing stores null.
            String json = "";
            for (GiftModel giftModel : giftModelMap.values()) {
                giftConfig = bean2GameGiftConfig(giftModel);
                if (giftConfig != null) {
                    if (giftJsonMap != null) {
                        json = giftJsonMap.get(giftModel.coopgameId);
                    }
                    giftConfig.setConfigJson(json);
                    giftConfigs.add(giftConfig);
                }
            }
            return giftConfigs;
        }
    }

    /**
     * Copies every column field of a GiftModel, including coopgameId, into a new entity that no
     * Realm manages yet. The caller sets the config JSON separately. Null input gives null.
     */
    @Nullable
    private static ChannelGameGiftConfig bean2GameGiftConfig(GiftModel giftModel) {
        if (giftModel == null) {
            return null;
        }
        ChannelGameGiftConfig giftConfig = new ChannelGameGiftConfig();
        giftConfig.setGiftId(giftModel.SALE_ID);
        giftConfig.setTemplate(giftModel.template);
        giftConfig.setType(giftModel.type);
        giftConfig.setTopCidAllow(giftModel.topcid_allow);
        giftConfig.setSubCidAllow(giftModel.subcid_allow);
        giftConfig.setMWeight(giftModel.mweight);
        giftConfig.setTopCidDisallow(giftModel.topcid_disallow);
        giftConfig.setSubCidDisallow(giftModel.subcid_disallow);
        giftConfig.setMall(giftModel.mall);
        giftConfig.setMallGiftType(giftModel.mall_gift_type);
        giftConfig.setCoopGameId(giftModel.coopgameId);
        giftConfig.setGameTypeAllow(giftModel.gametypes_allow);
        giftConfig.setPlayback(giftModel.playback);
        return giftConfig;
    }

    /**
     * Returns one gift for the given room if it passes the listing rules, otherwise null. The gift
     * comes from the cache or the database through getGameGiftData and must be an on or mall gift.
     * When a game-type config string exists, the gift must also be in the cached id list for
     * gameType, unless no list is cached for it. The final getGiftModel check skips the gift's own
     * gametypes_allow whenever hasGameTypeConfig finds a non-empty list for this game type.
     */
    public static GiftModel getGameGiftConfigAndCacheData(int saleId, int template, int topCid, int subCid,
                                                          int gameType, boolean forPlayBackUse) {
        String configCode = CacheUtil.get("game_gift_gametype_config");
        GiftModel gift = getGameGiftData(saleId);
        GiftModel match = null;
        // Without a game-type config string, only the on or mall test applies before the final
        // filter.
        if (StringUtils.isEmpty(configCode)) {
            Logger.info(TAG, "无giftType过滤逻辑");
            if (isOnOrMallGift(gift)) {
                match = gift;
            }
        } else {
            Logger.info(TAG, "有giftType过滤逻辑");
            // The per-game-type id cache is rebuilt from the config string only when it is empty,
            // so only the first lookup after a clear pays the parse cost.
            if (CacheHelper.isGiftGameTypeEmpty()) {
                initGameTypeGiftCache();
                Logger.info(TAG, "初始化giftType过滤逻辑完毕");
            }
            List<Integer> gameTypeGift = getCacheGiftIdListWithGameType(gameType);
            // 没有该gametype的缓存，或该礼物在列表中
            if (gameTypeGift == null || gameTypeGift.contains(saleId)) {
                Logger.info(TAG, "giftType过滤逻辑中含有该礼物");
                if (isOnOrMallGift(gift)) {
                    Logger.debug(TAG, "满足isOnOrMallGift条件");
                    match = gift;
                } else {
                    Logger.debug(TAG, "不满足isOnOrMallGift条件");
                }
            }
        }
        //根据选中的礼物和用户选择，以及gametype过滤配置，给出匹配结果
        return ChannelConfigDBUtil.getGiftModel(match, template, topCid, subCid,
                gameType, forPlayBackUse, hasGameTypeConfig(gameType));
    }

    /**
     * Cache-first lookup by sale id. On a miss it reads the row from Realm, and that read also
     * stores the result in the gift cache. A sale id with no row returns null and leaves the cache
     * unchanged.
     */
    public static GiftModel getGameGiftData(int saleId) {
        GiftModel cacheData = getCacheGiftData(saleId);
        if (cacheData == null) {
            //从db读一次，并缓存
            return getLatestGameGiftDataAndCache(saleId);
        } else {
            return cacheData;
        }
    }

    /**
     * Takes the first row whose giftId equals saleId and caches the model under the int saleId.
     * The conversion happens inside querySafely because the row is a managed Realm object,
     * readable only while this Realm is still open.
     */
    @Nullable
    private static GiftModel getLatestGameGiftDataAndCache(final int saleId) {
        GiftModel result = null;
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return null;
        }
        Logger.info("DB_REALM",
                String.format(Locale.getDefault(), "getLatestGameGiftDataAndCache(%d)", saleId), true);
        result = new SafeQuery<GiftModel>() {

            @Nullable
            @Override
            public GiftModel querySafely(@NonNull Realm realm) {
                ChannelGameGiftConfig rbj = realm.where(ChannelGameGiftConfig.class)
                        .equalTo("giftId", saleId)
                        .findAll()
                        .first(null);
                if (rbj == null) {
                    return null;
                }
                GiftModel bean = gameGiftConfig2Bean(rbj);
                cacheGiftData(saleId, bean);
                return bean;
            }
        }.execute(realm);
        // Closed only after the query has built and cached the detached bean.
        DBManager.close(realm);
        return result;
    }

    /**
     * Loads every row that counts as an on or mall gift: type 1 or 3, or type 0 with mall 1 and
     * mallGiftType 3. This is the same rule as isOnOrMallGift. Returns null when no Realm is
     * available.
     */
    @Nullable
    public static RealmResults<ChannelGameGiftConfig> getGameGiftConfigWithDB() {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            Logger.error(TAG, "getGameGiftConfig realm is null");
            return null;
        }
        RealmResults<ChannelGameGiftConfig> result = new SafeQuery<RealmResults<ChannelGameGiftConfig>>() {
            @Nullable
            @Override
            public RealmResults<ChannelGameGiftConfig> querySafely(@NonNull Realm realm) {
                return realm.where(ChannelGameGiftConfig.class)
                        .in("type", new Integer[]{1, 3})
                        .or()
                        .beginGroup()
                        .equalTo("type", 0)
                        .equalTo("mall", 1)
                        .equalTo("mallGiftType", 3)
                        .endGroup()
                        .findAll();
            }
        }.execute(realm);
        DBManager.close(realm);
        return result;
    }

    /**
     * True only when the game_gift_gametype_config string parses and holds a non-empty array under
     * the decimal string of gameType. For example, with {"5":[101]}, game type 5 gives true and 6
     * gives false. A missing config or malformed JSON gives false.
     */
    private static boolean hasGameTypeConfig(int gameType) {
        String configForGift = CacheUtil.get("game_gift_gametype_config");
        if (StringUtils.isNotEmpty(configForGift)) {
            try {
                JSONObject jsonObject = new JSONObject(configForGift);
                JSONArray jsonArray = jsonObject.optJSONArray(String.valueOf(gameType));
                return jsonArray != null && jsonArray.length() > 0;
            } catch (JSONException e) {
                Logger.error(TAG, "getGameGiftConfig parse gametype gifts error : " + e, true);
            }
        }
        return false;
    }

    /**
     * Filters the database rows into a display list. When the game-type config lists ids for
     * gameType, the list follows that id order. It keeps only ids that have a row and pass
     * getGiftModel, and it trusts the config over each gift's gametypes_allow. Otherwise, or when
     * none of the listed ids survive, all rows are sorted by mWeight and then giftId, both
     * descending, and checked against each gift's own gametypes_allow. Null or empty input gives
     * null.
     */
    @Nullable
    private static List<GiftModel> filterGameGiftConfig(final RealmResults<ChannelGameGiftConfig> result,
                                                        int template, int topCid, int subCid,
                                                        int gameType, boolean forPlayBackUse) {
        List<GiftModel> giftModelList = null;
        if (result != null && result.size() > 0) {
            List<Integer> gameTypeGiftId = getGameTypeGiftId(gameType);
            //建立新的列表
            giftModelList = new ArrayList<>();
            if (!gameTypeGiftId.isEmpty()) {
                for (int id : gameTypeGiftId) {
                    //GiftModel 过滤
                    for (ChannelGameGiftConfig channelGameGiftConfig : result) {
                        // The inner scan stops at the first row with this id, so each config id
                        // adds at most one gift; a repeated id in the config adds that gift a
                        // second time.
                        if (channelGameGiftConfig != null && id == channelGameGiftConfig.getGiftId()) {
                            GiftModel matchItem = getGiftModel(channelGameGiftConfig, template, topCid, subCid,
                                    gameType, forPlayBackUse, true);
                            if (matchItem != null) {
                                giftModelList.add(matchItem);
                            }
                            break;
                        }
                    }
                }
                Logger.info(TAG, "add gift model from gametype_gifts.");
            }
            //没有按gametype得到的礼物时，按默认排序加入结果
            if (giftModelList.isEmpty()) {
                Logger.info(TAG, "begin sort entities...", true);
                // sort returns a new ordered result and leaves result as it was. For example,
                // weights 10, 10, 5 with ids 7, 9, 3 come out as ids 9, 7, 3.
                RealmResults<ChannelGameGiftConfig> sortedResult = result.sort("mWeight",
                        Sort.DESCENDING,
                        "giftId",
                        Sort.DESCENDING);
                Logger.info(TAG, "sort entities done.", true);
                for (ChannelGameGiftConfig channelGameGiftConfig : sortedResult) {
                    GiftModel matchItem = getGiftModel(channelGameGiftConfig, template, topCid, subCid, gameType,
                            forPlayBackUse, false);
                    if (matchItem != null) {
                        giftModelList.add(matchItem);
                    }
                }
                Logger.info(TAG, "add gift model.", true);
            }
        }
        return giftModelList;
    }

    /**
     * Row-level overload: converts the row with gameGiftConfig2Bean, then applies the same filter
     * as the GiftModel overload.
     */
    @Nullable
    private static GiftModel getGiftModel(ChannelGameGiftConfig channelGameGiftConfig,
                                          int template, int topCid, int subCid, int gameType,
                                          boolean forPlayBackUse, boolean isGameExistForFilter) {
        GiftModel giftModel = gameGiftConfig2Bean(channelGameGiftConfig);
        return ChannelConfigDBUtil.getGiftModel(giftModel, template, topCid, subCid, gameType,
                forPlayBackUse, isGameExistForFilter);
    }

    /**
     * 判断显示是on或者mall礼物
     */
    private static boolean isOnOrMallGift(GiftModel giftModel) {
        if (giftModel == null) {
            return false;
        }

        // Types 3 and 1 count as they are. Type 0 counts only when it is a mall gift with mall 1
        // and mall_gift_type 3, and every other type is rejected.
        return (giftModel.type == 3) || (giftModel.type == 1) ||
                (giftModel.type == 0 && giftModel.mall == 1
                        && giftModel.mall_gift_type == 3);
    }

    /**
     * Applies every display rule and returns the same model when all of them pass, else null. The
     * gift must be shown on Android and its template must equal the requested one; since
     * isShowInAndroid already needs template 1, only a requested template of 1 can match. Outside
     * playback, the allow lists must contain the channel ids (an empty list accepts any id) and
     * the deny lists must not. The game-type result is folded into both allow checks, and
     * hasGameTypeConfig true skips the gift's own gametypes_allow.
     */
    @Nullable
    private static GiftModel getGiftModel(GiftModel giftModel,
                                          int template, int topCid, int subCid, int gameType,
                                          boolean forPlayBackUse, boolean hasGameTypeConfig) {
        if (giftModel != null && isShowInAndroid(giftModel)) {
            boolean matchTemplate = giftModel.template == template;
            boolean matchGameType = hasGameTypeConfig || isGameTypeAllow(giftModel, gameType);
            boolean matchTopCidAllow = false;
            boolean matchSubCidAllow = false;
            boolean isTopCidDisallow = false;
            boolean isSubCidDisallow = false;
            boolean matchPlayBackGift = false;
            if (!forPlayBackUse) {
                if (StringUtils.isEmpty(giftModel.topcid_allow)) {
                    matchTopCidAllow = matchGameType; // 允许topCid配置为空，只查看gameCode是否匹配
                } else {
                    //若topCid 也在允许名单中，并且gameCode也匹配是true
                    matchTopCidAllow = isContainId(topCid, giftModel.getAllowTopcids()) && matchGameType;
                }
                if (StringUtils.isEmpty(giftModel.subcid_allow)) {
                    matchSubCidAllow = matchGameType;// 允许subCid配置为空，只查看gameCode是否匹配
                } else {
                    matchSubCidAllow = isContainId(subCid, giftModel.getAllowSubids()) && matchGameType;
                }
                if (!StringUtils.isEmpty(giftModel.topcid_disallow)) {
                    isTopCidDisallow = isContainId(topCid, giftModel.getDisallowTopcids());
                }
                if (!StringUtils.isEmpty(giftModel.subcid_disallow)) {
                    isSubCidDisallow = isContainId(subCid, giftModel.getDisallowSubids());
                }
                // Live use ignores the playback flag, so this is set true to let the final check
                // pass.
                matchPlayBackGift = true;
            } else {
                // In playback the channel lists are ignored. A gift with playback 0 is dropped
                // here even if its channel lists would match.
                matchPlayBackGift = (giftModel.playback == 1) && matchGameType;
                matchTopCidAllow = true;
                matchSubCidAllow = true;
            }

            //达到指定模板，类型的GiftModel
            if (matchTemplate && matchTopCidAllow && matchSubCidAllow
                    && !isTopCidDisallow && !isSubCidDisallow
                    && matchPlayBackGift) {
                return giftModel;
            }
        }
        return null;
    }

    /**
     * An empty gametypes_allow accepts every game type; otherwise gameType must be one of the
     * parsed allowed ids. A null model is rejected.
     */
    private static boolean isGameTypeAllow(GiftModel giftModel, int gameType) {
        return null != giftModel && (StringUtils.isEmpty(giftModel.gametypes_allow) ||
                (StringUtils.isNotEmpty(giftModel.gametypes_allow)
                        && isContainId(gameType, giftModel.getAllowGameTypes())));
    }

    /**
     * Linear search. A null array reports false, so an allow check then rejects and a deny check
     * lets the gift through.
     */
    private static boolean isContainId(int cid, int[] cids) {
        if (cids != null) {
            for (int id : cids) {
                if (cid == id) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Visible on Android only when isshow is 1 or 3 and the gift's own template is 1.
     */
    private static boolean isShowInAndroid(GiftModel giftModel) {
        return null != giftModel && (giftModel.isshow == 1 || giftModel.isshow == 3) && giftModel.template == 1;
    }

    /**
     * The gift cache is shared by int sale ids and String co-op game ids, so these helpers take
     * plain Object keys.
     */
    @Nullable
    private static GiftModel getCacheGiftData(@NonNull Object key) {
        return (GiftModel) CacheHelper.getGift(key);
    }

    private static void cacheGiftData(@NonNull Object key, @Nullable Object data) {
        CacheHelper.putGift(key, data);
    }

    /**
     * Returns the cached list of gift ids for a game-type key, or null when none is stored. The
     * cast matches the ArrayList values that cacheGiftIdWithGameType writes.
     */
    private static ArrayList getCacheGiftIdListWithGameType(Object key) {
        return (ArrayList) CacheHelper.getGiftGameType(key);
    }

    /**
     * Converts tail-lamp beans and inserts or updates them in one transaction. Null or empty input
     * writes an empty list. Conversion runs before the transaction, so the transaction body only
     * writes.
     */
    public static void putTaillampsList(List<TaillampsModel> list) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return;
        }

        final List<ChannelTaillampsConfig> rbjs = beans2TaillampsConfigs(list);
        new SafeTransaction() {

            @Override
            public void executeSafely(@NonNull Realm realm) {
                new ChannelTaillampsConfigDao().insertOrUpdateEntities(realm, rbjs);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Stores parsed gift models together with their raw JSON, matched by coopgameId, in one
     * insert-or-update transaction. The rows are built before the transaction opens.
     */
    public static void storeGameGiftConfig(final Map<String, GiftModel> giftModelMap,
                                           final Map<String, String> giftJsonMap) {
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return;
        }
        final List<ChannelGameGiftConfig> configs = beans2GameGiftConfigs(giftModelMap, giftJsonMap);
        new SafeTransaction() {
            @Override
            public void executeSafely(@NonNull Realm realm) {
                new ChannelGameGiftConfigDao().insertOrUpdateEntities(realm, configs);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Skips null beans; null or empty input gives an immutable empty list.
     */
    private static List<ChannelTaillampsConfig> beans2TaillampsConfigs(List<TaillampsModel> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<ChannelTaillampsConfig> rbjs = new ArrayList<>();
            ChannelTaillampsConfig rbj;
            for (TaillampsModel bean : list) {
                rbj = bean2TaillampsConfig(bean);
                if (rbj != null) {
                    rbjs.add(rbj);
                }
            }

            return rbjs;
        }
    }

    /**
     * Field-by-field copy into a new entity that no Realm manages yet; taillampsConfig2Bean
     * reverses it.
     */
    @Nullable
    private static ChannelTaillampsConfig bean2TaillampsConfig(TaillampsModel bean) {
        if (bean == null) {
            return null;
        }
        ChannelTaillampsConfig rbj = new ChannelTaillampsConfig();
        rbj.setType(bean.type);
        rbj.setHasLevel(bean.haslevel);
        rbj.setIconUrl(bean.iconurl);
        rbj.setSvgaIconUrl(bean.svgaIconUrl);
        rbj.setMiconUrl(bean.miconurl);
        rbj.setSvgaMiconUrl(bean.svgaMiconUrl);
        rbj.setPicUrl(bean.picurl);
        rbj.setSvgaPicUrl(bean.svgaPicUrl);
        rbj.setPriority(bean.priority);
        rbj.setName(bean.name);
        rbj.setDetailColor(bean.detailcolor);
        rbj.setDetailText(bean.detailtext);
        rbj.setDeadTime(bean.deadtime);
        rbj.setIconUrl48(bean.iconurl_48);
        rbj.setIconUrl210(bean.iconurl_210);
        rbj.setAchievementUrl(bean.achievementurl);
        rbj.setSvgaAchievementUrl(bean.svgaAchievementUrl);
        rbj.setWebUrl(bean.web_url);
        rbj.setIsPermanent(bean.is_permanent);
        rbj.setMiconurlWidth(bean.miconurl_width);
        rbj.setMiconurlHeight(bean.miconurl_height);
        rbj.setSMiconurlWidth(bean.sMiconurlWidth);
        rbj.setSMiconurlHeight(bean.sMiconurlHeight);
        return rbj;
    }

    /**
     * Both public deletes target the common Realm and clear every row of their class.
     */
    public static void deleteTaillamps() {
        deleteData(true, ChannelTaillampsConfig.class);
    }

    public static void deleteGameGiftData() {
        deleteData(true, ChannelGameGiftConfig.class);
    }

    /**
     * isCommonDb chooses between the common and the account Realm. Every row of clazz is deleted
     * inside one transaction. Without a Realm nothing is deleted.
     */
    private static void deleteData(boolean isCommonDb, final Class<? extends RealmModel> clazz) {
        Realm realm = null;
        if (isCommonDb) {
            realm = DBManager.getInstance().getCommonRealm();
        } else {
            realm = DBManager.getInstance().getAccountRealm();
        }
        if (realm == null) {
            return;
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(@NonNull Realm realm) {
                realm.where(clazz).findAll().deleteAllFromRealm();
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Cache-first tail-lamp lookup. A type of zero or below returns null without touching the
     * cache or the database. On a miss, the first row with this type is converted and cached. A
     * type with no row returns null and stays uncached, so later calls query the database again.
     */
    @Nullable
    public static TaillampsModel getTaillamps(final int type) {
        if (type <= 0) {
            return null;
        }

        TaillampsModel result = (TaillampsModel) CacheHelper.getTailLamps(type);
        if (result != null) {
            return result;
        }

        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return null;
        }
        ChannelTaillampsConfig rbj = new SafeQuery<ChannelTaillampsConfig>() {

            @Nullable
            @Override
            public ChannelTaillampsConfig querySafely(@NonNull Realm realm) {
                return realm.where(ChannelTaillampsConfig.class)
                        .equalTo("type", type)
                        .findAll()
                        .first(null);
            }
        }.execute(realm);
        if (rbj != null) {
            // Converted before the Realm is closed below, since the row is a managed object.
            result = taillampsConfig2Bean(rbj);
            CacheHelper.putTailLamps(type, result);
        }
        DBManager.close(realm);
        return result;
    }

    /**
     * Inverse of bean2TaillampsConfig; null gives null.
     */
    @Nullable
    private static TaillampsModel taillampsConfig2Bean(ChannelTaillampsConfig rbj) {
        if (rbj == null) {
            return null;
        }

        TaillampsModel result = new TaillampsModel();
        result.haslevel = rbj.getHasLevel();
        result.iconurl = rbj.getIconUrl();
        result.svgaIconUrl = rbj.getSvgaIconUrl();
        result.miconurl = rbj.getMiconUrl();
        result.svgaMiconUrl = rbj.getSvgaMiconUrl();
        result.picurl = rbj.getPicUrl();
        result.svgaPicUrl = rbj.getSvgaPicUrl();
        result.priority = rbj.getPriority();
        result.type = rbj.getType();
        result.name = rbj.getName();
        result.detailcolor = rbj.getDetailColor();
        result.detailtext = rbj.getDetailText();
        result.deadtime = rbj.getDeadTime();
        result.iconurl_48 = rbj.getIconUrl48();
        result.iconurl_210 = rbj.getIconUrl210();
        result.achievementurl = rbj.getAchievementUrl();
        result.svgaAchievementUrl = rbj.getSvgaAchievementUrl();
        result.web_url = rbj.getWebUrl();
        result.is_permanent = rbj.getIsPermanent();
        result.miconurl_width = rbj.getMiconurlWidth();
        result.miconurl_height = rbj.getMiconurlHeight();
        result.sMiconurlWidth = rbj.getSMiconurlWidth();
        result.sMiconurlHeight = rbj.getSMiconurlHeight();
        return result;
    }

    /**
     * 根据传入的Iterator<GiftModel>,将内容缓存在内存中
     */
    public static void cacheGameGiftData(final Iterator<GiftModel> iter, @Nullable final JSONObject gameTypeGifts) {
        //将内容缓存到cache中
        SparseArray<Object> array = new SparseArray<>();
        // The game-type id cache is rebuilt from gameTypeGifts before the gifts are stored; a null
        // object only clears it.
        cacheGiftWithGameType(gameTypeGifts);
        while (iter.hasNext()) {
            GiftModel item = iter.next();
            if (item != null) {
                // Keyed by SALE_ID, so a later item with the same id replaces an earlier one.
                array.put(item.SALE_ID, item);
            }
        }
        // All gifts go to CacheHelper in one call; the logged size counts distinct stored ids,
        // without null items.
        CacheHelper.putAllGifts(array);
        Logger.info("DB_REALM",
                "cacheGameGiftData(final Iterator<GiftModel> iter) " + array.size(), true);
    }

    /**
     * 从db一次性读取所有礼物数据并缓存
     */
    public static void cacheGameGiftData() {
        // Loads every gift row and builds the models inside the query while the Realm is open,
        // keyed by SALE_ID.
        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return;
        }
        SparseArray<Object> array = new SafeQuery<SparseArray<Object>>() {

            @Nullable
            @Override
            public SparseArray<Object> querySafely(@NonNull Realm realm) {
                RealmResults<ChannelGameGiftConfig> result = realm.where(ChannelGameGiftConfig.class)
                        .findAll();
                if (result == null || result.isEmpty()) {
                    return null;
                }
                SparseArray<Object> giftArray = new SparseArray<>(result.size());
                GiftModel item;
                for (ChannelGameGiftConfig rbj : result) {
                    item = gameGiftConfig2Bean(rbj);
                    if (item != null) {
                        giftArray.put(item.SALE_ID, item);
                    }
                }
                return giftArray;
            }
        }.execute(realm);
        // An empty table makes the query return null, so the existing cache is left as it is.
        if (array != null && array.size() > 0) {
            CacheHelper.putAllGifts(array);
            Logger.info("DB_REALM", "cacheGameGiftData() " + array.size(), true);
        }
        DBManager.close(realm);
    }

    /**
     * 根据合拍游戏id获取礼物
     */
    @Nullable
    public static GiftModel getGameGiftDataByCoopgameId(final String coopgameId) {

        // Shares the gift cache with sale-id lookups, but uses the String coopgameId as the key.
        GiftModel cacheData = getCacheGiftData(coopgameId);
        if (cacheData != null) {
            return cacheData;
        }

        Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            return null;
        }
        Logger.info("DB_REALM",
                String.format(Locale.getDefault(), "getGameGiftDataByCoopgameId(%s)", coopgameId), true);
        GiftModel result = new SafeQuery<GiftModel>() {

            @Nullable
            @Override
            public GiftModel querySafely(@NonNull Realm realm) {
                // Takes the first row with this co-op id, and the bean built from it is cached
                // under coopgameId.
                ChannelGameGiftConfig rbj = realm.where(ChannelGameGiftConfig.class)
                        .equalTo("coopGameId", coopgameId)
                        .findAll()
                        .first(null);
                if (rbj == null) {
                    return null;
                }
                GiftModel bean = gameGiftConfig2Bean(rbj);
                cacheGiftData(coopgameId, bean);
                return bean;
            }
        }.execute(realm);
        DBManager.close(realm);
        return result;
    }

    /**
     * 通过实时的realmResult获取当前的礼物类型列表
     */
    @Nullable
    public static List<GiftTabModel> getGameGiftCategoryConfig(int template, int topCid, int subCid, int gameType, boolean forPlayBackUse) {
        // Builds gift tabs for a room. The tabs and their sale id lists come from
        // getGameTypeCategoryGifts. Each on or mall row is filtered once with getGiftModel, and
        // each tab is filled in its own saleIds order. When no tab ends up with a gift, one tab
        // labelled with the localized "all" text is appended, holding filterGameGiftConfig's
        // result. With no rows, the tabs are returned without the filling step.
        List<GiftTabModel> tabModels = null;
        final Realm realm = DBManager.getInstance().getCommonRealm();
        if (realm == null) {
            Logger.error(TAG, "getGameGiftCategoryConfig realm is null");
            return null;
        }

        Logger.info(TAG, "getGameGiftCategoryConfig template:%s, topcid:%s, subcid:%s, gametype:%s, forPlayBackUse:%s, version:%s",
                template,
                topCid,
                subCid,
                gameType,
                forPlayBackUse,
                OnlineDataVersionConfig.getOnlineDataVersion(AppContext2.getContext(), "game_gift_config"));
        //从配置读取礼物分类
        tabModels = getGameTypeCategoryGifts(gameType);
        // getGameGiftConfigWithDB opens and closes its own Realm, separate from the one held here.
        RealmResults<ChannelGameGiftConfig> result = getGameGiftConfigWithDB();

        //若没有查询到配置，直接返回
        if (CollectionUtils.isNullOrEmpty(result)) {
            DBManager.close(realm);
            return tabModels;
        }

        // Config tabs that are empty skip the filling step and go straight to the fallback check.
        if (tabModels.size() > 0) {
            Logger.info(TAG, "getGameGiftCategoryConfig tab size:%s", tabModels.size());
            Map<Integer, GiftModel> giftMap = new HashMap<>();
            for (ChannelGameGiftConfig item : result) {
                // Each gift's own gametypes_allow is checked here (last argument false). Rows that
                // fail the filter are stored as null and skipped below.
                GiftModel tempModel = getGiftModel(item, template, topCid, subCid, gameType, forPlayBackUse, false);
                giftMap.put(item.getGiftId(), tempModel);
            }
            for (GiftTabModel tab : tabModels) {
                // A sale id that a tab lists but that is absent or filtered out is skipped. For
                // example, saleIds [5, 8, 2] with 8 filtered out give the tab gifts 5 then 2.
                for (Integer saleID : tab.getSaleIds()) {
                    GiftModel tempModel = giftMap.get(saleID);
                    if (tempModel != null) {
                        tab.addGift(tempModel);
                    }
                }
            }
        }

        if (isAllCategoryGiftEmpty(tabModels)) {
            Logger.info(TAG, "getGameGiftCategoryConfig has not tab");
            GiftTabModel gift = new GiftTabModel();
            //在列表中没有指定时，给个默认的。
            gift.category = ResHelper.getString4(R.string.text_all);
            // A null or empty result leaves the fallback tab without gifts, but the tab is still
            // appended.
            List<GiftModel> giftList = filterGameGiftConfig(result, template, topCid, subCid, gameType, forPlayBackUse);
            if (CollectionUtils.isNotEmpty(giftList)) {
                for (GiftModel model : giftList) {
                    gift.addGift(model);
                }
            }
            // Both config loaders return a LinkedList, so the fallback tab can be appended after
            // any config tabs that stayed empty.
            tabModels.add(gift);
        }

        Logger.info(TAG, "begin close realm...", true);
        DBManager.close(realm);
        Logger.info(TAG, "close release done.", true);
        return tabModels;
    }

    /**
     * True for a null or empty list and when every tab is null or has no gifts; a single tab with
     * a gift makes it false.
     */
    private static boolean isAllCategoryGiftEmpty(@NonNull List<GiftTabModel> models) {
        if (CollectionUtils.isNullOrEmpty(models)) {
            return true;
        }
        for (GiftTabModel model : models) {
            if (model != null && CollectionUtils.isNotEmpty(model.getGifts())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从配置服务处获取到配置，并赋值
     */
    @NonNull
    public static List<GiftTabModel> getGameTypeCategoryGifts(int gameType) {

        // Looks up the array for gameType in the gametype_category_gifts config. A present array,
        // even an empty one, is used as it is. A missing key, unreadable JSON or a missing config
        // falls back to getDefaultCategoryGifts.
        List<GiftTabModel> gifts;
        String configForCategory = CacheUtil.get("gametype_category_gifts");
        if (StringUtils.isNotEmpty(configForCategory)) {
            JSONObject jsonObject = StringUtils.toJsonObject(configForCategory);
            if (jsonObject != null) {
                JSONArray arrayForCategory = jsonObject.optJSONArray(String.valueOf(gameType));
                if (arrayForCategory != null) {
                    Logger.info(TAG, "从gametype_category_gifts中过滤礼物 ==> %s", arrayForCategory);
                    gifts = loadCategoryGifts(arrayForCategory);
                    return gifts;
                }
            }
        } else {
            Logger.info(TAG, "没有gametype_category_gifts配置！");
        }
        return getDefaultCategoryGifts(gameType);
    }

    /**
     * 获取默认的类别服务配置
     */
    @NonNull
    private static List<GiftTabModel> getDefaultCategoryGifts(int gameType) {
        // Picks the category array by the game type's categoryattr. It falls back to the "default"
        // key when that attribute is empty or is not a key of the config; for example, an
        // attribute "x" missing from the JSON reads "default". Any exception is logged and an
        // empty list is returned, since tabs are only added in the last step.
        List<GiftTabModel> gifts = new LinkedList<>();
        try {
            String configForDefaultCategory = CacheUtil.get("default_category_gifts");
            if (StringUtils.isEmpty(configForDefaultCategory)) {
                Logger.info(TAG, "has not 'default_category_gifts' config");
                return gifts;
            }

            JSONObject jsonObject = StringUtils.toJsonObject(configForDefaultCategory);
            if (jsonObject == null) {
                Logger.info(TAG, "'default_category_gifts' config json is null");
                return gifts;
            }

            String categoryAttr = GameTypeListConfig.getConfig(String.valueOf(gameType)).categoryattr;
            if (StringUtils.isEmpty(categoryAttr) || !jsonObject.has(categoryAttr)) {
                categoryAttr = "default";
            }
            JSONArray arrayForCategory = jsonObject.optJSONArray(categoryAttr);
            Logger.info(TAG, "getDefaultCategoryGifts categoryAttr:%s", categoryAttr);

            if (arrayForCategory != null && arrayForCategory.length() > 0) {
                List<GiftTabModel> categoryGifts = loadCategoryGifts(arrayForCategory);
                if (CollectionUtils.isNotEmpty(categoryGifts)) {
                    gifts.addAll(categoryGifts);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getGameTypeDefaultCategoryGifts:%s exception", e, gameType);
        }
        return gifts;
    }

    /**
     * Reads one gift row by id and returns only its AR-relevant model; a missing row yields null
     * through gameARConfig2Bean. The conversion stays inside the query so the managed row is read
     * before the Realm closes.
     */
    @Nullable
    public static GiftModel getGameARGiftInfo(final int giftId) {
        GiftModel result;
        Realm commonRealm = DBManager.getInstance().getCommonRealm();

        if (commonRealm == null) {
            return null;
        }

        result = new SafeQuery<GiftModel>() {
            @Nullable
            @Override
            public GiftModel querySafely(@NonNull Realm realm) {
                final ChannelGameGiftConfig giftConfig = realm.where(ChannelGameGiftConfig.class)
                        .equalTo("giftId", giftId)
                        .findFirst();
                //这里只处理ar特殊部分
                return gameARConfig2Bean(giftConfig);
            }
        }.execute(commonRealm);


        DBManager.close(commonRealm);
        return result;
    }

    /**
     * Returns the positive ids that game_gift_gametype_config lists for gameType, in order. A
     * missing config or malformed JSON gives an empty list, never null.
     */
    private static List<Integer> getGameTypeGiftId(int gameType) {
        List<Integer> gameTypeGiftId = new ArrayList<>();
        String configForGift = CacheUtil.get("game_gift_gametype_config");
        if (StringUtils.isNotEmpty(configForGift)) {
            try {
                JSONObject jsonObject = new JSONObject(configForGift);
                gameTypeGiftId = getGameTypeGiftId(jsonObject, gameType);
            } catch (JSONException e) {
                Logger.error(TAG, "getGameGiftConfig parse gametype gifts error : " + e, true);
            }
        } else {
            Logger.info(TAG, "没有gametype_gifts配置！", true);
        }
        return gameTypeGiftId;
    }

    private static List<Integer> getGameTypeGiftId(JSONObject jsonObject, int gameType) {
        List<Integer> gameTypeGiftId = new ArrayList<>();
        JSONArray arrayForGift = jsonObject.optJSONArray(String.valueOf(gameType));
        if (arrayForGift != null) {
            Logger.info(TAG, String.format("从gametype_gifts中过滤礼物 ==> %s", arrayForGift), true);
            for (int i = 0, len = arrayForGift.length(); i < len; i++) {
                int itemId;
                itemId = arrayForGift.optInt(i);
                // optInt yields 0 for entries that aren't numbers, so this drops them along with
                // zero and negative ids; for example, [101, "x", -1] gives [101].
                if (itemId > 0) {
                    gameTypeGiftId.add(itemId);
                }
            }
        } else {
            Logger.info(TAG, "将从conf中过滤礼物", true);
        }
        return gameTypeGiftId;
    }

    /**
     * Rebuilds the per-game-type gift id cache from an object shaped like {gameCode: [ids]}. The
     * cache is cleared first, then each id is appended under StringUtils.toGameTypeKey(gameCode).
     * A null object leaves the cache cleared.
     */
    private static void cacheGiftWithGameType(JSONObject jsonObject) {
        CacheHelper.clearGiftGameType();//清除缓存
        String gameCode;
        JSONArray nameArray;
        JSONArray itemArray;
        int id;
        if (jsonObject != null) {
            try {
                // For an empty object names() returns null, so the exception from length() is
                // caught below and the cache stays empty. A key whose value is not an array also
                // throws, ending the rebuild with the keys already handled kept.
                if (jsonObject.names().length() > 0) {
                    nameArray = jsonObject.names();
                    for (int j = 0; j < nameArray.length(); j++) {
                        gameCode = nameArray.optString(j);
                        itemArray = jsonObject.optJSONArray(gameCode);
                        Logger.debug(TAG, "gametype = %s, [%s]", gameCode, itemArray.toString());
                        for (int k = 0; k < itemArray.length(); k++) {
                            // Ids are cached as read, including 0 for entries that aren't numbers,
                            // unlike getGameTypeGiftId, which drops them.
                            id = itemArray.optInt(k);
                            cacheGiftIdWithGameType(id, StringUtils.toGameTypeKey(gameCode));
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "cacheGiftWithGameType error : " + e, true);
            }
        }
    }

    /**
     * Rebuilds the id cache from the stored config string. A missing config clears the cache,
     * while malformed JSON throws before the rebuild, so it is only logged and the cache stays as
     * it was.
     */
    private static void initGameTypeGiftCache() {
        Logger.info(TAG, "初始化gametype过滤逻辑缓存");
        String configForGift = CacheUtil.get("game_gift_gametype_config");
        if (StringUtils.isNotEmpty(configForGift)) {
            try {
                JSONObject jsonObject = new JSONObject(configForGift);
                cacheGiftWithGameType(jsonObject);
            } catch (JSONException e) {
                Logger.error(TAG, "cacheGiftWithGameType parse gametype gifts error : " + e, true);
            }
        } else {
            cacheGiftWithGameType(null);
        }
    }

    /**
     * Parses each JSON object in the array into a tab, in array order. Entries that are not
     * objects, and objects that GiftTabModel.parse turns into null, are skipped.
     */
    @NonNull
    private static List<GiftTabModel> loadCategoryGifts(@NonNull JSONArray arrayForCategory) {
        Logger.info(TAG, "loadCategoryGifts ==> %s", arrayForCategory);
        List<GiftTabModel> gifts = new LinkedList<>();
        JSONObject item;
        for (int i = 0; i < arrayForCategory.length(); i++) {
            item = arrayForCategory.optJSONObject(i);
            if (item != null) {
                GiftTabModel gift = GiftTabModel.parse(item);
                if (gift != null) {
                    gifts.add(gift);
                }
            }
        }

        return gifts;
    }

    /**
     * Appends one id to the cached list for key by copying the stored list, adding to the copy and
     * storing the copy back, so the list object stored before is not changed. The first id for a
     * key starts a new list, and duplicate ids are kept.
     */
    private static void cacheGiftIdWithGameType(Object data, Object key) {
        ArrayList gifts = getCacheGiftIdListWithGameType(key);
        ArrayList giftArrays;
        if (gifts == null) {
            giftArrays = new ArrayList();
        } else {
            giftArrays = (ArrayList) gifts.clone();//备份数据
        }
        giftArrays.add(data);
        CacheHelper.putGiftGameType(key, giftArrays);
    }
}
