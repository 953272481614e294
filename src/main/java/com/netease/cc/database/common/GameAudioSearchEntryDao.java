/*
 * Maps GameAudioSearchEntry objects to and from key-value maps for the RealmRepository base.
 * entity2ParamMap writes an entry's text under the key "text", and updateEntity reads that key
 * back onto an entry. Neither method copies the id column, and no auto-increment id can be made
 * for this type.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

public class GameAudioSearchEntryDao extends RealmRepository<GameAudioSearchEntry> {
    @Override
    public Class getRealmObjectClass() {
        return GameAudioSearchEntry.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    /**
     * Always throws, because the key named by getRealmObjectId is a String and there is no numeric
     * sequence for it.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, GameAudioSearchEntry gameaudiosearchentry) throws Exception {
        throw new Exception("GameAudioSearchEntry primary key is java.lang.String, gen auto increment id failed!");
    }

    @Override
    @Nullable()
    public Map entity2ParamMap(GameAudioSearchEntry gameaudiosearchentry) {
        if (gameaudiosearchentry == null) {
            return null;
        }
        // The size 1 equals the number of keys this method can put, since id is never put.
        DbParamMap paramMap = new DbParamMap(1);
        // A null text leaves the key out, so a null entity gives null but an entity with null text
        // gives an empty map.
        if (gameaudiosearchentry.getText() != null) {
            paramMap.putParam("text", gameaudiosearchentry.getText());
        }
        return paramMap;
    }

    @Override
    public void updateEntity(GameAudioSearchEntry gameaudiosearchentry, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys other than "text", including "id", are ignored, and a null value leaves the
            // field unchanged, so this path cannot clear text; a non-String value under "text"
            // throws ClassCastException.
            switch (entry.getKey()) {
                case "text":
                    if (entry.getValue() != null) {
                        gameaudiosearchentry.setText((String) entry.getValue());
                    }
                    break;
            }
        }
    }
}
