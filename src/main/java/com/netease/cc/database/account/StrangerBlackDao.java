/*
 * Repository hooks for StrangerBlack rows. It names the entity class and its "id" key field,
 * refuses numeric key generation, and converts between an entity and a name-to-value map that
 * holds only strangerUid. A map made by entity2ParamMap and passed to updateEntity copies
 * strangerUid onto another entity.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

public class StrangerBlackDao extends RealmRepository<StrangerBlack> {

    @Override
    public Class getRealmObjectClass() {
        return StrangerBlack.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    // A String primary key cannot be auto-incremented; an exception is thrown.
    public long insertEntityWithAutoIncrementId(Realm localRealm, StrangerBlack entity) throws Exception {
        Exception e = new Exception("StrangerBlack primary key is java.lang.String, gen auto increment id failed!");
        throw e;
    }

    @Override
    @Nullable
    public Map entity2ParamMap(StrangerBlack entity) {
        if (entity == null) {
            return null;
        }
        // Capacity 1 matches the single field carried. A null strangerUid leaves the map empty
        // instead of holding a null entry.
        DbParamMap databaseDoMap = new DbParamMap(1);
        if (entity.getStrangerUid() != null) {
            databaseDoMap.putParam("strangerUid", entity.getStrangerUid());
        }
        return databaseDoMap;
    }

    @Override
    public void updateEntity(StrangerBlack entity, Map<String, Object> paramMap) {
        // A null or empty map changes nothing, unknown keys are ignored, and a null value cannot
        // clear strangerUid. Once the map has entries, entity must be non-null, and the value must
        // be a String or the cast throws.
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, Object> param : paramMap.entrySet()) {
                switch (param.getKey()) {
                    case "strangerUid":
                        if (param.getValue() != null) {
                            entity.setStrangerUid((String) param.getValue());
                        }
                        break;
                }
            }
        }
    }
}
