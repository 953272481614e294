/*
 * Carries the parameters for opening a user card: the target user, the anchor, game and
 * mobile-live flags and a report type. Constructors and the two factories fix these core fields,
 * and three setters then attach optional game, game-role and chat data, each writing only its own
 * fields. Both setGameInfo and setGameRoleInfo write liveGameUid, so whichever runs later decides
 * its value.
 */
package com.netease.cc.user.model;

import app.ui.common.StringUtils;

import java.io.Serializable;

public class OpenUserCardModel implements Serializable {
    public int userUid;
    public int anchorUid;
    public boolean isGame;

    public boolean isMLiving;
    public int reportType;

    public String gameHostId;
    public String liveGameUid;//直播间gameUid
    public String userEid;//当前用户在游戏中角色的id
    public String userNick;
    public String userPic;
    public int gameType;

    public String chatData;
    /**
     * -1 means no chat message type has been set; only setReportChatData changes it.
     */
    public int chatMsgType = -1;
    public int ccid;

    /**
     * With only a uid, the card defaults to a game card (isGame true) with no anchor and
     * reportType 1.
     */
    public OpenUserCardModel(int userUid) {
        this.userUid = userUid;
        this.anchorUid = 0;
        this.isGame = true;
        this.isMLiving = false;
        this.reportType = 1;
    }

    public OpenUserCardModel(int userUid, int anchorUid, boolean isGame, boolean isMLiving, int reportType) {
        this.userUid = userUid;
        this.anchorUid = anchorUid;
        this.isGame = isGame;
        this.isMLiving = isMLiving;
        this.reportType = reportType;
    }

    /**
     * The string uid goes through StringUtils.parseInt, and anchorUid uses 0 as the parse default;
     * the card is always marked as a game card.
     */
    public static OpenUserCardModel newDefaultUserCardModel(String userUid, String anchorUid, boolean isMLiving) {
        return new OpenUserCardModel(StringUtils.parseInt(userUid), StringUtils.parseIntWithDefault(anchorUid, 0), true, isMLiving, 1);
    }

    /**
     * Unlike the single-uid constructor, this sets isGame to false, so new OpenUserCardModel(5)
     * and newDefaultUserCardModel(5) differ only in isGame.
     */
    public static OpenUserCardModel newDefaultUserCardModel(int userUid) {
        return new OpenUserCardModel(userUid, 0, false, false, 1);
    }

    public void setGameInfo(String gameUid, String gameHostId) {
        this.liveGameUid = gameUid;
        this.gameHostId = gameHostId;
    }

    public void setGameRoleInfo(String gameUid, String userEid, String userNick, String userPic) {
        this.liveGameUid = gameUid;
        this.userEid = userEid;
        this.userNick = userNick;
        this.userPic = userPic;
    }

    public void setReportChatData(String chatData, int msgType) {
        this.chatData = chatData;
        this.chatMsgType = msgType;
    }
}
