/*
 * A Realm record that holds one search text under a string primary key. The constructor gives
 * every new entry a random UUID id. The public getters and setters go through the
 * realmGet$/realmSet$ accessors, which a managed Realm proxy subclass overrides to read and write
 * the database instead of these plain fields.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.TextRow;

/**
 * One search text of the game audio search history.
 */
@CcRealmObject
public class GameAudioSearchEntry extends RealmObject implements IGameAudioSearchEntry, TextRow {

    @PrimaryKey
    private String id;
    private String text;

    public GameAudioSearchEntry() {
        // a managed proxy gets its object context before the id is assigned
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each entry starts with its own random id, so two entries with the same text still get
        // different primary keys; setId can replace the id afterwards.
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
