/*
 * Realm model for one in-blacklist row: a String primary key plus two String fields. Every public
 * getter and setter delegates to the matching realmGet$/realmSet$ method, and only those methods
 * touch the fields directly. An override of an accessor in a subclass therefore applies to the
 * public API as well. The constructor injects the object context when the instance is a
 * RealmObjectProxy, then assigns a random UUID as id.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import app.db.RealmUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.realm2.BlacklistRow;

@CcRealmObject
public class InBlacklist extends RealmObject implements IInBlacklist, BlacklistRow {

    /**
     * Primary key; the constructor fills it, and InBlacklistDao's parameter maps never include it,
     * so only setId changes it afterwards.
     */
    @PrimaryKey
    private String id;
    private String inBlacklistId;
    private String inBlacklistUid;

    public InBlacklist() {
        // Only proxy instances get the object context; a plain new InBlacklist skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each new instance starts with a fresh random id, so a caller that needs a particular key
        // must call setId afterwards.
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getId() {
        return realmGet$id();
    }

    public String getInBlacklistId() {
        return realmGet$inBlacklistId();
    }

    public String getInBlacklistUid() {
        return realmGet$inBlacklistUid();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setInBlacklistId(String inBlacklistId) {
        realmSet$inBlacklistId(inBlacklistId);
    }

    public void setInBlacklistUid(String inBlacklistUid) {
        realmSet$inBlacklistUid(inBlacklistUid);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public String realmGet$inBlacklistId() {
        return inBlacklistId;
    }

    @Override
    public void realmSet$inBlacklistId(String value) {
        inBlacklistId = value;
    }

    @Override
    public String realmGet$inBlacklistUid() {
        return inBlacklistUid;
    }

    @Override
    public void realmSet$inBlacklistUid(String value) {
        inBlacklistUid = value;
    }
}
