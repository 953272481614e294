/*
 * Pairs a local gift action with the server's reply notice on service 42828, and sends the notice
 * key back once both match, in whichever order they arrive. If notifyIfNeed runs first, the action
 * is cached with its time. When the CID_REPLY event comes, notifyIfCached accepts it only within
 * 1000 ms and, for a gift, only with equal saleId and num. If the reply comes first, its fields
 * are kept and the next notifyIfNeed compares against them. notifyServer clears both the reply
 * state and the cache.
 */
package seldatec;

import androidx.annotation.Nullable;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42828Event;
import com.netease.cc.dagger.scope.FragmentScope;

import java.util.WeakHashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class ReplyGiftController extends RxRoomController {
    private static final String TAG = "ReplyGiftController";
    private static final String KEY_FROM_FANS_CLUB = "is_from_fans_club",
            KEY_GIFT_INFO = "gift_info",
            KEY_NOTIFY_TIME = "notify_time";
    /**
     * Example: an action cached at 5000 ms and a reply at 6100 ms give 1100, which is more than
     * 1000, so the cache is dropped.
     */
    private static final int CACHE_EXPIRE_MS = 1000;
    private String key;
    private long receiveTime = 0, saleId = 0;
    private int num = 0;

    private final WeakHashMap<String, Object> cache = new WeakHashMap<>();

    @Nullable
    private <T> T getCached(String cacheKey) {
        final Object cacheObj = cache.get(cacheKey);
        if (cacheObj == null) {
            return null;
        } else {
            // Unchecked cast: a value of another type throws ClassCastException at the caller's
            // typed assignment.
            return (T) cacheObj;
        }
    }

    private void notifyIfCached(long saleId, int num, long receiveTime) {
        final Long notifyTime = getCached(KEY_NOTIFY_TIME);
        final Boolean fromFansClub = getCached(KEY_FROM_FANS_CLUB);
        final GiftInfo giftInfo = getCached(KEY_GIFT_INFO);
        // A fans-club action needs no gift info, but a gift action does. Any incomplete entry is
        // discarded.
        if (notifyTime == null || fromFansClub == null || (!fromFansClub && giftInfo == null)) {
            Logger.info(TAG, "notifyReplyGiftIfCached: not cache");
            clearCache();
        } else if (receiveTime - notifyTime > CACHE_EXPIRE_MS) {
            Logger.info(TAG, "notifyReplyGiftIfCached: cache expired");
            clearCache();
        } else if (!fromFansClub && (giftInfo.saleId != saleId || giftInfo.num != num)) {
            Logger.info(TAG, "notifyReplyGiftIfCached: cache is diff");
            clearCache();
        } else {
            Logger.infoFormat(TAG, "notifyReplyGiftIfCached: fromFansClub:%s, giftInfo:%s, cacheTime:%s",
                    fromFansClub, describeGift(giftInfo), notifyTime);
            notifyServer();
        }
    }

    @Inject
    public ReplyGiftController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    private void notifyServer() {
        Logger.infoFormat(TAG, "notifyServer key:%s", key);
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("key", key);
            TCPClient.getInstance().send(ReplyGiftProtocol.SID, ReplyGiftProtocol.CID_NOTIFY, jsonData, false, false);
        } catch (Exception e) {
            Logger.warnException(TAG, "notifyServer exception", e);
        } finally {
            // The reset runs in finally, so the reply's key is cleared after one attempt even if
            // sending throws.
            resetState();
            clearCache();
        }
    }

    private void clearCache() {
        cache.clear();
    }

    private void resetState() {
        receiveTime = 0;
        saleId = 0;
        num = 0;
        key = null;
    }

    public void notifyIfNeed(boolean fromFansClub, @Nullable Object tag) {
        // receiveTime 0 means no server reply is pending, so the action is cached to be matched
        // later.
        if (receiveTime == 0) {
            final long now = System.currentTimeMillis();
            Logger.infoFormat(TAG, "notifyReplyGiftIfNeed fromFansClub:%s, giftInfo:%s, cacheTime:%s",
                    fromFansClub, describeGift(tag), now);
            // A newer action replaces any earlier cached one.
            clearCache();
            cache.put(KEY_FROM_FANS_CLUB, fromFansClub);
            cache.put(KEY_GIFT_INFO, tag);
            cache.put(KEY_NOTIFY_TIME, now);
        } else {
            Logger.infoFormat(TAG, "notifyReplyGiftIfNeed receiveTime:%s", receiveTime);
            // With a reply pending, a fans-club action notifies at once without comparing. A gift
            // that does not match leaves the reply pending.
            if (fromFansClub) {
                Logger.info(TAG, "notifyReplyGiftIfNeed fromFansClub:true");
                notifyServer();
            } else if (tag instanceof GiftInfo) {
                final GiftInfo giftInfo = (GiftInfo) tag;
                if (giftInfo.saleId == saleId && giftInfo.num == num) {
                    Logger.infoFormat(TAG, "notifyReplyGiftIfNeed saleId:%s, num:%s", saleId, num);
                    notifyServer();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42828Event event) {
        switch (event.cid) {
            case ReplyGiftProtocol.CID_REPLY:
                if (event.isSuccessful()) {
                    JSONObject jsonObject = event.optData();
                    if (jsonObject == null) {
                        Logger.warn(TAG, "receive cid:1 data is null");
                        return;
                    }
                    // The reply is stored first, so a later notifyIfNeed can still match it when
                    // the cache check fails.
                    receiveTime = System.currentTimeMillis();
                    saleId = jsonObject.optInt("saleid");
                    num = jsonObject.optInt("num");
                    key = jsonObject.optString("key");
                    Logger.infoFormat(TAG, "receive cid:1, t:%s, data:%s", receiveTime, jsonObject);
                    notifyIfCached(saleId, num, receiveTime);
                }
                break;
            case ReplyGiftProtocol.CID_NOTIFY:
                // The server's answer to the notify is only logged.
                Logger.infoFormat(TAG, "receive cid:2, result:%s, data:%s", event.result, event.mData);
                break;
        }
    }

    private String describeGift(Object obj) {
        if (obj instanceof GiftInfo) {
            return String.format("saleId:%s, num:%s", ((GiftInfo) obj).saleId, ((GiftInfo) obj).num);
        } else {
            return "null";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending reply data and cache before unregistering, so no stale key survives the
        // controller.
        resetState();
        clearCache();
        EventBusRegisterUtil.unregister(this);
    }
}
