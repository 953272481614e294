/*
 * Builds a recent-visit record from a speaker model by copying its user fields; fromGame also tags
 * the record with the game live type.
 */
package com.netease.cc.live.model;

import com.netease.cc.roomdata.beldalin.SpeakerModel;

//近期访问
public class RecentVisitRecord {
    public int mChannelId;
    public int mRoomId;
    public String mChannelTitle;
    public String mRoomTitle;
    public String mAnchorUid;
    public String mNickName;
    public String mSignature;
    public String mLiveType;
    public int mPType;
    public String mPUrl;
    public String mCCid;


    /**
     * Channel, room and title fields stay at their defaults and are left for the caller to fill.
     */
    public static RecentVisitRecord fromGame(SpeakerModel speakerModel) {
        RecentVisitRecord recentVisitRecord = RecentVisitRecord.fromSpeakModel(speakerModel);
        recentVisitRecord.mLiveType = "game";
        return recentVisitRecord;
    }

    public static RecentVisitRecord fromSpeakModel(SpeakerModel aanchor) {
        // The argument must not be null, since its fields are read directly.
        RecentVisitRecord recentVisitRecord = new RecentVisitRecord();
        recentVisitRecord.mAnchorUid = aanchor.uid;
        recentVisitRecord.mNickName = aanchor.nick;
        recentVisitRecord.mPType = aanchor.pType;
        recentVisitRecord.mPUrl = aanchor.pUrl;
        recentVisitRecord.mSignature = aanchor.sign;
        recentVisitRecord.mCCid = aanchor.ccId;

        return recentVisitRecord;
    }
}
