/*
 * Batches read confirmations for received chat messages and sends them together, either once 28
 * messages are waiting or when a one-second timer fires. addMessage groups message UUIDs by sender
 * uid into a JSON object holding is_friend and an ids array. sendAllConfirm hands the whole map to
 * FriendTcp, then clears the map, resets the count and disposes the timer. The map, count and
 * timer are plain unsynchronized fields, and timer ticks are observed on the Android main thread.
 */
package com.netease.cc.message;

import androidx.collection.ArrayMap;

import com.netease.cc.common.log.Logger;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.rx2.NoErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于统一管理接收到的即时通讯消息，通过次类，可以实现在转发延时确认时，延迟发送消息。
 */
public class MessageTransponder implements Runnable {

    private static final String TAG = "MessageTransponder";
    /**
     * This threshold counts messages, not senders: 28 UUIDs from a single uid also trigger an
     * immediate send.
     */
    private static final int MAX_BATCH_SIZE = 28;

    private int count;
    private io.reactivex.disposables.Disposable timer;
    /**
     * Maps each uid to its pending confirmation object; is_friend is fixed by the first message
     * from that uid.
     */
    private final Map<String, JSONObject> pendingMessages = new ArrayMap<>(30); // uid----> msg

    private static final MessageTransponder INSTANCE = new MessageTransponder();

    private MessageTransponder() {

    }

    public static MessageTransponder getInstance() {
        return INSTANCE;
    }

    private void onTimerTick(Long counter) throws Exception {
        sendAllConfirm();
    }

    /**
     * 启动定时器，延迟发送
     */

    private void startTimer() {
        // An already running timer is kept, so the delay counts from the first waiting message,
        // not the latest one.
        if (timer != null) {
            Logger.info(TAG, "计时器已经开始，跳过");
            return;
        }
        // The first tick comes one second after subscribing, and each tick sends whatever is
        // pending at that moment.
        timer = io.reactivex.Observable
                .interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }

    /**
     * 添加消息，判断是否需要立即发送到服务，如果消息数小于阈值，开始计时延迟发送，否则立即发送。
     *
     * @param isFriend 被确认人是否是好友关系
     * @param msg      消息本身对象
     */
    public void addMessage(boolean isFriend, ChatMsg msg) {
        try {
            JSONObject array = pendingMessages.get(msg.uid);
            if (array == null) {
                array = new JSONObject();
                array.put("is_friend", isFriend ? 1 : 0);
                array.put("ids", new JSONArray());
                pendingMessages.put(msg.uid, array);
            }
            array.getJSONArray("ids").put(msg.msgUUID);
            // 将同一个人的消息合并，减少请求数
            count += 1;

        } catch (JSONException e) {
            Logger.warn(TAG, e);
        }

        // When a JSONException prevents the count from rising, this check still runs with the old
        // count.
        if (count >= MAX_BATCH_SIZE) {
            Logger.info(TAG, "消息超过最大容量 %s ，开始发送确认 ", MAX_BATCH_SIZE);
            sendAllConfirm();
        } else {
            Logger.info(TAG, "消息量不足，进入延时确认阶段");
            startTimer();
        }
    }

    /**
     * 发送延时确认消息，如果发现当前已经发送了消息，去取消定时器，
     * 同时清空此刻有回复关心的消息
     */
    public void sendAllConfirm() {
        if (pendingMessages.isEmpty()) {
            Logger.info(TAG, "消息数据为空，拒绝发送");
            return;
        }
        FriendTcp.getInstance().sendMsgConfirm(pendingMessages).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject object) {
                Logger.debug(TAG, "sendMsgConfirm %s", object);
            }
        });
        Logger.info(TAG, "发送所有消息操作完成，开始清零");
        // The count, the map and the timer are all reset together, so the next addMessage starts a
        // new batch and a new timer.
        count = 0;
        pendingMessages.clear();
        if (timer != null) {
            Logger.info(TAG, "已经清空所有消息，取消定时器");
            timer.dispose();
        }
        timer = null;
    }

    @Override
    public void run() {
        sendAllConfirm();
    }
}
