package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import app.realm2.StrangerRealmProxy;
import io.realm.annotations.PrimaryKey;
import app.db.RealmUtils;

/**
 * One row per blocked stranger. The key comes from RealmUtils.randomUuid(), not from strangerUid, so
 * nothing here stops the same uid being stored twice.
 */
@CcRealmObject
public class StrangerBlack extends RealmObject implements IStrangerBlack, StrangerRealmProxy {

    @PrimaryKey
    private String id;
    /**
     * 拉黑的陌生人uid
     */
    private String strangerUid;

    public StrangerBlack() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getStrangerUid() {
        return realmGet$strangerUid();
    }

    public void setStrangerUid(String strangerUid) {
        realmSet$strangerUid(strangerUid);
    }

    // realmGet$/realmSet$ are the field accessors a managed proxy overrides to reach its row
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$strangerUid() {
        return strangerUid;
    }

    @Override
    public void realmSet$strangerUid(String value) {
        this.strangerUid = value;
    }
}
