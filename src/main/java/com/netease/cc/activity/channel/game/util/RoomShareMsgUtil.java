/*
 * Builds at most one share-prompt chat message per channel every 24 hours. getShareMsg reads the
 * last time recorded for the channel; when a day has passed it records the current time and
 * returns a newly built message with an end button, and otherwise it returns null. Records are
 * kept in a static list that is loaded lazily from UserConfig as JSON and written back whole on
 * each save. The record methods are synchronized on the class, so only one thread at a time loads
 * or changes the list.
 */
package com.netease.cc.activity.channel.game.util;

import app.chat.decorator.EndRoundButtonTag;
import app.chat.decorator.PlainTextBuilder;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import app.chat.message2.ChatSpanBuilder;
import app.chat.message2.GameRoomEntrySpan;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

public class RoomShareMsgUtil {

    private static final String TAG = "RoomShareMsgUtil";
    /**
     * 86,400,000 ms.
     */
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    private static List<RoomShareMsgModel> shareRecords;

    @Nullable
    @WorkerThread
    public static ChannelMessageModel getShareMsg(int channelId) {
        try {
            long lastSend = getLastShareTime(channelId);
            // A channel with no record gets 0, so the difference is the whole current time and the
            // message is built. The time is saved before building, so if building throws, the day
            // still counts as used and null is returned.
            if (System.currentTimeMillis() - lastSend  < ONE_DAY_MS) {
                Logger.debug(TAG, "has show msg in 24 hours");
                return null;
            } else {
                saveLastShareTime(channelId);
            }

            return buildShareMsg();
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return null;
    }

    private static ChannelMessageModel buildShareMsg() {
        ChannelMessageModel model = new ChannelMessageModel();
        model.time = System.currentTimeMillis();
        model.type = 18;
        model.hasEndBtn = true;

        // The chain adds the prompt text in the room's normal chat colour and then a visible
        // end-of-line link button; the resulting spannable becomes msgWithEndBtn.
        ChatSpanBuilder builder = ChatSpanBuilder.create(model, "", null, "RoomShareMsgUtil_new2020MsgInstance");
        model.msgWithEndBtn = builder.addProcessor(
                PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_2020_add_heat_by_sharing))
                        .setTextColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(EndRoundButtonTag.obtainFromPool()
                        .setLinkText(ResHelper.getString4(R.string.text_2020_share_end_btn), true, new GameRoomEntrySpan())
                        .setVisible(true))
                .process()
                .spannable;
        return model;
    }

    @WorkerThread
    private static synchronized long getLastShareTime(int channelId) {
        if (shareRecords == null){
            shareRecords = loadRecords();
        }

        // Returns the first record that matches, skipping null entries; no record means 0.
        for(RoomShareMsgModel item : shareRecords) {
            if( item == null) {
                continue;
            }
            if (item.channelId == channelId) {
                return item.lastShareMsgTime;
            }
        }
        return 0L;
    }

    @WorkerThread
    private static synchronized void saveLastShareTime(int channelId) {
        if (shareRecords == null){
            shareRecords = loadRecords();
        }

        Logger.debug(TAG,"befor saveLastShareTime : " + shareRecords);
        // Before the new record is added, the channel's old record and any record at least a day
        // old are dropped. The stored list therefore holds one entry per channel and only recent
        // channels.
        Iterator<RoomShareMsgModel> iterator = shareRecords.iterator();
        while (iterator.hasNext()) {
            RoomShareMsgModel item = iterator.next();
            if (item.channelId == channelId) {
                iterator.remove();
            } else if (System.currentTimeMillis() - item.lastShareMsgTime >= ONE_DAY_MS) {
                iterator.remove();
            }
        }
        shareRecords.add(new RoomShareMsgModel(channelId, System.currentTimeMillis()));
        Logger.debug(TAG,"affter saveLastShareTime : " + shareRecords);
        UserConfig.setRoomShareMsgTag(new Gson().toJson(shareRecords));
    }

    @WorkerThread
    private static synchronized List<RoomShareMsgModel> loadRecords() {
        try {
            // A missing or empty value, or an exception while parsing, gives an empty list.
            String jsonString = UserConfig.getRoomShareMsgTag();
            if(StringUtils.isEmpty(jsonString)) {
                return new ArrayList<>();
            } else {
                return JsonModel.parseArray(jsonString, RoomShareMsgModel.class);
            }
        } catch (Exception e) {
            Logger.warn(TAG,e);
            return new ArrayList<>();
        }
    }

    /**
     * Gson writes the two public fields, and loadRecords reads them back from the same JSON.
     */
    public static class RoomShareMsgModel implements Serializable {
        public int channelId;
        public long lastShareMsgTime;

        public RoomShareMsgModel(int channelId, long lastShareMsgTime) {
            this.channelId = channelId;
            this.lastShareMsgTime = lastShareMsgTime;
        }

        @Override
        public String toString() {
            return "RoomShareMsgModel{" +
                    "channelId=" + channelId +
                    ", lastShareMsgTime=" + lastShareMsgTime +
                    '}';
        }
    }
}
