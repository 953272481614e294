/*
 * Realm model storing a recordId under a string primary key. Getters and setters route through the
 * realmGet$/realmSet$ accessors, so a managed proxy, which overrides them, reads and writes the
 * database instead of these plain fields.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.RecordIdRow;

@CcRealmObject(isCreateDao = false)
public class ReadRecord extends RealmObject implements IReadRecord, RecordIdRow {

    @PrimaryKey
    private String id;
    private String recordId;

    /**
     * The context must be injected before the setters run, since on a proxy they write through it.
     * id then gets a fresh value from RealmUtils.randomUuid(), and recordId starts non-null
     * instead of null.
     */
    public ReadRecord() {
        // prepare the proxy before default values are written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
        realmSet$recordId("");
    }

    public String getId() {
        return realmGet$id();
    }

    public String getRecordId() {
        return realmGet$recordId();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setRecordId(String recordId) {
        realmSet$recordId(recordId);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$recordId() {
        return recordId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$recordId(String recordId) {
        this.recordId = recordId;
    }
}
