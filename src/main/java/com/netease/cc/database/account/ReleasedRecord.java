package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import util.IdUtils;

/**
 * Realm model pairing a recordId with a localPath. Its String primary key is generated in the
 * constructor, separate from recordId, so the same recordId can appear in several rows.
 */
@CcRealmObject(isCreateDao = false)
public class ReleasedRecord extends RealmObject implements IReleasedRecord{

    @PrimaryKey
    private String id;
    private String recordId;
    private String localPath;

    public ReleasedRecord() {
        this.id = IdUtils.newId();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRecordId() {
        return recordId;
    }

    @Override
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
