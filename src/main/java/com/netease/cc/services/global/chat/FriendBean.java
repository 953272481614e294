package com.netease.cc.services.global.chat;

/**
 * A friend of the logged-in user, as stored in the friend list and shown in chats and the address
 * book. The three flags mirror the stored 0/1 values (0 means true, see FriendDbHelper).
 */
public class FriendBean extends SingleChatUserBean {
    private static final long serialVersionUID = 1L;

    private String cuteid;
    private int state;
    private String signature;
    private String time;
    private int chat_setting_flag;
    private int online_state_setting;
    private String source;

    public boolean isFirstChat;
    public boolean isBeFriendByFollow;
    public boolean isBeFriendByGift;

    /** Online state fetched with TCP 60/606; null until it arrives. */
    public UserState userState;

    public String getCuteid() {
        return cuteid;
    }

    public void setCuteid(String cuteid) {
        this.cuteid = cuteid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getChat_setting_flag() {
        return chat_setting_flag;
    }

    public void setChat_setting_flag(int chatSettingFlag) {
        this.chat_setting_flag = chatSettingFlag;
    }

    public int getOnline_state_setting() {
        return online_state_setting;
    }

    public void setOnline_state_setting(int onlineStateSetting) {
        this.online_state_setting = onlineStateSetting;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
