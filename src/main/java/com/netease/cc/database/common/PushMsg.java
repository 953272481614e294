/*
 * Defines a Realm-persisted record with a string primary key, four String fields (uid, groupId,
 * groupName, content) and five int fields (sid, cid, type, num, result). Public getters and
 * setters delegate to realmGet$/realmSet$ accessors, the only code that reads or writes the
 * fields, so a Realm proxy overriding them redirects access to the database. The constructor
 * injects the proxy context, then seeds id and num.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;
import app.realm2.ExchangeRecordRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@CcRealmObject
public class PushMsg extends RealmObject implements IPushMsg, ExchangeRecordRow {
    /**
     * Primary key; Realm keeps its values unique in the table, and every new instance gets one
     * from RealmUtils.randomUuid() in the constructor.
     */
    @PrimaryKey private String id;
    private int sid;
    private int cid;
    private String uid;
    private String groupId;
    
    private String groupName;
    
    private String content;
    
    private int type;
    
    /**
     * Starts at 0, written explicitly in the constructor through realmSet$num, so on a proxy the
     * value is stored through the injected context.
     */
    private int num;
    
    private int result;
    
    /**
     * The order is required: the context is injected before both writes, because on a proxy
     * realmSet$id and realmSet$num depend on it.
     */
    public PushMsg() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
        realmSet$num(0);
    }
    
    /**
     * Getters return int fields as primitives, so an unset sid, cid, type or result reads as 0,
     * the same as a stored 0.
     */
    public int getCid() {
        return realmGet$cid();
    }
    
    public String getContent() {
        return realmGet$content();
    }
    
    public String getGroupId() {
        return realmGet$groupId();
    }
    
    public String getGroupName() {
        return realmGet$groupName();
    }
    
    public String getId() {
        return realmGet$id();
    }
    
    public int getNum() {
        return realmGet$num();
    }
    
    public int getResult() {
        return realmGet$result();
    }
    
    public int getSid() {
        return realmGet$sid();
    }
    
    public int getType() {
        return realmGet$type();
    }
    
    public String getUid() {
        return realmGet$uid();
    }
    
    public void setCid(int cid) {
        realmSet$cid(cid);
    }
    
    public void setContent(String content) {
        realmSet$content(content);
    }
    
    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }
    
    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }
    
    public void setId(String id) {
        realmSet$id(id);
    }
    
    public void setNum(int num) {
        realmSet$num(num);
    }
    
    public void setResult(int result) {
        realmSet$result(result);
    }
    
    public void setSid(int sid) {
        realmSet$sid(sid);
    }
    
    public void setType(int type) {
        realmSet$type(type);
    }
    
    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * A Realm proxy overrides these accessors; in a plain instance they read and write the fields
     * directly, so an unmanaged PushMsg behaves like an ordinary object.
     */
    @Override
    public int realmGet$cid() {
        return cid;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$num() {
        return num;
    }

    @Override
    public int realmGet$result() {
        return result;
    }

    @Override
    public int realmGet$sid() {
        return sid;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$cid(int cid) {
        this.cid = cid;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$num(int num) {
        this.num = num;
    }

    @Override
    public void realmSet$result(int result) {
        this.result = result;
    }

    @Override
    public void realmSet$sid(int sid) {
        this.sid = sid;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
