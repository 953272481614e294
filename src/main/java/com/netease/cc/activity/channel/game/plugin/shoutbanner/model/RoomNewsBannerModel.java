/*
 * Tracks which news articles the current user has read, as a JSON object stored through AppConfig
 * that maps each article id to its read time in epoch seconds. getUnReadedArticleID picks the
 * first article not read within the last 14 days. saveReadedArticleID records a read, prunes stale
 * entries and writes the object back. Both methods read the same per-user string, so a save is
 * seen by the next lookup.
 */
package com.netease.cc.activity.channel.game.plugin.shoutbanner.model;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import user.session.UserDataManager;

public class RoomNewsBannerModel extends JsonModel {
    public String article_id;
    public String title;
    public String article_url;

    // 14 days, 按article id记录已读状态的有效期
    private static int TIME_INTERVAL = 14 * 24 * 60 * 60;

    public static RoomNewsBannerModel getUnReadedArticleID(List<RoomNewsBannerModel> roomNewsModels) {
        if (roomNewsModels != null && roomNewsModels.size() != 0) {
            String newsData = AppConfig.getRoomNewsData(UserDataManager.getUidStr());
            // Seconds, to match the timestamps written by saveReadedArticleID.
            long currentTime = System.currentTimeMillis() / 1000;
            JSONObject readedArticleData = new JSONObject();
            try {
                if (StringUtils.isNotEmpty(newsData)) {
                    readedArticleData = new JSONObject(newsData);
                }
            } catch (Exception err) {
                Logger.error("RoomNewsBanner", "initData error", err, true);
            }
            for (int i = 0; i < roomNewsModels.size(); i++) {
                String currentArticleID = roomNewsModels.get(i).article_id;
                if (StringUtils.isNotEmpty(currentArticleID)) {
                    // Example: an article read at 1000 is offered again once now exceeds 1000 +
                    // 1,209,600. Articles with blank ids are skipped entirely.
                    if (!readedArticleData.has(currentArticleID) ||
                            currentTime - readedArticleData.optLong(currentArticleID) > TIME_INTERVAL) {
                        return roomNewsModels.get(i);
                    }
                }
            }
        }
        // Null when the list is null or empty, or when every article with an id was read recently.
        return null;
    }

    public static void saveReadedArticleID(String articleID) {
        if (StringUtils.isEmpty(articleID)) {
            return;
        }
        String userUid = UserDataManager.getUidStr();
        String newsData = AppConfig.getRoomNewsData(userUid);
        long currentTime = System.currentTimeMillis() / 1000;
        JSONObject readedArticleData = new JSONObject();
        try {
            if (StringUtils.isNotEmpty(newsData)) {
                readedArticleData = new JSONObject(newsData);
            }
            readedArticleData.put(articleID, currentTime);
        } catch (Exception err) {
            Logger.error("RoomNewsBanner", "initData error", err, true);
        }
        // Drops entries more than 14 days old and keeps timestamps that are not earlier than now;
        // the iterator's remove deletes from the JSON object itself.
        Iterator<String> articleIDIterator = readedArticleData.keys();
        while (articleIDIterator.hasNext()) {
            String key = articleIDIterator.next();
            long articleTime = readedArticleData.optLong(key);
            if (currentTime > articleTime && currentTime - articleTime > TIME_INTERVAL) {
                articleIDIterator.remove();
            }
        }
        AppConfig.setRoomNewsData(userUid, readedArticleData.toString());
    }

}
