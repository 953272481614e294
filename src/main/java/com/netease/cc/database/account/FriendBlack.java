/*
 * Persists one blacklist entry as a Realm model: a String id primary key plus eleven profile
 * fields. The constructor assigns a random id before anything else is set, and setId can replace
 * it before insertion. Every public getter and setter forwards to a realmGet$/realmSet$ method,
 * and only those methods touch the private fields. A subclass overriding them, such as a managed
 * proxy, therefore controls where values live.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.ContactRow;

/**
 * One user on the friend blacklist, with the profile fields shown for a friend.
 */
@CcRealmObject
public class FriendBlack extends RealmObject implements IFriendBlack, ContactRow {

    /**
     * Primary key. The user is identified separately by uid, and nothing ties uid to id, so the
     * same uid can appear under more than one id unless callers key rows themselves.
     */
    @PrimaryKey
    private String id;
    private int portraitType;
    private String portraitUrl;
    /**
     * uid is a String here, while CCWalletMsg stores uid as an int, so code matching the two must
     * convert.
     */
    private String uid;
    private String cuteid;
    private String nick;
    private int state;
    private String signature;
    private String note;
    /**
     * time is free text, and nothing here parses or validates it.
     */
    private String time;
    private String realRelation;
    /**
     * Stored as a plain int; this class attaches no meaning to its value.
     */
    private int chatSettingFlag;

    public FriendBlack() {
        // a managed proxy gets its object context before the id is assigned
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through realmSet$id so an overriding subclass sees the id; the field is never
        // written directly here.
        realmSet$id(RealmUtils.randomUuid());
    }

    /**
     * All getters read via realmGet$, so on a subclass that overrides those methods the returned
     * value comes from the override.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getPortraitType() {
        return realmGet$portraitType();
    }

    public void setPortraitType(int portraitType) {
        realmSet$portraitType(portraitType);
    }

    public String getPortraitUrl() {
        return realmGet$portraitUrl();
    }

    public void setPortraitUrl(String portraitUrl) {
        realmSet$portraitUrl(portraitUrl);
    }

    public String getUid() {
        return realmGet$uid();
    }

    /**
     * The String uid is stored as given, with no trimming, parsing or null check.
     */
    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getCuteid() {
        return realmGet$cuteid();
    }

    public void setCuteid(String cuteid) {
        realmSet$cuteid(cuteid);
    }

    public String getNick() {
        return realmGet$nick();
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public int getState() {
        return realmGet$state();
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public String getSignature() {
        return realmGet$signature();
    }

    public void setSignature(String signature) {
        realmSet$signature(signature);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public String getRealRelation() {
        return realmGet$realRelation();
    }

    public void setRealRelation(String realRelation) {
        realmSet$realRelation(realRelation);
    }

    public int getChatSettingFlag() {
        return realmGet$chatSettingFlag();
    }

    public void setChatSettingFlag(int chatSettingFlag) {
        realmSet$chatSettingFlag(chatSettingFlag);
    }

    /**
     * On an unmanaged instance these bodies are the whole storage: each one reads or writes
     * exactly one private field and nothing else.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public int realmGet$portraitType() {
        return portraitType;
    }

    @Override
    public void realmSet$portraitType(int portraitType) {
        this.portraitType = portraitType;
    }

    @Override
    public String realmGet$portraitUrl() {
        return portraitUrl;
    }

    @Override
    public void realmSet$portraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$cuteid() {
        return cuteid;
    }

    @Override
    public void realmSet$cuteid(String cuteid) {
        this.cuteid = cuteid;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public String realmGet$signature() {
        return signature;
    }

    @Override
    public void realmSet$signature(String signature) {
        this.signature = signature;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public String realmGet$realRelation() {
        return realRelation;
    }

    @Override
    public void realmSet$realRelation(String realRelation) {
        this.realRelation = realRelation;
    }

    @Override
    public int realmGet$chatSettingFlag() {
        return chatSettingFlag;
    }

    @Override
    public void realmSet$chatSettingFlag(int chatSettingFlag) {
        // A new persisted field needs its private field plus both accessor pairs, in the same
        // shape as those above.
        this.chatSettingFlag = chatSettingFlag;
    }
}
