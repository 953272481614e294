/*
 * Converts between the recent-visit record, the stored History row and the quick-entry room info.
 * fromRecentRecord builds a row for the logged-in visitor, and toLiveFastRoomInfo reads a stored
 * row back into room info.
 */
package com.netease.cc.live.model;

import com.netease.cc.database.common.History;
import com.netease.cc.services.global.model.LiveFastRoomInfo;

import app.ui.common.StringUtils;

import user.session.UserDataManager;

public class HistoryTableConverter {

    public static History fromRecentRecord(RecentVisitRecord recentVisitRecord) {
        // The visitor uid comes from the current session, so the row is stored under whoever is
        // logged in when this runs.
        String visitorUid = UserDataManager.getUidStr();
        History newHistory = new History();
        newHistory.setRoomId(recentVisitRecord.mRoomId);
        newHistory.setChannelId(recentVisitRecord.mChannelId);
        newHistory.setVisitorUid(visitorUid);
        newHistory.setLiveType(recentVisitRecord.mLiveType);
        newHistory.setRoomTitle(recentVisitRecord.mRoomTitle);
        newHistory.setChannelTitle(recentVisitRecord.mChannelTitle);
        // The visit time is stamped from the current clock here, not taken from the record.
        newHistory.setAnchorTimeLine(System.currentTimeMillis());


        newHistory.setAnchorNickname(recentVisitRecord.mNickName);
        newHistory.setAnchorUid(recentVisitRecord.mAnchorUid);
        newHistory.setAnchorPType(recentVisitRecord.mPType);
        newHistory.setAnchorPUrl(recentVisitRecord.mPUrl);
        newHistory.setAnchorSignature(recentVisitRecord.mSignature);
        newHistory.setAnchorCCId(recentVisitRecord.mCCid);
        return newHistory;
    }

    public static LiveFastRoomInfo toLiveFastRoomInfo(History history) {
        LiveFastRoomInfo info = new LiveFastRoomInfo();
        info.roomId = history.getRoomId();
        info.channelId = history.getChannelId();
        info.roomTitle = history.getRoomTitle();
        info.channelTitle = history.getChannelTitle();
        info.pType = history.getAnchorPType();
        info.pUrl = history.getAnchorPUrl();
        info.uid = history.getAnchorUid();
        info.nickName = history.getAnchorNickname();
        info.liveType = history.getLiveType();
        // anchorLive is always false here; nothing read from the row sets it.
        info.anchorLive = false;
        info.signature = history.getAnchorSignature();
        // The anchor CC id is stored as a string in the row and parsed to an int here.
        info.ccid = StringUtils.toInt(history.getAnchorCCId());
        info.anchorTimeLine = history.getAnchorTimeLine();

        return info;
    }
}
