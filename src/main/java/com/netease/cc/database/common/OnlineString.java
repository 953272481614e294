/*
 * Defines a Realm-persisted key/value record with a string primary key, a String key, a String
 * value and a long updateTime. Getters and setters delegate to realmGet$/realmSet$ accessors so a
 * Realm proxy can redirect field access. Its @CcRealmObject annotation sets isCreateDao to false,
 * unlike the other entities here.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;
import app.realm2.KeyValueEntryRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@CcRealmObject(isCreateDao = false)
public class OnlineString extends RealmObject implements IOnlineString, KeyValueEntryRow {
    /**
     * Primary key, separate from key. Only id carries a uniqueness constraint, so two rows may
     * hold the same key value.
     */
    @PrimaryKey private String id;
    private String key;
    private String value;
    private long updateTime;
    
    /**
     * The context is injected before realmSet$id so that on a proxy the id write goes through it;
     * each instance then holds an id from RealmUtils.randomUuid().
     */
    public OnlineString() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    
    public void setUpdateTime(long updateTime) {
        realmSet$updateTime(updateTime);
    }
    
    public void setValue(String value) {
        realmSet$value(value);
    }

    /**
     * These accessors read and write the fields directly in a plain instance; a Realm proxy
     * overrides them.
     */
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
