/*
 * Keeps a cache of categorized gift ids for the current room's anchor, requests it over TCP and
 * broadcasts it as AnchorGiftEvent. On onCloseRoom it reads the anchor uid and live game type from
 * ChannelDataController. It sends a request when an anchor is present and the game type is
 * positive, or empties the cache when the uid is "0". Replies arrive on a background EventBus
 * thread, are parsed into the cache, and are posted only when they differ from it. containsGift
 * and getGiftIds read the same map, so every access to it goes through its lock. EventBus
 * registration follows onRegister and onDestroy.
 */
package anchor.gift;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41220Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取主播专属礼物列表的控制类。
 */
@FragmentScope
public class AnchorGiftListController extends RxRoomController {
    private static final String TAG = "AnchorGiftListController";

    /**
     * Maps a category key to gift-id lists from the last parsed reply. Every access synchronizes
     * on this map because replies are handled on a background EventBus thread.
     */
    private final ArrayMap<String, List<Integer>> anchorGifts = new ArrayMap<>();
    /**
     * Read together with started by the early return in requestGiftsOnMic. Both are reset to false
     * in onDestroy.
     */
    private boolean listLoaded = false;
    private boolean started = false;
    private int gameType = -1;
    /**
     * "0" is the value the code treats as no anchor on mic: no request is sent and the cache is
     * emptied.
     */
    private String anchorUid = "0";

    @Inject
    public AnchorGiftListController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * 判断主播是否在麦上，在麦上的主播可以请求主播专属礼物列表。
     */
    private void requestGiftsOnMic() {
        if (started && listLoaded) {
            return;
        }
        //主播在麦上
        if (!"0".equals(anchorUid)) {
            Logger.info(TAG, String.format(Locale.getDefault(), "主播在麦上，当前游戏直播类型: %d", gameType));
            // Only a positive game type sends the request. For example, uid "123" with game type 0
            // is logged but nothing is sent.
            if (gameType > 0) {
                requestAnchorGifts(anchorUid);
            }
        }
    }

    /**
     * Builds a fresh map from data.category and skips keys whose value is not an array. For
     * example, {"a":[3,0,-1,5],"b":"x"} becomes {a:[3,5]}. A missing category object yields an
     * empty map, which clears a non-empty cache.
     */
    private void parseCategories(@NonNull JSONObject data) {
        ArrayMap<String, List<Integer>> parsed = new ArrayMap<>();
        JSONObject category = data.optJSONObject("category");
        if (category != null) {
            Iterator<String> keys = category.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray array = category.optJSONArray(key);
                if (array != null) {
                    parsed.put(key, parseGiftIds(array));
                }
            }
        }
        /*
        列表没有变化的就不需要再次通知。
         */
        synchronized (anchorGifts) {
            // ArrayMap.equals compares entries and the lists compare element by element. An
            // identical reply posts nothing, but the same ids in another order count as a change.
            if (!anchorGifts.equals(parsed)) {
                anchorGifts.clear();
                anchorGifts.putAll(parsed);
                // The event copies these entries, so a later clear() here does not empty an event
                // already posted.
                AnchorGiftEvent.postCategories(anchorGifts);
            }
        }
    }

    @NonNull
    private List<Integer> parseGiftIds(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        List<Integer> ids = new LinkedList<>();
        for (int i = 0; i < array.length(); i++) {
            // optInt gives 0 for entries it cannot read as a number, so the id > 0 filter drops
            // them along with zero and negative ids.
            int id = array.optInt(i);
            if (id > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static void requestAnchorGifts(String anchorUid) {
        Logger.info(TAG, String.format("请求主播专属直播礼物列表: %s", anchorUid));
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("anchor_uid", anchorUid);
            // The 41220 and 16006 pair sent here is the same pair that both onEvent handlers match
            // on.
            TCPClient.getInstance(AppContext2.getApplication())
                    .send(41220, 16006, 41220, 16006, data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Clearing the flags lets a later onCloseRoom request again. The cached map itself is
        // kept.
        listLoaded = false;
        started = false;
    }

    /**
     * 根据礼物的id，判断礼物是不是主播专属礼物。
     *
     * @param giftId 礼物id
     */
    public boolean containsGift(int giftId) {
        synchronized (anchorGifts) {
            Set<String> keys = anchorGifts.keySet();
            for (String key : keys) {
                List<Integer> ids = anchorGifts.get(key);
                if (ids != null && ids.contains(giftId)) {
                    return true;
                }
            }
        }
        return false;
    }

    //获取某种礼物分类的的礼物ID列表。
    public List<Integer> getGiftIds(String key) {
        List<Integer> ids;
        synchronized (anchorGifts) {
            ids = anchorGifts.get(key);
        }
        return ids == null ? Collections.emptyList() : ids;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41220Event event) {
        JSONObject data = event.optData();
        //请求主播专属礼物返回
        if (event.cid == 16006 && event.success() && data != null) {
            Logger.info(TAG, String.format("onRecvListData: %s", event));
            parseCategories(data);
        }
    }

    @Override
    public void onCloseRoom() {
        // Reads the uid and game type fresh on each call and requests before setting started. The
        // early return in requestGiftsOnMic can therefore only apply from the next call on.
        anchorUid = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
        gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        requestGiftsOnMic();
        started = true;
        //只要主播不在麦上就将缓存中的数据清空
        if ("0".equals(anchorUid)) {
            synchronized (anchorGifts) {
                // Only a non-empty cache produces an event, so repeated calls with no anchor post
                // nothing after the first clear.
                boolean changed = anchorGifts.size() > 0;
                anchorGifts.clear();
                if (changed) {
                    AnchorGiftEvent.postCategories(anchorGifts);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.cid == 16006 && event.sid == 41220) {
            // The timeout is only logged; no retry is made here.
            Logger.warn(TAG, String.format("主播专属直播礼物列表请求超时: %s", event));
        }
    }
}
