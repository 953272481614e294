/*
 * Keeps the current user's gift purchase limits and answers whether a gift is restricted, shown on
 * the shelf or allowed. A background event handler fills the blocked and shelf sale-id lists and
 * the registration-day count from the 41016/33 reply. requestGiftLimits asks for that reply after
 * each login, and logout clears the values again. The restriction checks compare those values,
 * plus the wealth level from user config, with each gift's limits. Callers also register sale
 * items and atmosphere ids under string keys, and the lookup methods scan every key's list.
 */
package app.gift5;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.roomdata.ChannelDataController;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GiftLimitManager {

    /**
     * Lazily created singleton; the constructor subscribes it to the event bus, so limit replies
     * are received only after the first getInstance call.
     */
    private static GiftLimitManager instance;
    /**
     * Days since registration as sent by the server; it stays 0 until a reply arrives, so until
     * then any gift with a positive registrationDaysLimit counts as restricted (0 days against a
     * limit of 7 gives true).
     */
    public long registrationDays = 0L;
    /**
     * Sale ids the server blocks for this user; replaced wholesale on each reply and consulted by
     * all three restriction checks.
     */
    private List<Integer> bSaleIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Shelf sale ids from the same reply, read only by isShelfGift.
     */
    private List<Integer> shelfSaleIds = Collections.synchronizedList(new ArrayList<>());
    public List<String> excludedKeys = Collections.synchronizedList(new ArrayList<>());
    /**
     * Per-key lists of atmosphere sale ids; an atmosphere gift found in any list is refused by
     * isAtmosphereAllowed.
     */
    private Map<String, List<Integer>> atmosphereIdsByKey = Collections.synchronizedMap(new ArrayMap<>());
    /**
     * Per-key sale item lists scanned by findSaleName and containsSaleItem.
     */
    private Map<String, List<SaleItem>> saleItemsByKey = Collections.synchronizedMap(new ArrayMap<>());

    private GiftLimitManager() {
        EventBusRegisterUtil.register(this);
    }

    public static GiftLimitManager getInstance() {
        if (instance == null) {
            instance = new GiftLimitManager();
        }
        return instance;
    }

    /**
     * Parses first, then swaps the contents under the list's own lock, which is the same mutex the
     * synchronized wrapper uses for contains, so a concurrent check sees either the old ids or the
     * new ones and never the cleared list in between.
     */
    private void readIdsInto(@NonNull JSONObject data, @NonNull String key, @NonNull List<Integer> target) {
        List<Integer> ids = parseIds(data, key);
        synchronized (target) {
            target.clear();
            target.addAll(ids);
        }
    }

    @NonNull
    private List<Integer> parseIds(@NonNull JSONObject data, @NonNull String key) {
        JSONArray array = data.optJSONArray(key);
        List<Integer> ids = new ArrayList<>();
        // A missing key or empty array gives an empty list, which readIdsInto then uses to clear
        // the target.
        if (array == null || array.length() <= 0) {
            return ids;
        }
        for (int i = 0; i < array.length(); i++) {
            // optInt yields 0 for entries that are not numeric, so the filter drops them along
            // with zero and negatives: [5, 0, "x", -2] gives [5].
            int id = array.optInt(i);
            if (id > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Looks the gift up by id and reports restricted if any one limit fails: too few registration
     * days, the id itself in the blocked list, or a wealth level below the gift's minimum.
     * Non-positive ids and ids with no stored gift count as unrestricted.
     */
    public boolean isGiftRestricted(int giftId) {
        if (giftId <= 0) {
            return false;
        }
        GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(giftId);
        if (giftModel == null) {
            return false;
        }
        return registrationDays < giftModel.registrationDaysLimit
                || bSaleIds.contains(giftId)
                || UserConfigAccessor.getWealthLevel() < giftModel.wealthLimit;
    }

    /**
     * Same three checks without the database lookup, using limits supplied by the caller; giftId
     * is matched directly against the blocked sale ids.
     */
    public boolean isRestrictedById(int giftId, int wealthLimit, int registrationDaysLimit) {
        return registrationDays < registrationDaysLimit
                || bSaleIds.contains(giftId)
                || UserConfigAccessor.getWealthLevel() < wealthLimit;
    }

    /**
     * Like isGiftRestricted, but the blocked list is matched with the model's SALE_ID. Example:
     * registrationDays 10 against a limit of 7 passes, but wealth level 3 against wealthLimit 5
     * makes the result true.
     */
    public boolean isRestrictedGift(GiftModel giftModel) {
        if (giftModel == null) {
            return false;
        }
        return registrationDays < giftModel.registrationDaysLimit
                || bSaleIds.contains(giftModel.SALE_ID)
                || UserConfigAccessor.getWealthLevel() < giftModel.wealthLimit;
    }

    public boolean isShelfGift(GiftModel giftModel) {
        return giftModel != null && shelfSaleIds.contains(giftModel.SALE_ID);
    }

    /**
     * An empty key is never allowed; any other key is allowed unless it appears in excludedKeys.
     */
    public boolean isAllowedKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        return !excludedKeys.contains(key);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        // Only successful replies with cid 33 carry limits, matching the 41016/33 pair that
        // requestGiftLimits sends.
        if (event.cid != 33 || !event.isSuccessful()) {
            return;
        }
        JsonData jsonData = event.mData;
        if (jsonData == null || jsonData.mJsonData == null) {
            return;
        }
        // Every limit value sits under the "data" object; without it the previous limits are left
        // as they were.
        JSONObject data = jsonData.mJsonData.optJSONObject("data");
        if (data == null) {
            return;
        }
        Logger.info("GiftLimitManager", data.toString());

        // Each list is replaced, not merged, so ids the server no longer sends stop blocking.
        readIdsInto(data, "b_saleids", getInstance().bSaleIds);
        readIdsInto(data, "shelf_b_saleids", getInstance().shelfSaleIds);

        // A missing field resets the count to 0, which makes every gift with a positive day limit
        // restricted.
        getInstance().registrationDays = data.optInt("registration_days", 0);
    }


    /**
     * 查询限制
     */
    public void requestGiftLimits() {
        // The request goes out only when hasRoomAndChannel reports false, so calling this while in
        // a room and channel sends nothing.
        if (!ChannelDataController.getInstance().hasRoomAndChannel()) {
            TCPClient.getInstance(AppContext2.getApplication())
                    .send(41016, 33,
                            41016, 33,
                            JsonData.obtain(), false, false);
        }
    }

    /**
     * Returns the name of the first item, in map iteration order, whose saleId equals the gift's
     * SALE_ID, or an empty string for a null gift or no match.
     */
    public String findSaleName(GiftModel giftModel) {
        if (giftModel != null) {
            for (String key : saleItemsByKey.keySet()) {
                List<SaleItem> saleItems = saleItemsByKey.get(key);
                if (saleItems != null && saleItems.size() > 0) {
                    for (SaleItem sale : saleItems) {
                        if (sale.saleId == giftModel.SALE_ID) {
                            return sale.name;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Null or empty lists are ignored rather than stored, so they do not clear an existing entry;
     * removeSaleItems does that.
     */
    public void putSaleItems(String K, List<SaleItem> saleItems) {
        if (CollectionUtils.isNotEmpty(saleItems)) {
            saleItemsByKey.put(K, saleItems);
        }
    }

    public void removeSaleItems(String K) {
        saleItemsByKey.remove(K);
    }

    /**
     * As with sale items, an empty list leaves any earlier entry for the key in place.
     */
    public void putAtmosphereIds(String K, List<Integer> atmosphereIds) {
        if (CollectionUtils.isNotEmpty(atmosphereIds)) {
            atmosphereIdsByKey.put(K, atmosphereIds);
        }
    }

    public void removeAtmosphereIds(String K) {
        atmosphereIdsByKey.remove(K);
    }

    /**
     * Same scan as findSaleName, reporting only whether a match exists.
     */
    public boolean containsSaleItem(GiftModel giftModel) {
        if (giftModel != null) {
            for (String key : saleItemsByKey.keySet()) {
                List<SaleItem> saleItems = saleItemsByKey.get(key);
                if (saleItems != null && saleItems.size() > 0) {
                    for (SaleItem sale : saleItems) {
                        if (sale.saleId == giftModel.SALE_ID) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only atmosphere gifts can be refused: such a gift is disallowed when its SALE_ID appears in
     * any key's list, while null gifts and all other gifts are allowed.
     */
    public boolean isAtmosphereAllowed(GiftModel giftModel) {
        if (giftModel != null && giftModel.isAtmosphereGift()) {
            for (String key : atmosphereIdsByKey.keySet()) {
                List<Integer> atIds = atmosphereIdsByKey.get(key);
                if (CollectionUtils.isNotEmpty(atIds) && atIds.contains(giftModel.SALE_ID)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void clearExcludedKeys() {
        excludedKeys.clear();
    }

    /**
     * Passing true keeps everything; false clears both sale-id lists and the day count, but not
     * excludedKeys or the keyed maps.
     */
    public void resetLimits(boolean preserveLimits) {
        if (!preserveLimits) {
            bSaleIds.clear();
            shelfSaleIds.clear();
            registrationDays = 0;
        }
    }

    /**
     * Clears the server-sent limits on logout so they do not carry over to the next login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        resetLimits(false);
    }

    /**
     * Fetches fresh limits after each login, subject to the room check in requestGiftLimits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        requestGiftLimits();
    }
}
