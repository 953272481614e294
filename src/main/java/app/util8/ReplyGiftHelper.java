/*
 * Forwards gifts sent by the local user to the room panel controller, and drops a repeat of the
 * same gift inside a short time window. Both public entry points pass an event label and the gift
 * to reportGift. reportGift checks the game category, the sender and the cached last report, then
 * calls RoomPanelController.onResult. The last reported sale id, count and time live in one static
 * map shared by every call.
 */
package app.util8;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;

import app.component.ServiceRegistry;
import room.controller.RoomPanelController;
import room.gametype.GameCategoryUtil;

import java.util.WeakHashMap;

public class ReplyGiftHelper {
    private static final String TAG = "ReplyGiftHelper";
    private static final String SALE_ID_KEY = "sale_id";
    private static final String NUM_KEY = "num";
    private static final String CACHE_TIME_KEY = "cache_time";
    /**
     * The keys are this class's string constants, which stay strongly reachable, so their weak
     * entries are not cleared.
     */
    private static final WeakHashMap<String, Object> cache = new WeakHashMap<>();
    /**
     * Time window, in milliseconds, within which a gift counts as a repeat of the last reported
     * one.
     */
    private static final long MS_TO_CACHE = 200;

    /**
     * @param callChain  The name of the event that led to this method.
     * @param giftParams Gift parameters with details like saleId and number.
     */
    private static void reportGift(String callChain, GiftInfo giftParams) {
        // Outside that category, nothing is reported or cached.
        if (!GameCategoryUtil.isCurrentGarveVel()) {
            return;
        }

        if (giftParams == null) {
            return; // Nothing to report.
        }

        // Reporting is restricted to gifts sent by the local user.
        if (!UserConfig.getUserUID().equals(String.valueOf(giftParams.fromId))) {
            return;
        }

        // Check cache for previously reported gifts within the time window.
        Object prevTime = cache.get(CACHE_TIME_KEY);
        Object prevSaleId = cache.get(SALE_ID_KEY);
        Object prevNum = cache.get(NUM_KEY);
        // Deduplication applies only when a previous report stored a positive sale id and count.
        // For example, if the last report was saleId 7, num 1 at t=1000 ms, the same gift at
        // t=1150 is ignored (150 < 200), while at t=1250 it is reported again.
        if (null != prevTime && prevSaleId != null && (int) prevSaleId > 0 && prevNum != null
                && (int) prevNum > 0) {
            // Only the most recent report is compared, so two different gifts sent alternately are
            // never skipped.
            if (System.currentTimeMillis() - (long) prevTime < MS_TO_CACHE
                    && giftParams.saleId == (int) prevSaleId
                    && giftParams.num == (int) prevNum) {
                Logger.debug(TAG, "%s ignore %s", callChain, describeGift(giftParams));
                return;
            }
        }

        // Without a registered controller nothing is cached, so the next call is not checked
        // against this gift.
        RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
        if (controller != null) {
            Logger.debug(TAG, "%s: %s", callChain, describeGift(giftParams));

            // Cache the current gift details.
            cache.put(CACHE_TIME_KEY, System.currentTimeMillis());
            cache.put(SALE_ID_KEY, giftParams.saleId);
            cache.put(NUM_KEY, giftParams.num);

            // false is passed as the first argument on both entry paths.
            controller.onResult(false, giftParams);
        }
    }

    /**
     * The two public methods differ only in the label that appears in debug logs.
     */
    public static void notifyGiftEffectDone(GiftInfo giftParams) {
        reportGift("onGiftEffectDone", giftParams);
    }

    public static void notifyGiftNotEffect(GiftInfo giftParams) {
        reportGift("onGiftNotEffect", giftParams);
    }

    /**
     * Tolerates null, although reportGift returns early on a null gift before it would get here.
     */
    private static String describeGift(GiftInfo giftParams) {
        return null == giftParams ? "null"
                : String.format("saleId:%s, num:%s", giftParams.saleId, giftParams.num);
    }
}
