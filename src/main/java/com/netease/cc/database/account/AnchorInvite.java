/*
 * Realm model row for an invite message. It stores content, sender name, a numeric sender id, send
 * time, a mobile-live flag and raw message-detail JSON, keyed by a random UUID. Public getters and
 * setters go through the realmGet$/realmSet$ methods. A managed Realm proxy overrides those
 * methods to read and write the database; on an unmanaged object they only touch the Java fields.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.ChatRecordRow;

@CcRealmObject
public class AnchorInvite extends RealmObject implements IAnchorInvite, ChatRecordRow {


    /**
     * Primary key; the constructor assigns a random UUID, so callers need not set one. setId can
     * replace it before the object is stored, but Realm does not allow changing the primary key of
     * a managed object.
     */
    @PrimaryKey
    private String id;    // row id

    private String content;

    private String sender;

    private int senderCCId;

    /**
     * Kept as an int, so values above 2147483647 cannot be stored, and map updates must supply an
     * Integer.
     */
    private int sendTime;

    private boolean isMobileLive;

    private String msgDetailJsonData;

    /**
     * When this is a proxy, its object context is injected before realmSet$id, so the overridden
     * setter has its state in place.
     */
    public AnchorInvite() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getMsgDetailJsonData() {
        return realmGet$msgDetailJsonData();
    }

    public int getSendTime() {
        return realmGet$sendTime();
    }

    public String getSender() {
        return realmGet$sender();
    }

    public int getSenderCCId() {
        return realmGet$senderCCId();
    }

    public boolean isMobileLive() {
        return realmGet$isMobileLive();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * The accessors are named isMobileLive/setMobileLive, but the field and the DAO map key are
     * both "isMobileLive".
     */
    public void setMobileLive(boolean mobileLive) {
        realmSet$isMobileLive(mobileLive);
    }

    public void setMsgDetailJsonData(String msgDetailJson) {
        realmSet$msgDetailJsonData(msgDetailJson);
    }

    public void setSendTime(int sendTime) {
        realmSet$sendTime(sendTime);
    }

    public void setSender(String sender) {
        realmSet$sender(sender);
    }

    public void setSenderCCId(int senderCCId) {
        realmSet$senderCCId(senderCCId);
    }


    /**
     * These plain field accessors serve unmanaged objects; a managed proxy overrides each one.
     */
    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public boolean realmGet$isMobileLive() {
        return this.isMobileLive;
    }

    @Override
    public String realmGet$msgDetailJsonData() {
        return this.msgDetailJsonData;
    }

    @Override
    public int realmGet$sendTime() {
        return this.sendTime;
    }

    @Override
    public String realmGet$sender() {
        return this.sender;
    }

    @Override
    public int realmGet$senderCCId() {
        return this.senderCCId;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isMobileLive(boolean isMobileLive) {
        this.isMobileLive = isMobileLive;
    }

    @Override
    public void realmSet$msgDetailJsonData(String msgDetailJsonData) {
        this.msgDetailJsonData = msgDetailJsonData;
    }

    @Override
    public void realmSet$sendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void realmSet$sender(String sender) {
        this.sender = sender;
    }

    @Override
    public void realmSet$senderCCId(int senderCCId) {
        this.senderCCId = senderCCId;
    }
}
