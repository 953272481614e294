/*
 * Maps PushMsg rows for a Realm-backed repository: it names the model class and its "id"
 * primary-key field, turns an entity into a key/value map, and writes such a map back onto an
 * entity. entity2ParamMap builds the same nine key names that updateEntity recognises, so a map
 * made by one can be applied by the other. Inserting with a generated numeric id is refused
 * because the key is a string.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;

public class PushMsgDao extends RealmRepository<PushMsg> {

    
    /**
     * Model class the inherited repository code works on.
     */
    @Override
    public Class getRealmObjectClass() {
        return PushMsg.class;
    }

    
    /**
     * Returns the name of the primary-key field, not a key value.
     */
    @Override
    public String getRealmObjectId() {
        return "id";
    }

    
    /**
     * Always throws, so callers need an insert path that takes the entity with its string id
     * already set.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, PushMsg obj) throws Exception {
        throw new Exception("PushMsg primary key is java.lang.String, gen auto increment id failed!");
    }


    @Override
    @Nullable
    public Map entity2ParamMap(PushMsg entity) {
        // A null entity yields null rather than an empty map, hence @Nullable.
        if (entity == null) {
            return null;
        }
        // 9 matches the number of keys this method can put.
        DbParamMap dbParamMap = new DbParamMap(9);
        // type, sid, cid, num and result are written unconditionally. The four string fields below
        // go in only when non-null, so a missing value is absent from the map rather than present
        // as null.
        dbParamMap.putParam("type", entity.getType());
        dbParamMap.putParam("sid", entity.getSid());
        dbParamMap.putParam("cid", entity.getCid());
        dbParamMap.putParam("num", entity.getNum());
        if (entity.getUid() != null) {
            dbParamMap.putParam("uid", entity.getUid());
        }
        if (entity.getGroupId() != null) {
            dbParamMap.putParam("groupId", entity.getGroupId());
        }
        if (entity.getGroupName() != null) {
            dbParamMap.putParam("groupName", entity.getGroupName());
        }
        if (entity.getContent() != null) {
            dbParamMap.putParam("content", entity.getContent());
        }
        dbParamMap.putParam("result", entity.getResult());
        return dbParamMap;
    }


    /**
     * 更新业务数据实体
     *
     * @param entity    需要更新哪个实体对象（PushMsg）
     * @param paramsMap 更新哪些数据的参数Map
     */
    @Override
    public void updateEntity(PushMsg entity, Map<String, Object> paramsMap) {
        // A null or empty map leaves the entity untouched.
        if (paramsMap == null || paramsMap.isEmpty()) {
            return;
        }
        // Each entry is applied on its own. Keys not listed fall to default and are ignored, and
        // null values are skipped, so this can set fields but never clear one to null. For
        // example, {"num": 3, "uid": null, "x": 1} only sets num to 3.
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "type":
                    if (entry.getValue() != null) {
                        // The cast unboxes an Integer; a value of another boxed type, such as
                        // Long, fails here with ClassCastException.
                        entity.setType((int) entry.getValue());
                    }
                    break;
                case "sid":
                    if (entry.getValue() != null) {
                        entity.setSid((int) entry.getValue());
                    }
                    break;
                case "cid":
                    if (entry.getValue() != null) {
                        entity.setCid((int) entry.getValue());
                    }
                    break;
                case "num":
                    if (entry.getValue() != null) {
                        entity.setNum((int) entry.getValue());
                    }
                    break;
                case "uid":
                    if (entry.getValue() != null) {
                        entity.setUid((String) entry.getValue());
                    }
                    break;
                case "groupId":
                    if (entry.getValue() != null) {
                        entity.setGroupId((String) entry.getValue());
                    }
                    break;
                case "groupName":
                    if (entry.getValue() != null) {
                        entity.setGroupName((String) entry.getValue());
                    }
                    break;
                case "content":
                    if (entry.getValue() != null) {
                        entity.setContent((String) entry.getValue());
                    }
                    break;
                case "result":
                    if (entry.getValue() != null) {
                        entity.setResult((int) entry.getValue());
                    }
                    break;
                default:
                    break;
            }

        }


    }

}
