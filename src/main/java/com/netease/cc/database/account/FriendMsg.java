/*
 * Holds one chat message row as a Realm model keyed by a long id, with sender uid, time, terminal,
 * type, state, text, several ids and a send-result code and reason. Each public getter or setter
 * goes through the matching realmGet$ or realmSet$ method rather than touching the field. On a
 * plain instance those methods just read or write the field. A managed proxy subclass overrides
 * them to reach the stored row instead. FriendMsgDao fills the id and moves the other fields
 * through parameter maps.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import app.realm2.MessageRow;

@CcRealmObject
public class FriendMsg extends RealmObject implements MessageRow, IFriendMsg {

    /**
     * A proxy subclass must have its object context injected at construction; for a plain instance
     * the instanceof check fails and nothing happens.
     */
    public FriendMsg() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The long id is the key that FriendMsgDao generates when it is zero or negative, so ids at or
     * below zero count as unset.
     */
    @PrimaryKey
    private long id;

    private String uid;

    /**
     * time is a long here, so the DAO's update map must carry a Long for it.
     */
    private long time;

    private int terminal;

    private int msgType;

    private int msgState;

    private String msgUuid;

    private String msg;

    private String rid;

    private String itemUuid;

    private String chatMsgId;

    private String msgResultReason;
    /**
     * msgResultCode is an int and has no null state, so the DAO always writes it, while
     * msgResultReason is written only when non-null.
     */
    private int msgResultCode;

    /**
     * 是否是陌生人会话
     */
    private boolean isStrangerMsg;

    /**
     * Getters call realmGet$ rather than read the field, so on a managed object they return the
     * stored value, not the field of this instance.
     */
    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public int getTerminal() {
        return realmGet$terminal();
    }

    public void setTerminal(int terminal) {
        realmSet$terminal(terminal);
    }

    public int getMsgType() {
        return realmGet$msgType();
    }

    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }

    public int getMsgState() {
        return realmGet$msgState();
    }

    public void setMsgState(int msgState) {
        realmSet$msgState(msgState);
    }

    public String getMsg() {
        return realmGet$msg();
    }

    public void setMsg(String msg) {
        realmSet$msg(msg);
    }

    public String getRid() {
        return realmGet$rid();
    }

    public void setRid(String rid) {
        realmSet$rid(rid);
    }

    public String getMsgUuid() {
        return realmGet$msgUuid();
    }

    public void setMsgUuid(String msgUuid) {
        realmSet$msgUuid(msgUuid);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getItemUuid() {
        return realmGet$itemUuid();
    }

    public void setItemUuid(String itemUuid) {
        realmSet$itemUuid(itemUuid);
    }

    public String getChatMsgId() {
        return realmGet$chatMsgId();
    }

    public void setChatMsgId(String chatMsgId) {
        realmSet$chatMsgId(chatMsgId);
    }

    public String getMsgResultReason() {
        return realmGet$msgResultReason();
    }

    public void setMsgResultReason(String msgResultReason) {
        realmSet$msgResultReason(msgResultReason);
    }

    public int getMsgResultCode() {
        return realmGet$msgResultCode();
    }

    public void setMsgResultCode(int msgResultCode) {
        realmSet$msgResultCode(msgResultCode);
    }
    /**
     * The getter drops the get prefix and the setter is setStrangerMsg, but the DAO key stays
     * isStrangerMsg, matching the field name.
     */
    public boolean isStrangerMsg() {
        return realmGet$isStrangerMsg();
    }

    public void setStrangerMsg(boolean isStrangerMsg) {
        realmSet$isStrangerMsg(isStrangerMsg);
    }

    /**
     * The realmGet$ and realmSet$ pairs below touch only the fields; a managed proxy subclass
     * replaces them so they work on the stored row.
     */
    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$uid() {
        return this.uid;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public long realmGet$time() {
        return this.time;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public int realmGet$terminal() {
        return this.terminal;
    }

    @Override
    public void realmSet$terminal(int terminal) {
        this.terminal = terminal;
    }

    @Override
    public int realmGet$msgType() {
        return this.msgType;
    }

    @Override
    public void realmSet$msgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public int realmGet$msgState() {
        return this.msgState;
    }

    @Override
    public void realmSet$msgState(int msgState) {
        this.msgState = msgState;
    }

    @Override
    public String realmGet$msgUuid() {
        return this.msgUuid;
    }

    @Override
    public void realmSet$msgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    @Override
    public String realmGet$msg() {
        return this.msg;
    }

    @Override
    public void realmSet$msg(String msg) {
        this.msg = msg;
    }

    @Override
    public String realmGet$rid() {
        return this.rid;
    }

    @Override
    public void realmSet$rid(String rid) {
        this.rid = rid;
    }

    @Override
    public String realmGet$itemUuid() {
        return this.itemUuid;
    }

    @Override
    public void realmSet$itemUuid(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    @Override
    public String realmGet$chatMsgId() {
        return this.chatMsgId;
    }

    @Override
    public void realmSet$chatMsgId(String chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    @Override
    public String realmGet$msgResultReason() {
        return this.msgResultReason;
    }

    @Override
    public void realmSet$msgResultReason(String msgResultReason) {
        this.msgResultReason = msgResultReason;
    }

    @Override
    public int realmGet$msgResultCode() {
        return this.msgResultCode;
    }

    @Override
    public void realmSet$msgResultCode(int msgResultCode) {
        this.msgResultCode = msgResultCode;
    }

    @Override
    public boolean realmGet$isStrangerMsg() {
        return this.isStrangerMsg;
    }

    /**
     * Like the other accessors, this setter does no check, so any boolean is accepted as given.
     */
    @Override
    public void realmSet$isStrangerMsg(boolean isStrangerMsg) {
        this.isStrangerMsg = isStrangerMsg;
    }
}
