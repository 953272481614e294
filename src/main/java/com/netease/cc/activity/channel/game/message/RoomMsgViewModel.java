/*
 * Holds the room chat list for the UI and decides which incoming messages are kept, buffered or
 * dropped. receiveMessage drops some types in mode eleven and applies a per-second count limit
 * that a main-thread ticker resets. It then appends to msgList and publishes it, or, while
 * roomAdmin is set, collects into pendingList until flushPending merges it. Both lists are kept
 * near 300 by evicting the oldest messages, sparing ones that mention the current user and sit in
 * atNickList. These paths update LiveData with setValue, so they must run on the main thread.
 */
package com.netease.cc.activity.channel.game.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.channel.common.chat.interpreter.RoomAdminInterpreter;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.RoomAdminShowEvent;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.StringUtils;

import channel.message.ChannelMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMsgViewModel extends ViewModel {
    public static final String TAG = "RoomMsgViewModel";
    private static final int BATCH_SIZE = 100;
    private static final int MAX_MSG_COUNT = 300;
    private static final int MSG_TICK = 1;
    /**
     * Handed out by reference through getAtNickList. Here it is only searched and cleared, and its
     * entries are spared from eviction.
     */
    private List<ChannelMessageModel> atNickList = new ArrayList();
    private MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    private MutableLiveData<List<ChannelMessageModel>> messagesLiveData = new MutableLiveData<>();
    /**
     * Read from online config with 0 as the default; 0 or below turns the per-second limit off.
     */
    private final int maxQueueCount;
    private int msgCount = 0;
    private List<ChannelMessageModel> msgList = new ArrayList();
    private List<ChannelMessageModel> pendingList = new ArrayList();
    private MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();
    private boolean roomAdmin;
    private boolean tickerStarted;
    /**
     * Reposts itself every 1000 ms once started, so msgCount covers one-second windows until
     * onCleared removes its messages.
     */
    private Handler tickHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // reset the per-second message counter
                RoomMsgViewModel.this.msgCount = 0;
                RoomMsgViewModel.this.tickHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public RoomMsgViewModel() {
        EventBusRegisterUtil.register(this);
        this.maxQueueCount = OnlineAppConfig.getIntValue("room_chat_message_queue_max_limit_count", 0);
        Logger.log(TAG, "max msg = %s", Integer.valueOf(this.maxQueueCount));
    }

    private void onMessageAdded(ChannelMessageModel msg) {
    }

    /**
     * At exactly 300 items, the first non-null message that is not both a mention of the current
     * user and in atNickList is removed before appending. If every message is such a kept mention,
     * nothing is removed and the list grows by one. A null msg is ignored.
     */
    private void addToList(List<ChannelMessageModel> dest, ChannelMessageModel msg) {
        if (msg != null) {
            if (dest.size() == 300) {
                int i = 0;
                while (true) {
                    if (i >= dest.size()) {
                        break;
                    }
                    ChannelMessageModel curMsg = dest.get(i);
                    if (curMsg != null) {
                        if (!curMsg.isCurrentUserInNickList()) {
                            dest.remove(i);
                            break;
                        } else if (!isInAtList(curMsg)) {
                            dest.remove(i);
                            break;
                        }
                    }
                    i++;
                }
            }
            dest.add(msg);
        }
    }

    private boolean isPriorityMessage(ChannelMessageModel msg) {
        int type = msg.type;
        return (type == 9 || type == 17) && msg.canPass;
    }

    /**
     * Example with maxQueueCount 50: the first 50 messages in a window are counted and pass. The
     * 51st passes uncounted unless it is type 9 or 17 with canPass, which is refused.
     */
    private boolean checkQueueLimit(ChannelMessageModel msg) {
        int i = this.maxQueueCount;
        if (i <= 0) {
            return true;
        }
        if (this.msgCount >= i) {
            // limit reached: priority messages are dropped, others still pass
            boolean result = true;
            if (isPriorityMessage(msg)) {
                Logger.info(TAG, "give up the message type = %s", msg.type);
                result = false;
            }
            return result;
        }
        this.msgCount++;
        return true;
    }

    /**
     * Only the first at entry is looked up, by equals, and only in msgList. On a hit the whole at
     * list is emptied, positionLiveData goes to -1 and the index is returned; otherwise it returns
     * -1 and leaves the at list as it is.
     */
    public int findAtMessagePosition() {
        List<ChannelMessageModel> list = this.atNickList;
        if (!(list == null || list.size() <= 0)) {
            for (ChannelMessageModel curModel : this.atNickList) {
                Logger.info("AtNickManager", "content = %s", curModel.msgContent);
            }
            ChannelMessageModel atMessage = this.atNickList.get(0);
            Logger.info("AtNickManager", "first content = %s", atMessage.msgContent);
            for (int i = 0; i < this.msgList.size(); i++) {
                if (atMessage.equals(this.msgList.get(i))) {
                    this.atNickList.remove(atMessage);
                    this.atNickList.clear();
                    resetPosition();
                    Logger.info(TAG, "find pos = %s", Integer.valueOf(i));
                    return i;
                }
            }
        }
        return -1;
    }

    public List<ChannelMessageModel> getAtNickList() {
        return this.atNickList;
    }

    private boolean isInAtList(ChannelMessageModel msg) {
        List<ChannelMessageModel> list;
        if (!(msg == null || (list = this.atNickList) == null || list.size() == 0)) {
            for (ChannelMessageModel mode : this.atNickList) {
                if (msg.equals(mode)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void resetPosition() {
        this.positionLiveData.setValue(-1);
    }

    public boolean isRoomAdmin() {
        return this.roomAdmin;
    }

    /**
     * While roomAdmin is true, messages only collect in pendingList. Once it is false, a non-empty
     * pending list is appended to and then flushed, which keeps the order. Only when nothing is
     * pending does a message go straight to msgList.
     */
    private void addMessage(ChannelMessageModel message) {
        if (isRoomAdmin()) {
            addToList(this.pendingList, message);
        } else if (this.pendingList.size() > 0) {
            addToList(this.pendingList, message);
            flushPending();
        } else {
            addToList(this.msgList, message);
            this.messagesLiveData.setValue(this.msgList);
        }
    }

    public MutableLiveData<Integer> getPositionLiveData() {
        return this.positionLiveData;
    }

    public void clear() {
        this.msgList.clear();
        this.pendingList.clear();
        this.atNickList.clear();
    }

    /**
     * Only in mode eleven are these six types dropped, before they are counted or stored.
     */
    private boolean isFilteredType(ChannelMessageModel model) {
        if (!ChannelDataController.getInstance().isModeEleven()) {
            return false;
        }
        int type = model.type;
        if (!(type == 4 || type == 21 || type == 13 || type == 24 || type == 19 || type == 20)) {
            return false;
        }
        return true;
    }

    @Override
    public void onCleared() {
        Logger.debug(TAG, "onClear");
        EventBusRegisterUtil.unregister(this);
        clear();
        this.tickHandler.removeCallbacksAndMessages(null);
    }

    /**
     * show true turns buffering on; show false only dismisses the popup and leaves roomAdmin as it
     * was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAdminShowEvent event) {
        if (event.show) {
            this.roomAdmin = true;
        } else {
            RoomAdminInterpreter.dismissPopup();
        }
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return this.emptyLiveData;
    }

    public MutableLiveData<List<ChannelMessageModel>> getMessagesLiveData() {
        return this.messagesLiveData;
    }

    public void receiveMessage(ChannelMessageModel message) {
        if (!isFilteredType(message)) {
            if (!this.tickerStarted) {
                this.tickHandler.sendEmptyMessageDelayed(1, 1000);
                this.tickerStarted = true;
            }
            if (checkQueueLimit(message)) {
                onMessageAdded(message);
                addMessage(message);
                // True only when buffering is on and no mention is waiting; the bottom button is
                // shown from this value.
                this.emptyLiveData.setValue(Boolean.valueOf(this.atNickList.size() <= 0 && isRoomAdmin()));
            }
        }
    }

    /**
     * needCount is msgList plus pending minus 300, evicted from the front of msgList while
     * skipping kept mentions; pending messages are never evicted. Example: 280 shown and 40
     * pending give needCount 20, so 300 remain after appending. If fewer messages are evictable,
     * the list stays above 300.
     */
    public void flushPending() {
        if (this.pendingList.size() > 0) {
            if (this.msgList.size() + this.pendingList.size() > 300) {
                int needCount = (this.msgList.size() + this.pendingList.size()) - 300;
                List<ChannelMessageModel> needRemove = new ArrayList<>(needCount);
                int curCount = 0;
                for (int i = 0; i < this.msgList.size() && curCount < needCount; i++) {
                    ChannelMessageModel curMsg = this.msgList.get(i);
                    if (curMsg != null) {
                        if (!this.msgList.get(i).isCurrentUserInNickList()) {
                            curCount++;
                            needRemove.add(this.msgList.get(i));
                        } else if (!isInAtList(this.msgList.get(i))) {
                            curCount++;
                            needRemove.add(this.msgList.get(i));
                        }
                    }
                }
                this.msgList.removeAll(needRemove);
            }
            this.msgList.addAll(this.pendingList);
            this.pendingList.clear();
            this.messagesLiveData.setValue(this.msgList);
        }
    }

    /**
     * postValue allows calls from any thread. It always reports false, which hides the bottom
     * button.
     */
    public void setRoomAdmin(boolean roomAdmin) {
        this.roomAdmin = roomAdmin;
        this.emptyLiveData.postValue(false);
    }

    /**
     * Walks backwards so that removing index i does not shift the indices still to visit.
     * pendingList is not touched, and the list is republished even when nothing matched.
     */
    public void removeMessages(String mine, long timestamp) {
        for (int i = this.msgList.size() - 1; i >= 0; i--) {
            if (StringUtils.isNotEmpty(this.msgList.get(i).messageId) && this.msgList.get(i).messageId.equals(mine) && this.msgList.get(i).time >= timestamp) {
                this.msgList.remove(i);
            }
        }
        this.messagesLiveData.setValue(this.msgList);
    }
}
