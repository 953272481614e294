/*
 * Mutable holder for the settings of one stream playback: stream names and URLs, CDN choice,
 * anchor ids, client platform, and a set of numeric and boolean switches. Every field is public
 * with a default value and has a plain getter, so callers fill the object in directly. Nothing is
 * validated.
 */
package com.netease.cc.ccplayerwrapper;

import ping.AuthInfo;

/**
 * 一次拉流播放的配置: the stream, the anchor and the viewer's account it is played for.
 */
public class VideoConfig {

    public enum VIDEO_TYPE {
        LIVE,
        LIVE_CONMIC_PEER
    }

    /**
     * New configs start as LIVE.
     */
    public VIDEO_TYPE videoType = VIDEO_TYPE.LIVE;
    /**
     * Each config creates its own AuthInfo, so two configs share one only if the field is
     * reassigned.
     */
    public AuthInfo authInfo = new AuthInfo();
    public String streamName = "";
    public String mobileStream = "";
    public String mobileUrl = "";
    public String src = "";
    public String coPlatform = "";
    public String rid = "";
    public String cdn = "";
    /**
     * The anchor ids default to "0" rather than the empty string the other id-like fields use.
     */
    public String anchorCcid = "0";
    public String anchorUid = "0";
    public String platform = "";
    /**
     * Defaults to android; the other string fields start empty apart from the two anchor ids.
     */
    public String osName = "android";
    public String clientType = "";
    public String playUrlExtra = "";
    /**
     * These ints and booleans keep Java's defaults, 0 and false, unless set.
     */
    public int playUrlType;
    public int quickPlayOption;
    public int cdnResetFlag;
    /** -1 means no mix audience mode. */
    public int mixAudienceMode = -1;
    public boolean multiChat;
    public boolean devServer;
    public boolean udpEnabled;
    public boolean free;
    public boolean hdrEnabled;

    public VIDEO_TYPE getVideoType() {
        return videoType;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    /** The account the peer-video request is made for: the same AuthInfo. */
    public AuthInfo getAccount() {
        // Returns the same object as getAuthInfo, so a change made through either is visible
        // through both.
        return authInfo;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getMobileStream() {
        return mobileStream;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getSrc() {
        return src;
    }

    public String getCoPlatform() {
        return coPlatform;
    }

    public String getRid() {
        return rid;
    }

    public String getCdn() {
        return cdn;
    }

    public String getAnchorCcid() {
        return anchorCcid;
    }

    public String getAnchorUid() {
        return anchorUid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOsName() {
        return osName;
    }

    public String getClientType() {
        return clientType;
    }

    public String getPlayUrlExtra() {
        return playUrlExtra;
    }

    public int getPlayUrlType() {
        return playUrlType;
    }

    public int getQuickPlayOption() {
        return quickPlayOption;
    }

    public int getCdnResetFlag() {
        return cdnResetFlag;
    }

    public int getMixAudienceMode() {
        return mixAudienceMode;
    }

    public boolean isMultiChat() {
        return multiChat;
    }

    public boolean isDevServer() {
        return devServer;
    }

    public boolean isUdpEnabled() {
        return udpEnabled;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isHdrEnabled() {
        return hdrEnabled;
    }
}
