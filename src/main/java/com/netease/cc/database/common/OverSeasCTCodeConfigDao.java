/*
 * Maps OverSeasCTCodeConfig objects to and from string-keyed parameter maps for the
 * RealmRepository base class, giving it the entity class and "id" as the key field. All three
 * mapped fields are Strings, so both directions skip nulls and no numeric casts are involved.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import app.database.schema.RealmRepository;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import java.util.Map;

public class OverSeasCTCodeConfigDao extends RealmRepository<OverSeasCTCodeConfig> {

    @Override
    public String getRealmObjectId() {
        return "id";
    }
    
    @Override
    public Class getRealmObjectClass() {
        return OverSeasCTCodeConfig.class;
    }

    // 主键为String，不支持自增id，直接抛出异常
    public long insertEntityWithAutoIncrementId(Realm realm, OverSeasCTCodeConfig sourceObj) throws Exception {
        // Callers reaching this get a checked Exception every time; ids come from the entity
        // constructor instead.
        Exception exception = new Exception("OverSeasCTCodeConfig primary key is java.lang.String, gen auto increment id failed!");
        throw exception;
    }

    /**
     * Returns null for a null entity. Otherwise it puts pinyin, cnm and num each only when
     * non-null, and never puts id. Example: an entity with only cnm set yields a one-entry map,
     * and one with nothing set yields an empty map.
     */
    @Nullable
    @Override
    public Map entity2ParamMap(OverSeasCTCodeConfig sourceObj) {
        if (sourceObj == null) {
            return null;
        }

        // 3 equals the most entries this method can put.
        DbParamMap paramMap = new DbParamMap(3);

        //pinyin
        if (sourceObj.getPinyin() != null) {
            paramMap.putParam("pinyin", sourceObj.getPinyin());
        }
        //cnm
        if (sourceObj.getCnm() != null) {
            paramMap.putParam("cnm", sourceObj.getCnm());
        }
        //num
        if (sourceObj.getNum() != null) {
            paramMap.putParam("num", sourceObj.getNum());
        }

        return paramMap;
    }

    /**
     * Sets pinyin, cnm or num from matching keys and skips nulls and unknown keys, so no field can
     * be cleared here. A non-String value throws ClassCastException, and sourceObj must be
     * non-null when the map has entries.
     */
    @Override
    public void updateEntity(OverSeasCTCodeConfig sourceObj, Map<String, Object> paramMap) {
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            switch (entry.getKey()) {
                case "pinyin":
                    if (entry.getValue() != null) {
                        sourceObj.setPinyin((String) entry.getValue());
                    }
                    break;
                case "cnm":
                    if (entry.getValue() != null) {
                        sourceObj.setCnm((String) entry.getValue());
                    }
                    break;
                case "num":
                    if (entry.getValue() != null) {
                        sourceObj.setNum((String) entry.getValue());
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
