package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Persisted Realm model for one notification. Each field is also a key in MsgNotificationDao's
 * param map, so adding or renaming a field needs matching changes in entity2ParamMap and
 * updateEntity.
 */
@CcRealmObject
public class MsgNotification extends RealmObject implements IMsgNotification {

    /**
     * The constructor does not set this, so a new instance starts at 0.
     * MsgNotificationDao.insertEntityWithAutoIncrementId treats 0 as unset and replaces it with a
     * generated id.
     */
    @PrimaryKey
    private long id;

    /**
     * These fields are public, but read and write them through the getters and setters. On a
     * managed Realm object the Java fields are not kept in step with the stored values.
     */
    public int wealth;
    public int noble;
    public int isAnchor;
    public int active;
    public int isIgnore;
    private int type;
    private int pType;
    public int fromType;
    public String fromDesc;

    public int getWealth() {
        return wealth;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    public int getNoble() {
        return noble;
    }

    public void setNoble(int noble) {
        this.noble = noble;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int gender) {
        this.isAnchor = gender;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getIsIgnore() {
        return isIgnore;
    }

    public void setIsIgnore(int isIgnore) {
        this.isIgnore = isIgnore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPType() {
        return pType;
    }

    public void setPType(int pType) {
        this.pType = pType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public void setFromDesc(String fromDesc) {
        this.fromDesc = fromDesc;
    }

    /**
     * Defaults wealth and active to -1 and isIgnore to 0. entity2ParamMap always writes int
     * fields, so these defaults are stored even when no caller set them.
     */
    public MsgNotification() {
        this.wealth =  -1;
        this.active =  -1;
        this.isIgnore = 0;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    private int notificaType;

    private String notificaTime;

    private String notificaExtraContent;

    private int notificaState;

    /**
     * This is separate from notificaState. Each has its own key in the param map, and both are
     * stored.
     */
    private int notificationState;

    private String notificaContent;

    private String uid;

    private String ccid;

    private String nick;

    private String verifyId;

    private int verifyResult;

    private String groupId;

    private String groupName;

    private int groupShowId;

    private String pUrl;


    @Override
    public void setNotificaType(int notificaType) {
        this.notificaType = notificaType;
    }

    @Override
    public void setNotificaTime(String notificaTime) {
        this.notificaTime = notificaTime;
    }

    @Override
    public void setNotificaExtraContent(String notificaExtraContent) {
        this.notificaExtraContent = notificaExtraContent;
    }

    @Override
    public void setNotificaState(int notificaState) {
        this.notificaState = notificaState;
    }

    @Override
    public void setNotificaContent(String notificaContent) {
        this.notificaContent = notificaContent;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    @Override
    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void setGroupShowId(int groupShowId) {
        this.groupShowId = groupShowId;
    }

    @Override
    public void setNotificationState(int notificationState) {
        this.notificationState = notificationState;
    }

    @Override
    public void setVerifyResult(int verifyResult) {
        this.verifyResult = verifyResult;
    }

    public void setPUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    @Override
    public String getNotificaTime() {
        return notificaTime;
    }

    @Override
    public String getNotificaExtraContent() {
        return notificaExtraContent;
    }

    @Override
    public int getNotificaState() {
        return notificaState;
    }

    @Override
    public String getNotificaContent() {
        return notificaContent;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getCcid() {
        return ccid;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public String getVerifyId() {
        return verifyId;
    }

    @Override
    public int getVerifyResult() {
        return verifyResult;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public int getGroupShowId() {
        return groupShowId;
    }

    @Override
    public int getNotificaType() {
        return notificaType;
    }

    @Override
    public int getNotificationState() {
        return notificationState;
    }

    @Override
    public String getPUrl() {
        return pUrl;
    }
}
