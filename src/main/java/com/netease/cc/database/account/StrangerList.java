/*
 * Realm model for one entry of a stranger chat list. It holds a peer's uid, nick, ptype and purl,
 * the latest content and time, an unread count, the care and msgStatus ints, and an itemUuid and
 * msgTalkerUid. Each new instance gets a String primary key in its constructor. Public getters and
 * setters only delegate to the realmGet$/realmSet$ methods, which on a plain instance read and
 * write the fields directly; routing through them lets a Realm proxy subclass override storage
 * access. StrangerListDao maps the same eleven non-key fields to and from a parameter map.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.ItemRealmProxy;

/**
 * Description: 交友私聊（陌生人）
 */
@CcRealmObject
public class StrangerList extends RealmObject implements IStrangerList, ItemRealmProxy {

    private String uid;
    private String nick;
    private int ptype;
    private String purl;
    private String time;
    /**
     * Stored as a plain int with no bounds checked here. StrangerListDao always copies it into the
     * param map, even when it is 0.
     */
    private int unreadCount;
    private String content;
    private int care;
    private String itemUuid;
    private String msgTalkerUid;
    private int msgStatus;
    /**
     * This field is the primary key. It is not left null on a newly constructed object, because
     * the constructor fills it from RealmUtils.randomUuid().
     */
    @PrimaryKey
    private String id;// 主键id

    public StrangerList() {
        // Managed proxies need their object context before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Because the key is assigned here, after context injection, a caller can insert a new
        // StrangerList without setting id, and a later setId replaces it. Realm primary keys must
        // be unique, so using setId to pick a key that is already stored makes the insert fail.
        realmSet$id(RealmUtils.randomUuid());
    }

    /**
     * Every public accessor below goes through the matching realmGet$ or realmSet$ method instead
     * of the field. This keeps behaviour correct when a proxy overrides those methods; touching a
     * field directly would bypass such an override.
     */
    public int getCare() {
        return realmGet$care();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getItemUuid() {
        return realmGet$itemUuid();
    }

    public int getMsgStatus() {
        return realmGet$msgStatus();
    }

    public String getMsgTalkerUid() {
        return realmGet$msgTalkerUid();
    }

    public String getNick() {
        return realmGet$nick();
    }

    public int getPtype() {
        return realmGet$ptype();
    }

    public String getPurl() {
        return realmGet$purl();
    }

    public String getTime() {
        return realmGet$time();
    }

    public String getUid() {
        return realmGet$uid();
    }

    public int getUnreadCount() {
        return realmGet$unreadCount();
    }

    public void setCare(int care) {
        realmSet$care(care);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setItemUuid(String itemUuid) {
        realmSet$itemUuid(itemUuid);
    }

    public void setMsgStatus(int msgStatus) {
        realmSet$msgStatus(msgStatus);
    }

    public void setMsgTalkerUid(String msgTalkerUid) {
        realmSet$msgTalkerUid(msgTalkerUid);
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public void setPtype(int ptype) {
        realmSet$ptype(ptype);
    }

    public void setPurl(String purl) {
        realmSet$purl(purl);
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public void setUnreadCount(int unreadCount) {
        realmSet$unreadCount(unreadCount);
    }

    /**
     * On an unmanaged instance these realmGet$/realmSet$ pairs are plain field reads and writes
     * with no validation. Ints stay 0 and Strings stay null until set, except id, which the
     * constructor fills.
     */
    @Override
    public int realmGet$care() {
        return this.care;
    }

    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$itemUuid() {
        return this.itemUuid;
    }

    @Override
    public int realmGet$msgStatus() {
        return this.msgStatus;
    }

    @Override
    public String realmGet$msgTalkerUid() {
        return this.msgTalkerUid;
    }

    @Override
    public String realmGet$nick() {
        return this.nick;
    }

    @Override
    public int realmGet$ptype() {
        return this.ptype;
    }

    @Override
    public String realmGet$purl() {
        return this.purl;
    }

    @Override
    public String realmGet$time() {
        return this.time;
    }

    @Override
    public String realmGet$uid() {
        return this.uid;
    }

    @Override
    public int realmGet$unreadCount() {
        return this.unreadCount;
    }

    @Override
    public void realmSet$care(int care) {
        this.care = care;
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
    public void realmSet$itemUuid(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    @Override
    public void realmSet$msgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    @Override
    public void realmSet$msgTalkerUid(String msgTalkerUid) {
        this.msgTalkerUid = msgTalkerUid;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public void realmSet$ptype(int ptype) {
        this.ptype = ptype;
    }

    @Override
    public void realmSet$purl(String purl) {
        this.purl = purl;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$unreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
