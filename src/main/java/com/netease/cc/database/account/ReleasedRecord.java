/*
 * Stores a pair of Strings, recordId and localPath, under a random String key. It uses the same
 * getter-to-realmGet$ layering as the other entities, so plain instances and managed proxies
 * behave alike.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import app.realm2.LocalRecordRealmProxy;
import io.realm.annotations.PrimaryKey;
import app.db.RealmUtils;

/**
 * Of the classes shown, only this one sets isCreateDao = false in its annotation.
 */
@CcRealmObject(isCreateDao = false)
public class ReleasedRecord extends RealmObject implements IReleasedRecord, LocalRecordRealmProxy {

    @PrimaryKey
    private String id;
    private String recordId;
    private String localPath;

    public ReleasedRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The key is random rather than taken from recordId, so nothing here stops two rows
        // sharing a recordId, and a lookup by recordId can return several rows.
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getLocalPath() {
        return realmGet$localPath();
    }

    public void setLocalPath(String localPath) {
        realmSet$localPath(localPath);
    }

    public String getRecordId() {
        return realmGet$recordId();
    }

    public void setRecordId(String recordId) {
        realmSet$recordId(recordId);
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
    public String realmGet$recordId() {
        return recordId;
    }

    @Override
    public void realmSet$recordId(String value) {
        this.recordId = value;
    }

    @Override
    public String realmGet$localPath() {
        return localPath;
    }

    @Override
    public void realmSet$localPath(String value) {
        this.localPath = value;
    }
}
