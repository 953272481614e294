/*
 * Keeps one lazily created, event-bus-registered instance that sends colour requests over
 * TCPClient and handles the answers on a background thread. A successful answer replaces the
 * stored model and is then posted to every listener on the main thread. A failed or unparsable
 * answer leaves the old model in place and posts onRequestError instead.
 */
package danmaku;

import android.os.Handler;
import android.os.Looper;

import com.netease.cc.activity.channel.game.model.ColorDanmakuModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42371Event;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the colour danmaku skins the user owns. Service 42371 answers the list
 * (command 2) and the equip / unequip requests (commands 3 and 4); every answer carries the whole
 * list, which replaces the held model and reaches the listeners on the main thread.
 */
public class ColorDanmakuManager {

    private static final String TAG = "ColorDanmakuManager";

    public static final int SID = 42371;
    public static final int CID_GET = 2;
    public static final int CID_SET = 3;
    public static final int CID_UNSET = 4;

    /**
     * Request types handed to onRequestError.
     */
    public static final int REQUEST_SET = 1;
    public static final int REQUEST_UNSET = 2;
    /**
     * These values are not the command ids: GET is 3 here but command 2 on the wire, so a cid must
     * not be passed where a request type is expected.
     */
    public static final int REQUEST_GET = 3;

    /**
     * Volatile so the double-checked creation in getInstance hands a fully built manager to other
     * threads.
     */
    private static volatile ColorDanmakuManager instance;

    /**
     * Copy-on-write, so the main-thread loops iterate a snapshot and a listener can add or remove
     * itself during a callback without a ConcurrentModificationException.
     */
    private final List<ColorDanmakuListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written on the event-bus background thread and read from any thread; volatile makes the
     * newest list visible.
     */
    private volatile ColorDanmakuModel model;

    private ColorDanmakuManager() {
        // Registering here means the instance receives SID42371Event as soon as getInstance first
        // creates it.
        EventBusRegisterUtil.register(this);
    }

    public static ColorDanmakuManager getInstance() {
        if (instance == null) {
            synchronized (ColorDanmakuManager.class) {
                if (instance == null) {
                    instance = new ColorDanmakuManager();
                }
            }
        }
        return instance;
    }

    public ColorDanmakuModel getModel() {
        return model;
    }

    /**
     * The colour of the equipped skin, or null when none is equipped or no list has arrived.
     */
    public String getCurrentColor() {
        // Read once into a local, so an answer arriving mid-scan cannot swap the list between the
        // null check and the loop.
        ColorDanmakuModel current = model;
        if (current == null || current.data == null) {
            return null;
        }
        for (ColorDanmakuModel.ColorDanmakuBean bean : current.data) {
            // The first bean in list order that is both equipped and activated wins; an equipped
            // but inactive skin is skipped.
            if (bean.equip == 1 && bean.activate != 0) {
                return bean.color;
            }
        }
        return null;
    }

    public void addListener(ColorDanmakuListener listener) {
        // Duplicates are ignored, so each listener is called at most once per answer.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ColorDanmakuListener listener) {
        listeners.remove(listener);
    }

    public void sendColorRequest(int channelId, int role) {
        JSONObject data = new JSONObject();
        try {
            data.put("channel_id", channelId);
            data.put("role", role);
        } catch (JSONException e) {
            Logger.error(TAG, e.toString());
            return;
        }
        send(CID_GET, data);
    }

    public void sendColorRequest(String channelId, int role) {
        int id;
        try {
            // A channel id that is null or not an integer, such as "abc", is sent as channel_id 0.
            id = Integer.parseInt(channelId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        sendColorRequest(id, role);
    }

    public void sendSetRequest(int anchorUid, int cbId, int role) {
        sendEquipRequest(CID_SET, anchorUid, cbId, role);
    }

    public void sendUnsetRequest(int anchorUid, int cbId, int role) {
        sendEquipRequest(CID_UNSET, anchorUid, cbId, role);
    }

    /**
     * Set and unset share this body; only the command id differs.
     */
    private void sendEquipRequest(int cid, int anchorUid, int cbId, int role) {
        JSONObject data = new JSONObject();
        try {
            data.put("anchor_uid", anchorUid);
            data.put("cb_id", cbId);
            data.put("role", role);
        } catch (JSONException e) {
            Logger.error(TAG, e.toString());
            return;
        }
        send(cid, data);
    }

    private void send(int cid, JSONObject data) {
        JsonData jsonData = JsonData.obtain(data);
        TCPClient.getInstance(AppContext2.getApplication()).send(SID, cid, SID, cid, jsonData, true, false);
    }

    /**
     * Command 1 of this service is the danmu_ext push that DanmuExtManager takes; only the colour
     * commands are handled here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42371Event event) {
        // Any other command of this service, such as 1, is ignored without notifying listeners.
        if (event.cid != CID_GET && event.cid != CID_SET && event.cid != CID_UNSET) {
            return;
        }
        // Maps the command back to a request type: 2 to REQUEST_GET (3), 3 to REQUEST_SET (1), 4
        // to REQUEST_UNSET (2).
        final int requestType = event.cid == CID_GET ? REQUEST_GET
                : event.cid == CID_SET ? REQUEST_SET : REQUEST_UNSET;
        JSONObject json = event.mData == null ? null : event.mData.mJsonData;
        ColorDanmakuModel parsed = null;
        if (json != null) {
            try {
                parsed = JsonModel.parseObject(json, ColorDanmakuModel.class);
            } catch (Exception e) {
                Logger.error(TAG, "parse color danmaku error " + e);
            }
        }
        if (parsed == null || parsed.result != 0 || parsed.data == null) {
            // The reason is -1 when there was no JSON or it failed to parse. Otherwise it is the
            // server's result code, which is 0 when the result succeeded but data was null. The
            // stored model is left unchanged.
            final int reason = parsed == null ? -1 : parsed.result;
            mainHandler.post(() -> {
                for (ColorDanmakuListener listener : listeners) {
                    listener.onRequestError(reason, requestType);
                }
            });
            return;
        }
        // Stored before the post, so getModel and getCurrentColor may return the new list before
        // listeners are told of it.
        model = parsed;
        final ColorDanmakuModel updated = parsed;
        mainHandler.post(() -> {
            for (ColorDanmakuListener listener : listeners) {
                listener.onModelUpdated(updated);
            }
        });
    }

    public interface ColorDanmakuListener {

        void onModelUpdated(ColorDanmakuModel model);

        void onRequestError(int reason, int requestType);
    }
}
