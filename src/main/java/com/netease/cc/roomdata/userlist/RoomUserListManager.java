/*
 * Receives room user-list events from EventBus, passes each matching payload to a private
 * HandlerThread, and turns it into calls on the registered UserListCallback listeners. onEvent
 * filters by event cid and, for SID512Event, also checks the payload's cid against the current
 * channel. It then posts a message, and handleMessage on the handler thread sends it to
 * handleUsers, handleInfoList or handleEidList, or adds, removes or clears listeners. Registration
 * uses the same message queue, so listener changes and notifications that arrive as messages run
 * one at a time, in posting order. The constructor starts the thread and registers with EventBus,
 * and release undoes both.
 */
package com.netease.cc.roomdata.userlist;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.userlist.UserListCallback;
import app.userlist.UserListCallbackRegistry;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID516Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.RoomLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * des: 房间用户列表管理类
 */
public class RoomUserListManager implements UserListCallbackRegistry {

    private static final String TAG = "RoomUserListManager";

    /**
     * Message codes for the handler; each one maps to a single case in handleMessage.
     */
    private static final short MSG_USERS = 1;
    private static final short MSG_INFO_LIST = 2;
    private static final short MSG_EID_LIST = 3;
    private static final short MSG_CLEAR_LISTENERS = 4;
    private static final short MSG_ADD_LISTENER = 5;
    private static final short MSG_REMOVE_LISTENER = 6;

    /**
     * Created lazily by the first addListener and null until then, which is why each notifier
     * checks isNotEmpty before iterating.
     */
    public List<UserListCallback> listeners;
    private HandlerThread handlerThread;
    private Handler handler;

    public RoomUserListManager() {

        initHandler();
    }

    /**
     * Static bridges that handleMessage calls, so a callback passed to addCallback or
     * removeCallback is added or removed on the handler thread.
     */
    public static void handleAddListener(RoomUserListManager manager, UserListCallback callback) {
        manager.addListener(callback);
    }

    public static void handleRemoveListener(RoomUserListManager manager, UserListCallback callback) {
        manager.removeListener(callback);
    }

    /**
     * A callback already in the list (by equals) is ignored, so registering twice still gives one
     * notification per event.
     */
    private void addListener(@NonNull UserListCallback callback) {
        if (null == listeners) {
            listeners = new ArrayList<>();
            listeners.add(callback);
        } else {
            if (!listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    public static boolean isNotEmpty(@Nullable List<UserListCallback> list) {
        return list != null && !list.isEmpty();
    }

    private void initHandler() {
        handlerThread = new HandlerThread("RoomUserListManager");
        handlerThread.start();

        // Bound to the new thread's looper, so handleMessage runs on that thread, one message at a
        // time, in the order the messages were queued.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // A failed cast or an exception thrown by a listener is logged here instead of
                // escaping the handler thread's looper.
                try {
                    switch (message.what) {
                        case MSG_USERS:
                            handleUsers((JSONObject) message.obj);
                            break;
                        case MSG_INFO_LIST:
                            handleInfoList((JSONObject) message.obj);
                            break;
                        case MSG_EID_LIST:
                            handleEidList((JSONObject) message.obj);
                            break;
                        case MSG_CLEAR_LISTENERS:
                            if (listeners != null) {
                                listeners.clear();
                            }
                            break;
                        case MSG_ADD_LISTENER:
                            handleAddListener(RoomUserListManager.this,
                                    (UserListCallback) message.obj);
                            break;
                        case MSG_REMOVE_LISTENER:
                            handleRemoveListener(RoomUserListManager.this,
                                    (UserListCallback) message.obj);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "handleMessage exception!", e);
                }
            }
        };
        Logger.info(TAG, "EventBusRegister register");
        // Registration comes after the handler exists, so an event delivered straight away can
        // already be queued.
        EventBusRegisterUtil.register(this);
    }

    private boolean isCurrentRoom(@NonNull SID512Event event) {
        // optInt returns 0 when "cid" is missing or not numeric, so such a payload matches only
        // when the current channel id is 0.
        return event.mData.mJsonData.optInt("cid") == ChannelDataController.getInstance().getChannelId();
    }

    @NonNull
    private List<UserListItemModel> parseUserList(@NonNull JSONArray jsonArray) {
        List<UserListItemModel> userList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            UserListItemModel item =
                    UserListItemModel.parserFromJson(jsonArray.optJSONObject(i));
            if (null != item && !userList.contains(item)) {
                userList.add(item);
            }
        }
        return userList;
    }

