package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import util.IdUtils;

/**
 * One row per blocked stranger. The key comes from IdUtils.newId(), not from strangerUid, so
 * nothing here stops the same uid being stored twice.
 */
@CcRealmObject
public class StrangerBlack extends RealmObject implements IStrangerBlack{

    @PrimaryKey
    private String id;
    /**
     * 拉黑的陌生人uid
     */
    private String strangerUid;

    public StrangerBlack() {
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
    public String getStrangerUid() {
        return strangerUid;
    }

    @Override
    public void setStrangerUid(String strangerUid) {
        this.strangerUid = strangerUid;
    }
}
