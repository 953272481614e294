/*
 * Repository hooks for StrangerList: the entity class, its "id" key field, a refusal to generate
 * numeric keys, and conversion between an entity and a map keyed by field name. entity2ParamMap
 * and updateEntity use the same eleven key strings, so a map built from one entity can be applied
 * to another to copy every non-key field, the String ones only when non-null. The id is never part
 * of the map, so such a copy keeps the target's own key.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

public class StrangerListDao extends RealmRepository<StrangerList> {

    @Override
    public Class getRealmObjectClass() {
        return StrangerList.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    // A String primary key cannot be auto-incremented; an exception is thrown.
    public long insertEntityWithAutoIncrementId(Realm localRealm, StrangerList data) throws Exception {
        Exception e = new Exception("StrangerList primary key is java.lang.String, gen auto increment id failed!");
        throw e;
    }

    @Override
    @Nullable
    public Map entity2ParamMap(StrangerList entity) {
        if (entity == null) {
            return null;
        }
        // Capacity 11 equals the number of non-key fields. The int fields ptype, unreadCount, care
        // and msgStatus are always put, while each String field is put only when non-null. A fresh
        // entity therefore yields a map with just those four ints, all 0.
        DbParamMap databaseDoMap = new DbParamMap(11);
        if (entity.getUid() != null) {
            databaseDoMap.putParam("uid", entity.getUid());
        }
        if (entity.getNick() != null) {
            databaseDoMap.putParam("nick", entity.getNick());
        }
        databaseDoMap.putParam("ptype", entity.getPtype());
        if (entity.getPurl() != null) {
            databaseDoMap.putParam("purl", entity.getPurl());
        }
        if (entity.getTime() != null) {
            databaseDoMap.putParam("time", entity.getTime());
        }
        databaseDoMap.putParam("unreadCount", entity.getUnreadCount());
        if (entity.getContent() != null) {
            databaseDoMap.putParam("content", entity.getContent());
        }
        databaseDoMap.putParam("care", entity.getCare());
        if (entity.getItemUuid() != null) {
            databaseDoMap.putParam("itemUuid", entity.getItemUuid());
        }
        if (entity.getMsgTalkerUid() != null) {
            databaseDoMap.putParam("msgTalkerUid", entity.getMsgTalkerUid());
        }
        databaseDoMap.putParam("msgStatus", entity.getMsgStatus());
        return databaseDoMap;
    }

    @Override
    public void updateEntity(StrangerList entity, Map<String, Object> paramMap) {
        // A null or empty map leaves entity untouched, and keys that match no case are skipped
        // silently, so a misspelt key changes nothing. A null value never clears a field, and
        // entity must be non-null once the map has entries.
        if (paramMap != null && !paramMap.isEmpty()) {
            // Entries are applied in the map's iteration order. Each key touches a different
            // field, so the order does not change the result.
            for (Map.Entry<String, Object> param : paramMap.entrySet()) {
                switch (param.getKey()) {
                    case "uid":
                        if (param.getValue() != null) {
                            entity.setUid((String) param.getValue());
                        }
                        break;
                    case "nick":
                        if (param.getValue() != null) {
                            entity.setNick((String) param.getValue());
                        }
                        break;
                    // The int cases unbox from Object, so the value must be an Integer: 3 works,
                    // while 3L (a Long) throws ClassCastException before the setter runs. The
                    // String cases likewise need a String.
                    case "ptype":
                        if (param.getValue() != null) {
                            entity.setPtype((int) param.getValue());
                        }
                        break;
                    case "purl":
                        if (param.getValue() != null) {
                            entity.setPurl((String) param.getValue());
                        }
                        break;
                    case "time":
                        if (param.getValue() != null) {
                            entity.setTime((String) param.getValue());
                        }
                        break;
                    case "unreadCount":
                        if (param.getValue() != null) {
                            entity.setUnreadCount((int) param.getValue());
                        }
                        break;
                    case "content":
                        if (param.getValue() != null) {
                            entity.setContent((String) param.getValue());
                        }
                        break;
                    case "care":
                        if (param.getValue() != null) {
                            entity.setCare((int) param.getValue());
                        }
                        break;
                    case "itemUuid":
                        if (param.getValue() != null) {
                            entity.setItemUuid((String) param.getValue());
                        }
                        break;
                    case "msgTalkerUid":
                        if (param.getValue() != null) {
                            entity.setMsgTalkerUid((String) param.getValue());
                        }
                        break;
                    case "msgStatus":
                        if (param.getValue() != null) {
                            entity.setMsgStatus((int) param.getValue());
                        }
                        break;
                }
            }
        }
    }
}
