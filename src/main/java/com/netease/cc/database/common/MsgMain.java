/*
 * Defines a Realm-persisted message record with a string primary key and eleven data fields,
 * including sender details, a count and a long send time. Public getters and setters delegate to
 * realmGet$/realmSet$ methods, which alone read or write the fields, so a Realm proxy that
 * overrides them redirects every access to the database. The constructor seeds the key and gives
 * msgIdNewMsgIds a non-null starting value. MsgMainDao converts instances to and from parameter
 * maps keyed by these field names.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;
import app.realm2.ChatMessageRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@CcRealmObject
public class MsgMain extends RealmObject implements IMsgMain, ChatMessageRow {
    /**
     * Primary key, which MsgMainDao names "id" to its base class; Realm keeps its values unique
     * within the table.
     */
    @PrimaryKey private String id;
    private String uid;
    
    private String msgId;
    
    private String msgContent;
    
    private String msgSender;
    
    private String msgSenderPurl;
    
    private String msgSenderNick;
    
    private int msgSenderPType;
    
    /**
     * This is long here, unlike Msg.msgSendTime, which is int, so MsgMainDao.updateEntity expects
     * a Long for this key.
     */
    private long msgSendTime;
    
    /**
     * Every instance built through the constructor starts with an empty string here rather than
     * null. MsgMainDao.entity2ParamMap therefore puts this key in the map unless a caller sets it
     * to null.
     */
    private String msgIdNewMsgIds;
    
    private int msgType;
    
    /**
     * MsgMainDao always copies this into the param map, even when it is 0, because an int has no
     * null state to skip.
     */
    private int msgNum;
    
    /**
     * Order matters: the context is injected first, and only then are id and msgIdNewMsgIds
     * written, so on a proxy both writes go through the injected context.
     */
    public MsgMain() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each instance gets an id from RealmUtils.randomUuid() at construction, before any caller
        // setter runs; setId can replace it, but the new value must not clash with another row's
        // key.
        realmSet$id(RealmUtils.randomUuid());
        realmSet$msgIdNewMsgIds("");
    }
    
    public String getId() {
        return realmGet$id();
    }
    
    public String getMsgContent() {
        return realmGet$msgContent();
    }
    
    public String getMsgId() {
        return realmGet$msgId();
    }
    
    public String getMsgIdNewMsgIds() {
        return realmGet$msgIdNewMsgIds();
    }
    
    public int getMsgNum() {
        return realmGet$msgNum();
    }
    
    public long getMsgSendTime() {
        return realmGet$msgSendTime();
    }
    
    public String getMsgSender() {
        return realmGet$msgSender();
    }
    
    public String getMsgSenderNick() {
        return realmGet$msgSenderNick();
    }
    
    public int getMsgSenderPType() {
        return realmGet$msgSenderPType();
    }
    
    public String getMsgSenderPurl() {
        return realmGet$msgSenderPurl();
    }
    
    public int getMsgType() {
        return realmGet$msgType();
    }
    
    public String getUid() {
        return realmGet$uid();
    }
    
    public void setId(String id) {
        realmSet$id(id);
    }
    
    public void setMsgContent(String msgContent) {
        realmSet$msgContent(msgContent);
    }
    
    public void setMsgId(String msgId) {
        realmSet$msgId(msgId);
    }
    
    public void setMsgIdNewMsgIds(String msgIdNewMsgIds) {
        realmSet$msgIdNewMsgIds(msgIdNewMsgIds);
    }
    
    public void setMsgNum(int msgNum) {
        realmSet$msgNum(msgNum);
    }
    
    public void setMsgSendTime(long msgSendTime) {
        realmSet$msgSendTime(msgSendTime);
    }
    
    public void setMsgSender(String msgSender) {
        realmSet$msgSender(msgSender);
    }
    
    public void setMsgSenderNick(String msgSenderNick) {
        realmSet$msgSenderNick(msgSenderNick);
    }
    
    public void setMsgSenderPType(int msgSenderPType) {
        realmSet$msgSenderPType(msgSenderPType);
    }
    
    public void setMsgSenderPurl(String msgSenderPurl) {
        realmSet$msgSenderPurl(msgSenderPurl);
    }
    
    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }
    
    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * In a plain instance these accessors read and write the Java fields directly. A Realm proxy
     * overrides them, which is why the public getters and setters call them instead of touching
     * the fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$msgContent() {
        return msgContent;
    }

    @Override
    public String realmGet$msgId() {
        return msgId;
    }

    @Override
    public String realmGet$msgIdNewMsgIds() {
        return msgIdNewMsgIds;
    }

    @Override
    public int realmGet$msgNum() {
        return msgNum;
    }

    @Override
    public long realmGet$msgSendTime() {
        return msgSendTime;
    }

    @Override
    public String realmGet$msgSender() {
        return msgSender;
    }

    @Override
    public String realmGet$msgSenderNick() {
        return msgSenderNick;
    }

    @Override
    public int realmGet$msgSenderPType() {
        return msgSenderPType;
    }

    @Override
    public String realmGet$msgSenderPurl() {
        return msgSenderPurl;
    }

    @Override
    public int realmGet$msgType() {
        return msgType;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$msgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public void realmSet$msgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public void realmSet$msgIdNewMsgIds(String msgIdNewMsgIds) {
        this.msgIdNewMsgIds = msgIdNewMsgIds;
    }

    @Override
    public void realmSet$msgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    @Override
    public void realmSet$msgSendTime(long msgSendTime) {
        this.msgSendTime = msgSendTime;
    }

    @Override
    public void realmSet$msgSender(String msgSender) {
        this.msgSender = msgSender;
    }

    @Override
    public void realmSet$msgSenderNick(String msgSenderNick) {
        this.msgSenderNick = msgSenderNick;
    }

    @Override
    public void realmSet$msgSenderPType(int msgSenderPType) {
        this.msgSenderPType = msgSenderPType;
    }

    @Override
    public void realmSet$msgSenderPurl(String msgSenderPurl) {
        this.msgSenderPurl = msgSenderPurl;
    }

    @Override
    public void realmSet$msgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
