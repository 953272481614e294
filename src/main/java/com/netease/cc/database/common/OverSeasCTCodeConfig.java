/*
 * Defines a Realm-persisted record with a string primary key and three String fields: pinyin, cnm
 * and num. Public getters and setters go through realmGet$/realmSet$ accessors, which are the only
 * code touching the fields, so a Realm proxy can serve them from the database.
 * OverSeasCTCodeConfigDao converts instances to and from maps using the same three names.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;
import app.realm2.PinyinRow;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@CcRealmObject
public class OverSeasCTCodeConfig extends RealmObject implements IOverSeasCTCodeConfig, PinyinRow {
    
    @PrimaryKey private String id;

    private String pinyin;
    
    private String cnm;
    
    /**
     * This is held as a String, so OverSeasCTCodeConfigDao treats it like pinyin and cnm and
     * leaves it out of the param map when it is null.
     */
    private String num;
    
    /**
     * Injects the proxy context before writing id, then seeds id from RealmUtils.randomUuid(), so
     * every new instance has a key before its setters run.
     */
    public OverSeasCTCodeConfig() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }
    
    public String getCnm() {
        return realmGet$cnm();
    }

    public String getId() {
        return realmGet$id();
    }
    
    public String getNum() {
        return realmGet$num();
    }
    
    public String getPinyin() {
        return realmGet$pinyin();
    }
    
    public void setCnm(String cnm) {
        realmSet$cnm(cnm);
    }

    public void setId(String id) {
        realmSet$id(id);
    }
    
    public void setNum(String num) {
        realmSet$num(num);
    }
    
    public void setPinyin(String pinyin) {
        realmSet$pinyin(pinyin);
    }

    /**
     * A Realm proxy overrides these accessors; in a plain instance they read and write the fields
     * directly.
     */
    @Override
    public String realmGet$cnm() {
        return cnm;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$num() {
        return num;
    }

    @Override
    public String realmGet$pinyin() {
        return pinyin;
    }

    @Override
    public void realmSet$cnm(String cnm) {
        this.cnm = cnm;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$num(String num) {
        this.num = num;
    }

    @Override
    public void realmSet$pinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
