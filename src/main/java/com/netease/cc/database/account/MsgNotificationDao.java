/*
 * Stores and edits MsgNotification rows through a repository base class keyed on the "id" column.
 * insertEntityWithAutoIncrementId writes one entity, giving it a numeric id first when it has none
 * and stepping the id up by one after each key clash. entity2ParamMap and updateEntity form a
 * pair. The first flattens an entity into column-name keys and leaves out null Strings. The second
 * copies such a map onto an entity, ignoring null values and unknown keys.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;
import io.realm.Realm;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.Map;

public class MsgNotificationDao extends RealmRepository<MsgNotification> {

    @Override
    public Class getRealmObjectClass() {
        return MsgNotification.class;
    }

    @Override
    public String getRealmObjectId() {
        // This must match the @PrimaryKey field name of MsgNotification exactly.
        return "id";
    }

    /**
     * realm.insert must run inside a write transaction open on realm, which the caller owns. The
     * method returns 0 when either argument is null; otherwise it returns the id the row was
     * written with.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, MsgNotification entity) throws Exception {
        if (realm == null || entity == null) {
            return 0L;
        }
        long id = entity.getId();
        try {
            // An id of 0 or less counts as unset, and only then is generateId consulted, so a
            // caller-chosen positive id is kept as the first try.
            if (id <= 0L) {
                id = generateId(realm);
                entity.setId(id);
            }
            // insert copies the entity into the Realm without making entity itself managed, so its
            // id can still be changed for a retry.
            realm.insert(entity);
        } catch (RealmPrimaryKeyConstraintException e) {
            // Primary key already taken: retry with the next id
            entity.setId(id + 1L);
            // Example: generateId gives 7 and 7 is taken, so the entity gets 8. The recursive call
            // sees 8 > 0, skips generateId and inserts with 8, returning 8 on success. Each
            // further clash adds one recursion level, and anything the inner call throws passes
            // out of this catch unchanged.
            id = insertEntityWithAutoIncrementId(realm, entity);
        } catch (Exception e) {
            // Any other exception is printed and rethrown, so the caller gets no id for a row
            // that was not written.
            e.printStackTrace();
            throw e;
        }
        // This holds either the id this call inserted with or the id the retry returned.
        return id;
    }

    @Override
    @Nullable
    public Map entity2ParamMap(MsgNotification strGroupMember) {
        if (strGroupMember == null) {
            return null;
        }
        // The method can put 24 keys: 13 int columns and 11 String columns. id is never among
        // them, so the map never carries the key.
        DbParamMap dbParamMap = new DbParamMap(24);
        // A String column enters the map only when it is non-null, while int columns are always
        // put. Example: an entity with only nick set yields 14 keys, the 13 ints plus nick.
        if (strGroupMember.getNotificaContent() != null) {
            dbParamMap.putParam("notificaContent", strGroupMember.getNotificaContent());
        }
        dbParamMap.putParam("notificaState", strGroupMember.getNotificaState());
        if (strGroupMember.getNick() != null) {
            dbParamMap.putParam("nick", strGroupMember.getNick());
        }
        if (strGroupMember.getCcid() != null) {
            dbParamMap.putParam("ccid", strGroupMember.getCcid());
        }
        if (strGroupMember.getUid() != null) {
            dbParamMap.putParam("uid", strGroupMember.getUid());
        }
        dbParamMap.putParam("notificationState", strGroupMember.getNotificationState());
        dbParamMap.putParam("notificaType", strGroupMember.getNotificaType());
        if (strGroupMember.getNotificaTime() != null) {
            dbParamMap.putParam("notificaTime", strGroupMember.getNotificaTime());
        }
        if (strGroupMember.getNotificaExtraContent() != null) {
            dbParamMap.putParam("notificaExtraContent", strGroupMember.getNotificaExtraContent());
        }
        if (strGroupMember.getGroupId() != null) {
            dbParamMap.putParam("groupId", strGroupMember.getGroupId());
        }
        dbParamMap.putParam("groupShowId", strGroupMember.getGroupShowId());
        if (strGroupMember.getGroupName() != null) {
            dbParamMap.putParam("groupName", strGroupMember.getGroupName());
        }
        if (strGroupMember.getVerifyId() != null) {
            dbParamMap.putParam("verifyId", strGroupMember.getVerifyId());
        }
        dbParamMap.putParam("verifyResult", strGroupMember.getVerifyResult());
        dbParamMap.putParam("type", strGroupMember.getType());
        dbParamMap.putParam("pType", strGroupMember.getPType());
        if (strGroupMember.getPUrl() != null) {
            dbParamMap.putParam("pUrl", strGroupMember.getPUrl());
        }
        dbParamMap.putParam("fromType", strGroupMember.getFromType());
        if (strGroupMember.getFromDesc() != null) {
            dbParamMap.putParam("fromDesc", strGroupMember.getFromDesc());
        }
        dbParamMap.putParam("wealth", strGroupMember.getWealth());
        dbParamMap.putParam("noble", strGroupMember.getNoble());
        dbParamMap.putParam("isAnchor", strGroupMember.getIsAnchor());
        dbParamMap.putParam("active", strGroupMember.getActive());
        dbParamMap.putParam("isIgnore", strGroupMember.getIsIgnore());
        return dbParamMap;
    }

    /**
     * If strGroupMember is managed, the setters below write to its row, so this call must then run
     * inside a write transaction.
     */
    @Override
    public void updateEntity(MsgNotification strGroupMember, Map<String, Object> dbParamMap) {
        // A null or empty map leaves the entity untouched. Otherwise a null entity throws
        // NullPointerException at the first recognised key with a non-null value.
        if (dbParamMap == null || dbParamMap.isEmpty()) return;
        // Each key maps to one column, so the order of entries does not change the result.
        for (Map.Entry<String, Object> parameterMap : dbParamMap.entrySet()) {
            // Keys with no case, such as "id", are skipped silently, so this method never changes
            // the primary key.
            switch (parameterMap.getKey()) {
                case "wealth":
                    // A null value leaves the column as it was rather than clearing it, matching
                    // entity2ParamMap, which never puts null Strings.
                    if (parameterMap.getValue() != null) {
                        // The cast unboxes an Integer, so int columns need Integer values. A Long
                        // such as 5L throws ClassCastException.
                        strGroupMember.setWealth((int)parameterMap.getValue());
                    }
                    break;
                case "isIgnore":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setIsIgnore((int)parameterMap.getValue());
                    }
                    break;
                case "fromDesc":
                    if (parameterMap.getValue() != null) {
                        // String columns need String values; any other type throws
                        // ClassCastException.
                        strGroupMember.setFromDesc((String)parameterMap.getValue());
                    }
                    break;
                case "fromType":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setFromType((int)parameterMap.getValue());
                    }
                    break;
                case "pType":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setPType((int)parameterMap.getValue());
                    }
                    break;
                case "type":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setType((int)parameterMap.getValue());
                    }
                    break;
                case "verifyResult":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setVerifyResult((int)parameterMap.getValue());
                    }
                    break;
                case "verifyId":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setVerifyId((String)parameterMap.getValue());
                    }
                    break;
                case "groupName":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setGroupName((String)parameterMap.getValue());
                    }
                    break;
                case "groupShowId":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setGroupShowId((int)parameterMap.getValue());
                    }
                    break;
                case "groupId":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setGroupId((String)parameterMap.getValue());
                    }
                    break;
                case "notificaExtraContent":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNotificaExtraContent((String)parameterMap.getValue());
                    }
                    break;
                case "notificaTime":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNotificaTime((String)parameterMap.getValue());
                    }
                    break;
                case "notificaType":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNotificaType((int)parameterMap.getValue());
                    }
                    break;
                case "notificationState":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNotificationState((int)parameterMap.getValue());
                    }
                    break;
                case "notificaState":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNotificaState((int)parameterMap.getValue());
                    }
                    break;
                case "notificaContent":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNotificaContent((String)parameterMap.getValue());
                    }
                    break;
                case "uid":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setUid((String)parameterMap.getValue());
                    }
                    break;
                case "ccid":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setCcid((String)parameterMap.getValue());
                    }
                    break;
                case "pUrl":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setPUrl((String)parameterMap.getValue());
                    }
                    break;
                case "nick":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNick((String)parameterMap.getValue());
                    }
                    break;
                case "active":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setActive((int)parameterMap.getValue());
                    }
                    break;
                case "isAnchor":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setIsAnchor((int)parameterMap.getValue());
                    }
                    break;
                case "noble":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setNoble((int)parameterMap.getValue());
                    }
                    // For a column added to MsgNotification to travel through the map, it needs a
                    // case here and a put in entity2ParamMap.
                    break;
            }
        }
    }
}
