/*
 * Realm model holding one search text under a string primary key generated at construction.
 * Accessors route through realmGet$/realmSet$, so a managed proxy can redirect them to the
 * database.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.TextItemRow;

@CcRealmObject
public class SearchChannelHistory extends RealmObject implements ISearchChannelHistory, TextItemRow {


    private String text;
    @PrimaryKey
    private String id;

    /**
     * On a proxy, the context is injected first because realmSet$id writes through it; text is
     * left null.
     */
    public SearchChannelHistory() {
        // prepare the proxy before default values are written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getId() {
        return realmGet$id();
    }

    public String getText() {
        return realmGet$text();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
