/*
 * Defines a Realm-persisted message record with a string primary key and seven data fields. Each
 * public getter and setter goes through a matching realmGet$ or realmSet$ method, and only those
 * methods touch the fields. A Realm proxy subclass that overrides them can therefore serve reads
 * and writes from the database instead of the Java fields. MsgDao converts instances to and from
 * parameter maps keyed by these field names.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;
import app.realm2.MessageDetailRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@CcRealmObject
public class Msg extends RealmObject implements IMsg, MessageDetailRow {
    
    
    /**
     * Primary key, which MsgDao reports to its base class by the name "id"; Realm keeps its values
     * unique within the table.
     */
    @PrimaryKey private String id;
    private String uid;
    
    private String msgId;
    
    private String msgContent;
    
    private int msgType;
    
    private String msgSender;
    
    /**
     * Stored as int, unlike MsgMain.msgSendTime, which is long, so MsgDao.updateEntity casts the
     * value for this key to Integer.
     */
    private int msgSendTime;
    
    private String msgDetailJsonData;
    
    /**
     * Every instance built here gets an id from RealmUtils.randomUuid() before any caller setter
     * runs; setId can still replace it, but the new value must not clash with another row's key.
     */
    public Msg() {
        super();
        // The object context must be injected before realmSet$id runs, because on a proxy that
        // setter writes through the context rather than to the field.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }
    
    public String getId() {
        return realmGet$id();
    }
    
    public String getMsgContent() {
        return realmGet$msgContent();
    }
    
    public String getMsgDetailJsonData() {
        return realmGet$msgDetailJsonData();
    }
    
    public String getMsgId() {
        return realmGet$msgId();
    }
    
    /**
     * Ints have no null state, so an unset send time or type reads as 0, the same as a stored 0.
     */
    public int getMsgSendTime() {
        return realmGet$msgSendTime();
    }
    
    public String getMsgSender() {
        return realmGet$msgSender();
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
    
    public void setMsgDetailJsonData(String msgDetailJsonData) {
        realmSet$msgDetailJsonData(msgDetailJsonData);
    }
    
    public void setMsgId(String msgId) {
        realmSet$msgId(msgId);
    }
    
    public void setMsgSendTime(int msgSendTime) {
        realmSet$msgSendTime(msgSendTime);
    }
    
    public void setMsgSender(String msgSender) {
        realmSet$msgSender(msgSender);
    }
    
    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }
    
    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * A Realm proxy overrides these accessors; in a plain instance they just read and write the
     * Java fields, so an unmanaged Msg behaves like an ordinary object.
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
    public String realmGet$msgDetailJsonData() {
        return msgDetailJsonData;
    }

    @Override
    public String realmGet$msgId() {
        return msgId;
    }

    @Override
    public int realmGet$msgSendTime() {
        return msgSendTime;
    }

    @Override
    public String realmGet$msgSender() {
        return msgSender;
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
    public void realmSet$msgDetailJsonData(String msgDetailJsonData) {
        this.msgDetailJsonData = msgDetailJsonData;
    }

    @Override
    public void realmSet$msgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public void realmSet$msgSendTime(int msgSendTime) {
        this.msgSendTime = msgSendTime;
    }

    @Override
    public void realmSet$msgSender(String msgSender) {
        this.msgSender = msgSender;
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
