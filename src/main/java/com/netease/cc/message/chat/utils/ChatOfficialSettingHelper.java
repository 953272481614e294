/*
 * Keeps the per-message top settings of official chat messages, both in memory and in the store.
 * updateConfigs drops entries with a repeated msgId, writes the result as JSON through AppConfig
 * under the current uid, and then replaces configList under the class lock. clearConfigs empties
 * only the in-memory list, and isPlaceholderId checks a msgId against the fixed placeholderIds.
 */
package com.netease.cc.message.chat.utils;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理中心官方消息功能配置中心（每一个消息配置）
 */
public class ChatOfficialSettingHelper {
    private static final String TAG = "ChatOfficialSettingHelper";
    public static final String[] placeholderIds = {"","","",""};

    private static final List<OfficialSettingConfig> configList = new ArrayList<>();


    /**
     * Serializable record of one message's top setting; Gson writes these public fields to the
     * stored JSON.
     */
    public static class OfficialSettingConfig implements Serializable{
        public String msgId;
        public long topTime;
        public boolean isTop;

        public OfficialSettingConfig(String msgId, long topTime, boolean isTop) {
            this.msgId = msgId;
            this.topTime = topTime;
            this.isTop = isTop;
        }
    }



    //更新本地缓存list
    @WorkerThread
    public static void updateConfigs(List<OfficialSettingConfig> newConfigList) {
        // A null list is ignored, but an empty list is still written and clears the memory copy.
        if( newConfigList == null ) {
            return;
        }
        Logger.info(TAG, "updateOffficialSettingConfig -->" + newConfigList.size());
        List<OfficialSettingConfig> distinct = dedupeByMsgId(newConfigList);
        Logger.info(TAG, "updateOffficialSettingConfig ---->" + distinct.size());

        // The store is written before the lock is taken, so the stored JSON is updated before
        // configList.
        String jsonString = new Gson().toJson(distinct);
        AppConfig.setOfficalChatTopConfig(UserConfigAccessor.getUid(), jsonString);

        synchronized(ChatOfficialSettingHelper.class) {
            configList.clear();
            configList.addAll(distinct);
        }

    }

    /**
     * Keeps the first config for each msgId and drops null entries: for a, b and a second a it
     * returns a and b. idList.contains is a linear scan, so the cost grows with the square of the
     * list size.
     */
    private static List<OfficialSettingConfig> dedupeByMsgId(List<OfficialSettingConfig> list) {
        List<OfficialSettingConfig> result = new ArrayList<>();
        if (list == null) {
            return result;
        }

        List<String> idList = new ArrayList<>();
        for (OfficialSettingConfig config : list) {
            if (config == null || idList.contains(config.msgId)) {
                continue;
            }
            idList.add(config.msgId);
            result.add(config);
        }

        return result;
    }


    /**
     * The stored JSON is not touched; only the memory copy is emptied.
     */
    public static void clearConfigs() {

        synchronized(ChatOfficialSettingHelper.class) {
            configList.clear();
        }
    }

    /**
     * A null msgId is never a placeholder; other ids must equal an entry exactly.
     */
    public static boolean isPlaceholderId(String msgId) {
        if( msgId == null ) {
            return false;
        }
        for (String id : placeholderIds) {
            if (msgId.equals(id)) {
                return true;
            }
        }
        return false;
    }



}
