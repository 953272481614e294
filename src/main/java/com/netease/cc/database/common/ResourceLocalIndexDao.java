/*
 * Repository glue for ResourceLocalIndex: it names the model class and the "id" key field,
 * flattens the three non-key fields into a map, and applies such a map back onto an entity. Both
 * methods use the same three key names, so their maps are interchangeable.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;

public class ResourceLocalIndexDao extends RealmRepository<ResourceLocalIndex> {


    @Override
    public Class getRealmObjectClass() {
        return ResourceLocalIndex.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    /**
     * Always throws because the primary key is a string; inserts need the entity's own id.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, ResourceLocalIndex obj) throws Exception {
        throw new Exception("ResourceLocalIndex primary key is java.lang.String, gen auto increment id failed!");
    }


    @Override
    @Nullable
    public Map entity2ParamMap(ResourceLocalIndex entity) {
        // A null entity returns null, whereas an entity whose three fields are all null returns an
        // empty map.
        if (entity == null) {
            return null;
        }
        // 3 matches the three keys that can be put below.
        DbParamMap dbParamMap = new DbParamMap(3);
        if (entity.getZipFilename() != null) {
            dbParamMap.putParam("zipFilename", entity.getZipFilename());
        }
        if (entity.getSavePath() != null) {
            dbParamMap.putParam("savePath", entity.getSavePath());
        }
        if (entity.getAppVersion() != null) {
            dbParamMap.putParam("appVersion", entity.getAppVersion());
        }
        return dbParamMap;
    }


    /**
     * 更新业务数据实体
     *
     * @param entity    需要更新哪个实体对象
     * @param paramsMap 更新哪些数据的参数Map
     */
    @Override
    public void updateEntity(ResourceLocalIndex entity, Map<String, Object> paramsMap) {
        // A null or empty map causes no change.
        if (paramsMap == null || paramsMap.isEmpty()) {
            return;
        }
        // Unrecognised keys and null values are skipped, so a field can be overwritten but not
        // reset to null. For example, {"savePath": "/a", "appVersion": null} changes only
        // savePath.
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "zipFilename":
                    if (entry.getValue() != null) {
                        // A non-String value throws ClassCastException at this cast.
                        entity.setZipFilename((String) entry.getValue());
                    }
                    break;
                case "savePath":
                    if (entry.getValue() != null) {
                        entity.setSavePath((String) entry.getValue());
                    }
                    break;
                case "appVersion":
                    if (entry.getValue() != null) {
                        entity.setAppVersion((String) entry.getValue());
                    }
                    break;
                default:
                    break;
            }

        }


    }

}
