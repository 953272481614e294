/*
 * Stores one cached string value under a string key, with a long update time, as a Realm row whose
 * String primary key the constructor fills with a random UUID. Each public getter and setter
 * forwards to its realmGet$/realmSet$ counterpart, and in this class those counterparts simply
 * read or write the private field. When the instance is a RealmObjectProxy, the constructor
 * injects the object context before assigning the id.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;

import app.realm2.KeyValueRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@CcRealmObject(isCreateDao = false)
public class Cache extends RealmObject implements ICache, KeyValueRow {

    /**
     * Every new instance gets a fresh UUID here, so a caller that needs a known id must call setId
     * after construction.
     */
    @PrimaryKey
    private String id;

    /**
     * 缓存key
     */
    private String key;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 缓存值
     */
    private String value;

    public Cache() {
        super();
        // Only a RealmObjectProxy instance gets its context injected; a plain instance skips this
        // and keeps its values in the fields above.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The id is written through realmSet$id rather than the field, so a subclass that
        // overrides the accessor receives it too.
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getId() {
        return realmGet$id();
    }

    public String getKey() {
        return realmGet$key();
    }

    public long getUpdateTime() {
        return realmGet$updateTime();
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    /**
     * The time is stored exactly as passed; nothing in this class stamps or checks it.
     */
    public void setUpdateTime(long updateTime) {
        realmSet$updateTime(updateTime);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public long realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$updateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
