/*
 * Repository adapter that ties InBlacklist to the generic RealmRepository. It names the model
 * class and its primary-key field, converts an entity into a parameter map, and applies a
 * parameter map back onto an entity. entity2ParamMap and updateEntity use the same two keys, so
 * the output of one can be fed to the other. id never appears in the map, so an update cannot
 * change the primary key.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import app.database.schema.RealmRepository;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import java.util.Map;

public class InBlacklistDao extends RealmRepository<InBlacklist> {

    @Override
    public Class getRealmObjectClass() {
        return InBlacklist.class;
    }

    @Override
    public String getRealmObjectId() {
        // Must equal the @PrimaryKey field name in InBlacklist.
        return "id";
    }

    // The primary key is a String, so no auto-increment id is generated.
    public long insertEntityWithAutoIncrementId(Realm realm, InBlacklist entity) throws Exception {
        throw new Exception("InBlacklist primary key is java.lang.String, gen auto increment id failed!");
    }

    @Nullable
    @Override
    public Map entity2ParamMap(InBlacklist entity) {
        if (entity == null) {
            return null;
        }
        // Capacity 2 covers the two non-key fields. Null fields are left out, so an entity with
        // both fields null yields an empty map, not null.
        DbParamMap map = new DbParamMap(2);
        if (entity.getInBlacklistId() != null) {
            map.putParam("inBlacklistId", entity.getInBlacklistId());
        }
        if (entity.getInBlacklistUid() != null) {
            map.putParam("inBlacklistUid", entity.getInBlacklistUid());
        }
        return map;
    }

    @Override
    public void updateEntity(InBlacklist entity, Map<String, Object> params) {
        // Null or empty params return at once and leave the entity unchanged.
        if (params == null || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // A null value for a known key is skipped, so this method can't clear a field to null.
            // A non-String value throws ClassCastException. Any other key, "id" included, falls to
            // default and is ignored.
            switch (key) {
                case "inBlacklistId":
                    if (entry.getValue() != null) {
                        entity.setInBlacklistId((String) (entry.getValue()));
                    }
                    break;
                case "inBlacklistUid":
                    if (entry.getValue() != null) {
                        entity.setInBlacklistUid((String) (entry.getValue()));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
