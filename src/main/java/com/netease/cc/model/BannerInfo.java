/*
 * Serializable data for one banner: its image, link, target room and channel, and share settings.
 * The full constructor sets every field except mImageKey and mUMengType.
 */
package com.netease.cc.model;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    /**
     * Codes for mType. mType is a String, so these ints have to be converted before they can be
     * compared with it.
     */
    public static final int BANNER_TYPE_ENTER_ROOM = 0;
    public static final int BANNER_TYPE_BROWSE_WEB = 1;

    /**
     * Values for mUMengType; a new banner starts as UMENG_TYPE_OTHER unless the field is changed.
     */
    public static final int UMENG_TYPE_OTHER = 0;
    public static final int UMENG_TYPE_MLIVE = 1;

    public String mPicUrl;
    public String mLinkUrl;
    public String mImageKey;
    public String mRoomId;
    public String mChannelId;
    public String mNum;
    public String mId;
    public String mType; //banner类型，0为跳转房间，1为直接浏览器显示
    public int mShare_enabled;
    public String mSharePicPath; //分享图片链接
    public String mShareTitle;
    public String mShareDetail;
    public int mUMengType = UMENG_TYPE_OTHER;

    public BannerInfo() {
    }

    public BannerInfo(String picUrl, String linkUrl, String roomId, String channelId, String num, String id, String type, int share_enabled, String sharePicPath, String shareTitle, String shareDetail) {
        mPicUrl = picUrl;
        mLinkUrl = linkUrl;
        mRoomId = roomId;
        mChannelId = channelId;
        mNum = num;
        mId = id;
        mType = type;
        mShare_enabled = share_enabled;
        mSharePicPath = sharePicPath;
        mShareTitle = shareTitle;
        mShareDetail = shareDetail;
    }
}
