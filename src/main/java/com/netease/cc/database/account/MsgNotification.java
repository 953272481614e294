/*
 * Holds one notification record as a Realm object with a long primary key and 24 further int and
 * String columns. Each public getter and setter goes through the matching realmGet$ or realmSet$
 * method instead of the field. The same code therefore works on a plain in-memory instance, where
 * those methods read and write the fields declared here, and on a managed proxy, where they are
 * overridden to reach the stored row. The constructor sets its defaults through the same path, and
 * MsgNotificationDao turns an instance into a parameter map and back using only these getters and
 * setters.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import app.realm2.NotificationRealmProxy;
import io.realm.annotations.PrimaryKey;

/**
 * The class is a RealmObject and also implements the proxy interface that declares the
 * realmGet$/realmSet$ pairs. Each column declared here has both a field and such a pair, so a new
 * column needs all three.
 */
@CcRealmObject
public class MsgNotification extends RealmObject implements IMsgNotification, NotificationRealmProxy {

    /**
     * Realm rejects a second row with the same primary key by throwing
     * RealmPrimaryKeyConstraintException, which MsgNotificationDao.insertEntityWithAutoIncrementId
     * catches to retry. A fresh instance starts at 0, which that method treats as having no id
     * yet.
     */
    @PrimaryKey
    private long id;

    /**
     * Although these fields are public, they hold values only while the object is unmanaged. Read
     * and write them through the getters and setters so that a managed proxy reaches its row.
     */
    public int wealth;
    public int noble;
    public int isAnchor;
    public int active;
    public int isIgnore;
    /**
     * type and pType are separate int columns; the DAO always puts both into its parameter map, so
     * an unset one appears there as 0.
     */
    private int type;
    private int pType;
    public int fromType;
    /**
     * fromDesc is the only String among the public fields, so it is the only one of them that can
     * be null; the DAO leaves it out of the parameter map when it is.
     */
    public String fromDesc;

    /**
     * Every accessor below delegates to realmGet$/realmSet$ rather than the field, so on a managed
     * proxy it reads and writes the stored row.
     */
    public int getWealth() {
        return realmGet$wealth();
    }

    public void setWealth(int wealth) {
        realmSet$wealth(wealth);
    }

    public int getNoble() {
        return realmGet$noble();
    }

    public void setNoble(int noble) {
        realmSet$noble(noble);
    }

    public int getIsAnchor() {
        return realmGet$isAnchor();
    }

    public void setIsAnchor(int gender) {
        realmSet$isAnchor(gender);
    }

    public int getActive() {
        return realmGet$active();
    }

    public void setActive(int active) {
        realmSet$active(active);
    }

    public int getIsIgnore() {
        return realmGet$isIgnore();
    }

