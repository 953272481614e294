/*
 * Realm model for one key-value configuration row: a String key and value plus a long updateTime,
 * with a String primary key filled from RealmUtils.randomUuid() at construction. It is marked
 * isCreateDao = false. Its public accessors delegate to realmGet$/realmSet$ methods, which read
 * and write the fields on a plain instance.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.KeyValueRealmProxy;

/**
 * Description: 键 - 值 配置表
 */
@CcRealmObject(isCreateDao = false)
public class AppConfig extends RealmObject implements IAppConfig, KeyValueRealmProxy {
    /**
     * The primary key is separate from key, so nothing in this class stops two rows from sharing
     * the same key; only the id values must differ.
     */
    @PrimaryKey
    private String id;
    private String key;
    private String value;
    private long updateTime;

    public AppConfig() {
        // Managed proxies need their object context before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Because id is set here, after context injection, a new AppConfig can be inserted without
        // calling setId. A later setId replaces the generated value.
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

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public long realmGet$updateTime() {
        return this.updateTime;
    }

    @Override
    public String realmGet$value() {
        return this.value;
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
