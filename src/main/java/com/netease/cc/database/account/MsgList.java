/*
 * Realm model for one message-list row, keyed by a random String id and holding ids, text, talker,
 * group, time, unread count, type, title, game type, draft, status and extra info. Every public
 * getter and setter delegates to the matching realmGet$/realmSet$ method, and only those accessors
 * read or write the fields directly. toString also reads through them. The constructor injects the
 * object context for RealmObjectProxy instances and then assigns a fresh UUID id.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.realm2.MessageRealmProxy;

@CcRealmObject
public class MsgList extends RealmObject implements IMsgList, MessageRealmProxy {

    /**
     * Primary key, filled with a random UUID by the constructor; MsgListDao's parameter maps never
     * carry it, so only setId changes it later.
     */
    @PrimaryKey
    private String id;
    private String msgId;
    private String msgContent;
    private String msgTalker;
    private String groupID;
    /**
     * Stored as a long; MsgListDao.updateEntity accepts it from a map only as a boxed Long.
     */
    private long msgTime;
    /**
     * Plain int with no bound enforced anywhere in the model; any value, negatives included, is
     * stored as given.
     */
    private int msgUnreadCount;
    private int msgType;
    private String msgTitle;
    private String msgTalkerUid;
    private int gameType;
    /**
     * An int, not a boolean; the model puts no range on it, and the DAO copies it like the other
     * ints.
     */
    private int draft;
    /**
     * Declared public while the other fields are private; getMsgStatus and setMsgStatus still go
     * through realmGet$/realmSet$msgStatus like every other field.
     */
    public int msgStatus;
    private String msgExtraInfo;

    public MsgList() {
        // Only proxy instances get the object context; a plain new MsgList skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the proxy check, so every instance built through this constructor starts with
        // a fresh UUID id before any caller can set other fields.
        realmSet$id(RealmUtils.randomUuid());
    }

    public int getDraft() {
        return realmGet$draft();
    }

    public int getGameType() {
        return realmGet$gameType();
    }

    public String getGroupID() {
        return realmGet$groupID();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getMsgContent() {
        return realmGet$msgContent();
    }

    public String getMsgExtraInfo() {
        return realmGet$msgExtraInfo();
    }

    public String getMsgId() {
        return realmGet$msgId();
    }

    public int getMsgStatus() {
        return realmGet$msgStatus();
    }

    public String getMsgTalker() {
        return realmGet$msgTalker();
    }

    public String getMsgTalkerUid() {
        return realmGet$msgTalkerUid();
    }

    /**
     * Returns the stored long unchanged; the model applies no unit or conversion.
     */
    public long getMsgTime() {
        return realmGet$msgTime();
    }

    public String getMsgTitle() {
        return realmGet$msgTitle();
    }

    public int getMsgType() {
        return realmGet$msgType();
    }

    /**
     * No lower bound applies, since setMsgUnreadCount stores any int it is given.
     */
    public int getMsgUnreadCount() {
        return realmGet$msgUnreadCount();
    }

    public void setDraft(int draft) {
        realmSet$draft(draft);
    }

    public void setGameType(int gameType) {
        realmSet$gameType(gameType);
    }

    public void setGroupID(String groupID) {
        realmSet$groupID(groupID);
    }

    /**
     * Overwrites the random UUID assigned in the constructor.
     */
    public void setId(String id) {
        realmSet$id(id);
    }


    public void setMsgContent(String msgContent) {
        realmSet$msgContent(msgContent);
    }

    public void setMsgExtraInfo(String msgExtraInfo) {
        realmSet$msgExtraInfo(msgExtraInfo);
    }

    public void setMsgId(String msgId) {
        realmSet$msgId(msgId);
    }

    public void setMsgStatus(int msgStatus) {
        realmSet$msgStatus(msgStatus);
    }

    public void setMsgTalker(String msgTalker) {
        realmSet$msgTalker(msgTalker);
    }

    public void setMsgTalkerUid(String msgTalkerUid) {
        realmSet$msgTalkerUid(msgTalkerUid);
    }

    /**
     * MsgListDao.updateEntity passes an unboxed Long here; a map value of another boxed type fails
     * at that cast, before this method is reached.
     */
    public void setMsgTime(long msgTime) {
        realmSet$msgTime(msgTime);
    }

    public void setMsgTitle(String msgTitle) {
        realmSet$msgTitle(msgTitle);
    }

    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }

    public void setMsgUnreadCount(int msgUnreadCount) {
        realmSet$msgUnreadCount(msgUnreadCount);
    }

    /**
     * Builds the text through the realmGet$ accessors rather than the fields and lists all
     * fourteen fields, with groupID placed after msgTalkerUid. String values are quoted, and a
     * null prints inside the quotes, e.g. msgId='null'.
     */
    @Override
    public String toString() {
        return "MsgList{" +
                "id='" + realmGet$id() + '\'' +
                ", msgId='" + realmGet$msgId() + '\'' +
                ", msgContent='" + realmGet$msgContent() + '\'' +
                ", msgTalker='" + realmGet$msgTalker() + '\'' +
                ", msgTime=" + realmGet$msgTime() +
                ", msgUnreadCount=" + realmGet$msgUnreadCount() +
                ", msgType=" + realmGet$msgType() +
                ", msgTitle='" + realmGet$msgTitle() + '\'' +
                ", msgTalkerUid='" + realmGet$msgTalkerUid() + '\'' +
                ", groupID='" + realmGet$groupID() + '\'' +
                ", gameType=" + realmGet$gameType() +
                ", draft=" + realmGet$draft() +
                ", msgStatus=" + realmGet$msgStatus() +
                ", msgExtraInfo='" + realmGet$msgExtraInfo() + '\'' +
                '}';
    }

    /**
     * From here on the accessors read and write the fields with no checks, so null strings and any
     * int or long value are stored as given.
     */
    @Override
    public int realmGet$draft() {
        return draft;
    }

    @Override
    public void realmSet$draft(int value) {
        draft = value;
    }

    @Override
    public int realmGet$gameType() {
        return gameType;
    }

    @Override
    public void realmSet$gameType(int value) {
        gameType = value;
    }

    @Override
    public String realmGet$groupID() {
        return groupID;
    }

    @Override
    public void realmSet$groupID(String value) {
        groupID = value;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * This setter is also what the constructor calls, so it runs once for each new instance.
     */
    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public String realmGet$msgContent() {
        return msgContent;
    }

    @Override
    public void realmSet$msgContent(String value) {
        msgContent = value;
    }

    @Override
    public String realmGet$msgExtraInfo() {
        return msgExtraInfo;
    }

    @Override
    public void realmSet$msgExtraInfo(String value) {
        msgExtraInfo = value;
    }

    @Override
    public String realmGet$msgId() {
        return msgId;
    }

    @Override
    public void realmSet$msgId(String value) {
        msgId = value;
    }

    @Override
    public int realmGet$msgStatus() {
        return msgStatus;
    }

    /**
     * Since msgStatus is public, a direct write to the field is returned by the getter just the
     * same.
     */
    @Override
    public void realmSet$msgStatus(int value) {
        msgStatus = value;
    }

    @Override
    public String realmGet$msgTalker() {
        return msgTalker;
    }

    @Override
    public void realmSet$msgTalker(String value) {
        msgTalker = value;
    }

    @Override
    public String realmGet$msgTalkerUid() {
        return msgTalkerUid;
    }

    @Override
    public void realmSet$msgTalkerUid(String value) {
        msgTalkerUid = value;
    }

    @Override
    public long realmGet$msgTime() {
        return msgTime;
    }

    @Override
    public void realmSet$msgTime(long value) {
        msgTime = value;
    }

    @Override
    public String realmGet$msgTitle() {
        return msgTitle;
    }

    @Override
    public void realmSet$msgTitle(String value) {
        msgTitle = value;
    }

    @Override
    public int realmGet$msgType() {
        return msgType;
    }

    @Override
    public void realmSet$msgType(int value) {
        msgType = value;
    }

    @Override
    public int realmGet$msgUnreadCount() {
        return msgUnreadCount;
    }

    @Override
    public void realmSet$msgUnreadCount(int value) {
        msgUnreadCount = value;
    }
}
