/*
 * Stores FriendMsg rows and converts them to and from parameter maps for the RealmRepository base.
 * insertEntityWithAutoIncrementId gives the entity an id when it has none. It inserts the entity,
 * and on a duplicate key it steps the id up by one and tries again. entity2ParamMap and
 * updateEntity share thirteen key strings and move every field but id between an entity and a
 * DbParamMap.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;

public class FriendMsgDao extends RealmRepository<FriendMsg> {
    @Override
    public Class getRealmObjectClass() {
        return FriendMsg.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    public long insertEntityWithAutoIncrementId(Realm realm, FriendMsg entity) throws Exception {
        // A null realm or entity returns 0 without inserting; 0 is also the value that counts as
        // no id, so callers can't tell this case from an unset id.
        if (realm == null || entity == null) {
            return 0;
        }
        long nextID = entity.getId();

        try {
            // An id already above zero is kept; only zero or negative ids are replaced by
            // generateId.
            if (nextID <= 0) {
                nextID = generateId(realm);
                entity.setId(nextID);
            }

            // Example: id 0, generateId gives 5, and 5 is taken, so the catch below sets 6 and
            // recurses; the recursion keeps 6 because it is positive, the insert succeeds, and 6
            // is returned.
            realm.insert(entity);
        } catch (RealmPrimaryKeyConstraintException e) {
            // id already taken: retry with the next one
            entity.setId(nextID + 1);
            // The recursion returns the id that finally went in, so the value returned by the
            // first call is that last id, not nextID. Each taken id in a row adds one level of
            // stack depth.
            return insertEntityWithAutoIncrementId(realm, entity);
        } catch (Exception e) {
            // Any other exception is printed, then rethrown.
            e.printStackTrace();
            // This general catch must stay after the key-clash catch, since the narrower type is
            // caught first.
            throw e;
        }

        return nextID;
    }

    @Nullable
    @Override
    public Map entity2ParamMap(FriendMsg o) {
        if (o == null) {
            return null;
        }

        // The argument 13 equals the count of possible keys: seven always written, six Strings
        // written only when non-null.
        DbParamMap dbParamMap = new DbParamMap(13);
        if (o.getChatMsgId() != null) {
            dbParamMap.putParam("chatMsgId", o.getChatMsgId());
        }

        if (o.getMsg() != null) {
            dbParamMap.putParam("msg", o.getMsg());
        }

        if (o.getUid() != null) {
            dbParamMap.putParam("uid", o.getUid());
        }

        // time is a primitive long and is always put, even when zero.
        dbParamMap.putParam("time", o.getTime());

        if (o.getRid() != null) {
            dbParamMap.putParam("rid", o.getRid());
        }

        if (o.getMsgUuid() != null) {
            dbParamMap.putParam("msgUuid", o.getMsgUuid());
        }

        if (o.getItemUuid() != null) {
            dbParamMap.putParam("itemUuid", o.getItemUuid());
        }

        dbParamMap.putParam("msgType", o.getMsgType());

        dbParamMap.putParam("msgState", o.getMsgState());

        dbParamMap.putParam("msgResultCode", o.getMsgResultCode());

        if (o.getMsgResultReason() != null) {
            dbParamMap.putParam("msgResultReason", o.getMsgResultReason());
        }

        dbParamMap.putParam("terminal", o.getTerminal());

        // The key is isStrangerMsg, the field name, not the getter name.
        dbParamMap.putParam("isStrangerMsg", o.isStrangerMsg());

        return dbParamMap;
    }

    @Override
    public void updateEntity(FriendMsg e, Map<String, Object> param) {
        // A null or empty map is a no-op and the entity is not read.
        if (param == null || param.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // Unknown keys, id among them, match no case and are skipped.
            switch (entry.getKey()) {
                case "chatMsgId": {
                    if (entry.getValue() != null) {
                        e.setChatMsgId((String)entry.getValue());
                    }
                    break;
                }
                case "msg": {
                    if (entry.getValue() != null) {
                        e.setMsg((String)entry.getValue());
                    }
                    break;
                }
                case "uid": {
                    if (entry.getValue() != null) {
                        e.setUid((String)entry.getValue());
                    }
                    break;
                }
                case "time": {
                    if (entry.getValue() != null) {
                        // The value must be a boxed Long; an Integer under time throws
                        // ClassCastException, though the int keys below need Integers.
                        e.setTime((long)entry.getValue());
                    }
                    break;
                }
                case "rid": {
                    if (entry.getValue() != null) {
                        e.setRid((String)entry.getValue());
                    }
                    break;
                }
                case "msgUuid": {
                    if (entry.getValue() != null) {
                        e.setMsgUuid((String)entry.getValue());
                    }
                    break;
                }
                case "itemUuid": {
                    if (entry.getValue() != null) {
                        e.setItemUuid((String)entry.getValue());
                    }
                    break;
                }
                case "msgType": {
                    if (entry.getValue() != null) {
                        e.setMsgType((int)entry.getValue());
                    }
                    break;
                }
                case "msgState": {
                    if (entry.getValue() != null) {
                        e.setMsgState((int)entry.getValue());
                    }
                    break;
                }
                case "msgResultCode": {
                    if (entry.getValue() != null) {
                        e.setMsgResultCode((int)entry.getValue());
                    }
                    break;
                }
                case "msgResultReason": {
                    if (entry.getValue() != null) {
                        e.setMsgResultReason((String)entry.getValue());
                    }
                    break;
                }
                case "terminal": {
                    if (entry.getValue() != null) {
                        e.setTerminal((int)entry.getValue());
                    }
                    break;
                }
                case "isStrangerMsg": {
                    if (entry.getValue() != null) {
                        // The cast needs a Boolean; a null value is skipped, so the flag can't be
                        // set to null, which a primitive boolean can't hold anyway.
                        e.setStrangerMsg((boolean)entry.getValue());
                    }
                    break;
                }
            }
        }
    }

}