    public void setIsIgnore(int isIgnore) {
        realmSet$isIgnore(isIgnore);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getPType() {
        return realmGet$pType();
    }

    public void setPType(int pType) {
        realmSet$pType(pType);
    }

    public int getFromType() {
        return realmGet$fromType();
    }

    public void setFromType(int fromType) {
        realmSet$fromType(fromType);
    }

    public String getFromDesc() {
        return realmGet$fromDesc();
    }

    public void setFromDesc(String fromDesc) {
        realmSet$fromDesc(fromDesc);
    }

    /**
     * After construction, wealth and active are -1, isIgnore is 0, every other int column is 0 and
     * every String is null. Because the DAO always copies int columns, a fresh instance's map
     * carries wealth = -1 and active = -1 unless they were set.
     */
    public MsgNotification() {
        // A managed proxy has its Realm context injected before the realmSet$ calls below, so its
        // overridden setters have that context; a plain instance skips this and the setters just
        // assign fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$wealth(-1);
        realmSet$active(-1);
        // Setting isIgnore to 0 matches Java's default for an int field.
        realmSet$isIgnore(0);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * The notifica... columns are distinct from those above; notificaState and notificationState
     * are two separate ints, each with its own key in the DAO map.
     */
    private int notificaType;

    private String notificaTime;

    private String notificaExtraContent;

    private int notificaState;

    private int notificationState;

    private String notificaContent;

    /**
     * uid, ccid, nick and the other Strings below may be null. The DAO omits a null String from
     * its map and its update step skips null values, so copying through the map never clears a
     * stored String.
     */
    private String uid;

    private String ccid;

    private String nick;

    private String verifyId;

    private int verifyResult;

    private String groupId;

    private String groupName;

    private int groupShowId;

    private String pUrl;


    /**
     * These setters pass values straight to realmSet$ with no checks, so any int or String, null
     * included, is stored as given.
     */
    public void setNotificaType(int notificaType) {
        realmSet$notificaType(notificaType);
    }

    public void setNotificaTime(String notificaTime) {
        realmSet$notificaTime(notificaTime);
    }

    public void setNotificaExtraContent(String notificaExtraContent) {
        realmSet$notificaExtraContent(notificaExtraContent);
    }

    public void setNotificaState(int notificaState) {
        realmSet$notificaState(notificaState);
    }

    public void setNotificaContent(String notificaContent) {
        realmSet$notificaContent(notificaContent);
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public void setCcid(String ccid) {
        realmSet$ccid(ccid);
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public void setVerifyId(String verifyId) {
        realmSet$verifyId(verifyId);
    }

    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }

    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }

    public void setGroupShowId(int groupShowId) {
        realmSet$groupShowId(groupShowId);
    }

    public void setNotificationState(int notificationState) {
        realmSet$notificationState(notificationState);
    }

    public void setVerifyResult(int verifyResult) {
        realmSet$verifyResult(verifyResult);
    }

    public void setPUrl(String pUrl) {
        realmSet$pUrl(pUrl);
    }

    /**
     * Each String getter returns null for a column that was never set.
     */
    public String getNotificaTime() {
        return realmGet$notificaTime();
    }

    public String getNotificaExtraContent() {
        return realmGet$notificaExtraContent();
    }

    public int getNotificaState() {
        return realmGet$notificaState();
    }

    public String getNotificaContent() {
        return realmGet$notificaContent();
    }

    public String getUid() {
        return realmGet$uid();
    }

    public String getCcid() {
        return realmGet$ccid();
    }

    public String getNick() {
        return realmGet$nick();
    }

    public String getVerifyId() {
        return realmGet$verifyId();
    }

    public int getVerifyResult() {
        return realmGet$verifyResult();
    }

    public String getGroupId() {
        return realmGet$groupId();
    }

    public String getGroupName() {
        return realmGet$groupName();
    }

    public int getGroupShowId() {
        return realmGet$groupShowId();
    }

    public int getNotificaType() {
        return realmGet$notificaType();
    }

    public int getNotificationState() {
        return realmGet$notificationState();
    }

    public String getPUrl() {
        return realmGet$pUrl();
    }

    // realmGet$/realmSet$ are the field accessors a managed proxy overrides to reach its row
    @Override
    public long realmGet$id() {
        // On an unmanaged instance these bodies are the whole storage path; a managed proxy
        // overrides them, so logic added here would not run for stored objects.
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        // This only assigns the field on an unmanaged instance; once a row exists, Realm refuses
        // to change its primary key.
        this.id = value;
    }

    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$groupId(String value) {
        this.groupId = value;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String value) {
        this.uid = value;
    }

    @Override
    public String realmGet$ccid() {
        return ccid;
    }

    @Override
    public void realmSet$ccid(String value) {
        this.ccid = value;
    }

    @Override
    public String realmGet$pUrl() {
        return pUrl;
    }

    @Override
    public void realmSet$pUrl(String value) {
        this.pUrl = value;
    }

    @Override
    public int realmGet$pType() {
        return pType;
    }

    @Override
    public void realmSet$pType(int value) {
        this.pType = value;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public void realmSet$groupName(String value) {
        this.groupName = value;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public void realmSet$nick(String value) {
        this.nick = value;
    }

    @Override
    public String realmGet$notificaContent() {
        return notificaContent;
    }

    @Override
    public void realmSet$notificaContent(String value) {
        this.notificaContent = value;
    }

    @Override
    public String realmGet$notificaExtraContent() {
        return notificaExtraContent;
    }

    @Override
    public void realmSet$notificaExtraContent(String value) {
        this.notificaExtraContent = value;
    }

    @Override
    public int realmGet$notificaState() {
        return notificaState;
    }

    @Override
    public void realmSet$notificaState(int value) {
        this.notificaState = value;
    }

    @Override
    public String realmGet$notificaTime() {
        return notificaTime;
    }

    @Override
    public void realmSet$notificaTime(String value) {
        this.notificaTime = value;
    }

    @Override
    public int realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(int value) {
        this.active = value;
    }

    @Override
    public int realmGet$wealth() {
        return wealth;
    }

    @Override
    public void realmSet$wealth(int value) {
        this.wealth = value;
    }

    @Override
    public int realmGet$noble() {
        return noble;
    }

    @Override
    public void realmSet$noble(int value) {
        this.noble = value;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    @Override
    public String realmGet$verifyId() {
        return verifyId;
    }

    @Override
    public void realmSet$verifyId(String value) {
        this.verifyId = value;
    }

    @Override
    public int realmGet$verifyResult() {
        return verifyResult;
    }

    @Override
    public void realmSet$verifyResult(int value) {
        this.verifyResult = value;
    }

    @Override
    public int realmGet$groupShowId() {
        return groupShowId;
    }

    @Override
    public void realmSet$groupShowId(int value) {
        this.groupShowId = value;
    }

    @Override
    public int realmGet$notificationState() {
        return notificationState;
    }

    @Override
    public void realmSet$notificationState(int value) {
        this.notificationState = value;
    }

    @Override
    public int realmGet$isAnchor() {
        return isAnchor;
    }

    @Override
    public void realmSet$isAnchor(int value) {
        this.isAnchor = value;
    }

    @Override
    public String realmGet$fromDesc() {
        return fromDesc;
    }

    @Override
    public void realmSet$fromDesc(String value) {
        this.fromDesc = value;
    }

    @Override
    public int realmGet$fromType() {
        return fromType;
    }

    @Override
    public void realmSet$fromType(int value) {
        this.fromType = value;
    }

    @Override
    public int realmGet$notificaType() {
        return notificaType;
    }

    @Override
    public void realmSet$notificaType(int value) {
        this.notificaType = value;
    }

    @Override
    public int realmGet$isIgnore() {
        return isIgnore;
    }

    @Override
    public void realmSet$isIgnore(int value) {
        // The constructor's realmSet$isIgnore(0) lands here on an unmanaged instance.
        this.isIgnore = value;
    }
}
