/*
 * Repository glue for ResourceConfig rows: it names the model class and the "id" primary-key
 * field, converts an entity into a map of its nine non-key fields, and applies such a map back
 * with per-key setters. Both methods use identical key strings, so a map from entity2ParamMap can
 * be fed to updateEntity. Numeric auto-increment insertion is refused because the key is a string.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;

public class ResourceConfigDao extends RealmRepository<ResourceConfig> {


    @Override
    public Class getRealmObjectClass() {
        return ResourceConfig.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    /**
     * Always throws; rows must be inserted with their string id, which the ResourceConfig
     * constructor already generates.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, ResourceConfig obj) throws Exception {
        throw new Exception("ResourceConfig primary key is java.lang.String, gen auto increment id failed!");
    }


    @Override
    @Nullable
    public Map entity2ParamMap(ResourceConfig entity) {
        // Null in, null out, rather than an empty map.
        if (entity == null) {
            return null;
        }
        // 9 is the count of keys this method can put.
        DbParamMap dbParamMap = new DbParamMap(9);
        // The seven String fields go in only when non-null, so an unset field is absent from the
        // map rather than mapped to null.
        if (entity.getFilename() != null) {
            dbParamMap.putParam("filename", entity.getFilename());
        }
        if (entity.getFileVersion() != null) {
            dbParamMap.putParam("fileVersion", entity.getFileVersion());
        }
        if (entity.getAdaptKey() != null) {
            dbParamMap.putParam("adaptKey", entity.getAdaptKey());
        }
        if (entity.getDownload() != null) {
            dbParamMap.putParam("download", entity.getDownload());
        }
        if (entity.getOs_type() != null) {
            dbParamMap.putParam("os_type", entity.getOs_type());
        }
        if (entity.getMd5() != null) {
            dbParamMap.putParam("md5", entity.getMd5());
        }
        if (entity.getSize() != null) {
            dbParamMap.putParam("size", entity.getSize());
        }
        // The two flags are primitive booleans and are always present, so the map never has fewer
        // than two entries.
        dbParamMap.putParam("hasDownloaded", entity.isHasDownloaded());//boolean
        dbParamMap.putParam("hasUncompressed", entity.isHasUncompressed());//boolean
        return dbParamMap;
    }


    /**
     * 更新业务数据实体
     *
     * @param entity    需要更新哪个实体对象
     * @param paramsMap 更新哪些数据的参数Map
     */
    @Override
    public void updateEntity(ResourceConfig entity, Map<String, Object> paramsMap) {
        // With nothing to apply, the entity is left as is.
        if (paramsMap == null || paramsMap.isEmpty()) {
            return;
        }
        // Keys are matched by exact name. Unknown keys are ignored and null values are skipped, so
        // fields can be changed but not cleared. For example, {"md5": "abc", "size": null} sets
        // only md5.
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "filename":
                    if (entry.getValue() != null) {
                        entity.setFilename((String) entry.getValue());
                    }
                    break;
                case "fileVersion":
                    if (entry.getValue() != null) {
                        entity.setFileVersion((String) entry.getValue());
                    }
                    break;
                case "adaptKey":
                    if (entry.getValue() != null) {
                        entity.setAdaptKey((String) entry.getValue());
                    }
                    break;
                case "download":
                    if (entry.getValue() != null) {
                        entity.setDownload((String) entry.getValue());
                    }
                    break;
                case "os_type":
                    if (entry.getValue() != null) {
                        entity.setOs_type((String) entry.getValue());
                    }
                    break;
                case "md5":
                    if (entry.getValue() != null) {
                        entity.setMd5((String) entry.getValue());
                    }
                    break;
                case "size":
                    if (entry.getValue() != null) {
                        entity.setSize((String) entry.getValue());
                    }
                    break;
                case "hasDownloaded":
                    if (entry.getValue() != null) {
                        // Unboxes a Boolean; any other type, such as the string "true", throws
                        // ClassCastException.
                        entity.setHasDownloaded((boolean) entry.getValue());//boolean
                    }
                    break;
                case "hasUncompressed":
                    if (entry.getValue() != null) {
                        entity.setHasUncompressed((boolean) entry.getValue());//boolean
                    }
                    break;
                default:
                    break;
            }

        }


    }

}
