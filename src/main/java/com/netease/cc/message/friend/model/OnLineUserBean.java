/*
 * Serializable bean carrying an online user's profile and state as plain mutable fields, each with
 * a getter and a setter. Its static toFriendBean turns one instance into a FriendBean. A field
 * added here that the friend list should see must also be copied there.
 */
package com.netease.cc.message.friend.model;

import com.netease.cc.services.global.chat.FriendBean;

import java.io.Serializable;

public class OnLineUserBean implements Serializable {
    /**
     * Unset int fields stay 0 and String fields stay null until a setter runs, and toFriendBean
     * passes those values on as they are.
     */
    private int gender;
    private int portrait_type;
    private String portrait_url;
    private String nick;
    private String signature;
    private int uid;
    private int famous;
    private int official;
    private int realrelation;
    private int cuteid;
    private String head;
    private int state;
    private int friend_operate_type;
    private int online_state;

    /**
     * Sets nine FriendBean fields from eight values, and nick fills both nick and note. Gender,
     * famous, official, realrelation, head and friend_operate_type are not carried over. A null
     * hostBean throws NullPointerException at the first getter.
     */
    public static FriendBean toFriendBean(OnLineUserBean hostBean) {
        FriendBean friendBean = new FriendBean();
        // Concatenation with an empty string yields decimal text, so uid 42 becomes "42" and an
        // unset cuteid becomes "0" rather than empty.
        friendBean.setCuteid(hostBean.getCuteid() + "");
        friendBean.setOnline_state(hostBean.getOnline_state());
        friendBean.setSignature(hostBean.getSignature());
        friendBean.setState(hostBean.getState());
        friendBean.setNick(hostBean.getNick());
        friendBean.setNote(hostBean.getNick());
        friendBean.setPortrait_type(hostBean.getPortrait_type());
        friendBean.setPortrait_url(hostBean.getPortrait_url());
        friendBean.setUid(hostBean.getUid() + "");
        return friendBean;
    }

    public int getCuteid() {
        return cuteid;
    }

    public int getFamous() {
        return famous;
    }

    public int getFriend_operate_type() {
        return friend_operate_type;
    }

    public int getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public String getNick() {
        return nick;
    }

    public int getOfficial() {
        return official;
    }

    public int getOnline_state() {
        return online_state;
    }

    public int getPortrait_type() {
        return portrait_type;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public int getRealrelation() {
        return realrelation;
    }

    public String getSignature() {
        return signature;
    }

    public int getState() {
        return state;
    }

    public int getUid() {
        return uid;
    }

    public void setCuteid(int cuteid) {
        this.cuteid = cuteid;
    }

    public void setFamous(int famous) {
        this.famous = famous;
    }

    public void setFriend_operate_type(int friend_operate_type) {
        this.friend_operate_type = friend_operate_type;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setOnline_state(int online_state) {
        this.online_state = online_state;
    }

    public void setPortrait_type(int portrait_type) {
        this.portrait_type = portrait_type;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public void setRealrelation(int realrelation) {
        this.realrelation = realrelation;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
