/*
 * Maps Msg objects to and from string-keyed parameter maps for the RealmRepository base class,
 * which is told the entity class and that its key field is named "id". entity2ParamMap turns an
 * entity into a map of its non-id fields, and updateEntity applies such a map onto an existing
 * entity using the same key names. Auto-increment insertion is refused because the key is a
 * String.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import app.database.schema.RealmRepository;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import java.util.Map;

public class MsgDao extends RealmRepository<Msg> {

    @Override
    public String getRealmObjectId() {
        return "id";
    }
    
    @Override
    public Class getRealmObjectClass() {
        return Msg.class;
    }

    // 主键为String，不支持自增id，直接抛出异常
    public long insertEntityWithAutoIncrementId(Realm realm, Msg sourceObj) throws Exception {
        // Callers reaching this get a checked Exception every time; Msg rows take their id from
        // the Msg constructor instead.
        Exception exception = new Exception("Msg primary key is java.lang.String, gen auto increment id failed!");
        throw exception;
    }
    
    /**
     * Returns null for a null entity. Otherwise the result never contains "id". msgType and
     * msgSendTime are always put, and each String field is put only when it is non-null, so a null
     * field leaves no key at all. Example: an entity with msgType 2, msgSendTime 100 and only
     * msgId set gives three entries: msgType, msgId and msgSendTime.
     */
    @Nullable
    @Override
    public Map entity2ParamMap(Msg sourceObj) {
        if (sourceObj == null) {
            return null;
        }

        // 7 equals the most entries this method can put: two ints plus five Strings.
        DbParamMap paramMap = new DbParamMap(7);

        paramMap.putParam("msgType", sourceObj.getMsgType());
        //msgId
        if (sourceObj.getMsgId() != null) {
            paramMap.putParam("msgId", sourceObj.getMsgId());
        }
        //uid
        if (sourceObj.getUid() != null) {
            paramMap.putParam("uid", sourceObj.getUid());
        }
        //msgContent
        if (sourceObj.getMsgContent() != null) {
            paramMap.putParam("msgContent", sourceObj.getMsgContent());
        }
        //msgSender
        if (sourceObj.getMsgSender() != null) {
            paramMap.putParam("msgSender", sourceObj.getMsgSender());
        }

        paramMap.putParam("msgSendTime", sourceObj.getMsgSendTime());
        //msgDetailJsonData
        if (sourceObj.getMsgDetailJsonData() != null) {
            paramMap.putParam("msgDetailJsonData", sourceObj.getMsgDetailJsonData());
        }

        return paramMap;
    }
    
    /**
     * Copies each recognised key's value onto sourceObj and ignores unknown keys. Null values are
     * skipped, so a field can be changed but never cleared to null this way. sourceObj must be
     * non-null whenever the map has entries. On a Realm-managed entity the setters write to the
     * database, which Realm allows only inside a write transaction.
     */
    @Override
    public void updateEntity(Msg sourceObj, Map<String, Object> paramMap) {
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            switch (entry.getKey()) {
                case "msgType":
                    if (entry.getValue() != null) {
                        // The value must be boxed as Integer; a Long or other Number here throws
                        // ClassCastException before the setter runs.
                        sourceObj.setMsgType((Integer) entry.getValue());
                    }
                    break;
                case "msgId":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgId((String) entry.getValue());
                    }
                    break;
                case "uid":
                    if (entry.getValue() != null) {
                        sourceObj.setUid((String) entry.getValue());
                    }
                    break;
                case "msgContent":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgContent((String) entry.getValue());
                    }
                    break;
                case "msgSender":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgSender((String) entry.getValue());
                    }
                    break;
                case "msgSendTime":
                    if (entry.getValue() != null) {
                        // Also cast to Integer because Msg stores msgSendTime as int; a Long such
                        // as 100L here throws ClassCastException.
                        sourceObj.setMsgSendTime((Integer) entry.getValue());
                    }
                    break;
                case "msgDetailJsonData":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgDetailJsonData((String) entry.getValue());
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