    private void removeListener(@NonNull UserListCallback callback) {
        if (null != listeners && !listeners.isEmpty() && listeners.contains(callback)) {
            listeners.remove(callback);
        }
    }

    private void sendMessage(int msg, @Nullable Object obj) {
        // After release the handler is null, so addCallback, removeCallback and late events are
        // silently dropped.
        if (null == handler) {
            return;
        }
        Message.obtain(handler, msg, obj).sendToTarget();
    }

    @Override
    public void addCallback(UserListCallback callback) {
        if (null != callback) {
            sendMessage(MSG_ADD_LISTENER, callback);
        }
    }

    @Override
    public void removeCallback(UserListCallback callback) {
        if (null != callback) {
            sendMessage(MSG_REMOVE_LISTENER, callback);
        }
    }

    public boolean isEmptyArray(@Nullable JSONArray jsonArray) {
        return null == jsonArray || jsonArray.length() == 0;
    }

    public void handleInfoList(@Nullable JSONObject json) {
        if (null == json) {
            return;
        }

        JSONArray infoArray = json.optJSONArray("infoList");
        // Unlike handleUsers, an empty or missing infoList sends no callback at all.
        if (isEmptyArray(infoArray)) {
            return;
        }

        List<UserListItemModel> userList = parseUserList(infoArray);
        if (isNotEmpty(listeners)) {
            for (UserListCallback callback : listeners) {
                callback.onUsersLoaded(userList);
            }
        }
    }

    public void release() {
        EventBusRegisterUtil.unregister(this);
        if (null != handler) {
            // Pending payloads are dropped first so they are never delivered. The clear message is
            // then queued, and the later quitSafely still delivers that already-due message, so
            // listeners are emptied on the handler thread before the loop stops.
            handler.removeCallbacksAndMessages(null);
            sendMessage(MSG_CLEAR_LISTENERS, null);
            handler = null;
        }

        if (null != handlerThread) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    public void handleUsers(@Nullable JSONObject json) {
        if (null == json) {
            return;
        }

        JSONArray jsonArray = json.optJSONArray("users");
        // A missing or empty "users" array still notifies, with an empty list.
        if (isEmptyArray(jsonArray)) {
            // 队列为空，清空列表
            if (isNotEmpty(listeners)) {
                for (UserListCallback listener : listeners) {
                    listener.onUsersRemoved(new ArrayList<>());
                }
            }
            return;
        }
        List<UserListItemModel> userList = parseUserList(jsonArray);

        // Listeners take onUsersRemoved as the whole new list, as for an empty queue above.
        if (isNotEmpty(listeners)) {
            for (UserListCallback listener : listeners) {
                listener.onUsersRemoved(userList);
            }
        }
    }

    public void handleEidList(@Nullable JSONObject json) {
        if (null == json) {
            return;
        }

        JSONArray eidArray = json.optJSONArray("eidList");
        if (isEmptyArray(eidArray)) {
            return;
        }

        List<String> eidList = new ArrayList<>();

        for (int i = 0; i < eidArray.length(); ++i) {
            // The "" fallback keeps the list the same length and order as the array. Listeners get
            // the flag true here, while updateUserList passes false.
            eidList.add(eidArray.optString(i, ""));
        }

        if (isNotEmpty(listeners)) {
            for (UserListCallback listener : listeners) {
                listener.onUserNamesChanged(eidList, true);
            }
        }
    }

    /**
     * BACKGROUND delivery keeps parsing off the main thread, and the payload is re-posted so that
     * all listener work happens on the handler thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID516Event event) {
        if (!event.isSuccessful()) {
            return;
        }

        switch (event.cid) {
            case 7:
                RoomLogger.log("观众席-Resp");
                // Only the raw JSON is queued; parsing happens later on the handler thread.
                sendMessage(MSG_USERS, event.mData.mJsonData);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID512Event event) {
        if (!event.isSuccessful()) {
            return;
        }

        switch (event.cid) {
            case 32780:
                // Both cid codes also require the payload to belong to the current room.
                if (isCurrentRoom(event)) {
                    sendMessage(MSG_INFO_LIST, event.mData.mJsonData);
                }
                break;
            case 32783:
                if (isCurrentRoom(event)) {
                    sendMessage(MSG_EID_LIST, event.mData.mJsonData);
                }
                break;
            default:
                break;
        }
    }
}
