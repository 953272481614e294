/*
 * Realm model row for a subscription setting: an integer state plus anchorSubIds held as a single
 * string, keyed by a random UUID assigned at construction. As in AnchorInvite, the public
 * accessors go through realmGet$/realmSet$, so a Realm proxy can redirect them to the database.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.SubscriptionRow;

@CcRealmObject
public class AnchorSubscribeSetting extends RealmObject implements IAnchorSubscribeSetting, SubscriptionRow {

    /**
     * The constructor fills this with a UUID; setId can replace it only while the object is
     * unmanaged, since Realm rejects primary key changes on managed objects.
     */
    @PrimaryKey
    private String id;

    private int subscribeState;

    private String anchorSubIds;

    /**
     * Injects the proxy context first, so the realmSet$id call can use it when the proxy overrides
     * it.
     */
    public AnchorSubscribeSetting() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getAnchorSubIds() {
        return realmGet$anchorSubIds();
    }

    public String getId() {
        return realmGet$id();
    }

    public int getSubscribeState() {
        return realmGet$subscribeState();
    }

    public void setAnchorSubIds(String anchorSubIds) {
        realmSet$anchorSubIds(anchorSubIds);
    }

    public void setId(String id){
        realmSet$id(id);
    }

    public void setSubscribeState(int subscribeState) {
        realmSet$subscribeState(subscribeState);
    }


    @Override
    public String realmGet$anchorSubIds() {
        return this.anchorSubIds;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public int realmGet$subscribeState() {
        return this.subscribeState;
    }

    @Override
    public void realmSet$anchorSubIds(String anchorSubIds) {
        this.anchorSubIds = anchorSubIds;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$subscribeState(int subscribeState) {
        this.subscribeState = subscribeState;
    }
}
