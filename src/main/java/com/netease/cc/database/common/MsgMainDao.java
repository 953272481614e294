/*
 * Maps MsgMain objects to and from string-keyed parameter maps for the RealmRepository base class,
 * reporting MsgMain as the entity class and "id" as its key field. entity2ParamMap emits the
 * entity's non-id fields, and updateEntity reads back the same key names onto an existing entity.
 * Inserting with an auto-increment id is refused because the key is a String.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import app.database.schema.RealmRepository;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import java.util.Map;

/**
 * 消息主表
 */
public class MsgMainDao extends RealmRepository<MsgMain> {

    @Override
    public String getRealmObjectId() {
        return "id";
    }
    
    @Override
    public Class getRealmObjectClass() {
        return MsgMain.class;
    }

    // 主键为String，不支持自增id，直接抛出异常
    public long insertEntityWithAutoIncrementId(Realm realm, MsgMain sourceObj) throws Exception {
        // This always throws, so the path cannot be used for this entity; MsgMain ids come from
        // its constructor instead.
        Exception exception = new Exception("MsgMain primary key is java.lang.String, gen auto increment id failed!");
        throw exception;
    }

    /**
     * Null in gives null out. The four numeric fields (msgType, msgNum, msgSenderPType,
     * msgSendTime) are always put, and each of the seven String fields only when it is non-null.
     * Example: a freshly constructed MsgMain with nothing set gives five entries. These are the
     * four numeric fields at 0 plus msgIdNewMsgIds, because the constructor makes that one an
     * empty string.
     */
    @Nullable
    @Override
    public Map entity2ParamMap(MsgMain sourceObj) {
        if (sourceObj == null) {
            return null;
        }

        // 11 equals the most entries this method can put: four numeric fields plus seven Strings.
        DbParamMap paramMap = new DbParamMap(11);

        paramMap.putParam("msgType", sourceObj.getMsgType());
        paramMap.putParam("msgNum", sourceObj.getMsgNum());
        //uid
        if (sourceObj.getUid() != null) {
            paramMap.putParam("uid", sourceObj.getUid());
        }
        //msgSender
        if (sourceObj.getMsgSender() != null) {
            paramMap.putParam("msgSender", sourceObj.getMsgSender());
        }
        //msgSenderNick
        if (sourceObj.getMsgSenderNick() != null) {
            paramMap.putParam("msgSenderNick", sourceObj.getMsgSenderNick());
        }

        paramMap.putParam("msgSenderPType", sourceObj.getMsgSenderPType());
        //msgSenderPurl
        if (sourceObj.getMsgSenderPurl() != null) {
            paramMap.putParam("msgSenderPurl", sourceObj.getMsgSenderPurl());
        }
        //msgContent
        if (sourceObj.getMsgContent() != null) {
            paramMap.putParam("msgContent", sourceObj.getMsgContent());
        }
        //msgId
        if (sourceObj.getMsgId() != null) {
            paramMap.putParam("msgId", sourceObj.getMsgId());
        }

        paramMap.putParam("msgSendTime", sourceObj.getMsgSendTime());
        //msgIdNewMsgIds
        if (sourceObj.getMsgIdNewMsgIds() != null) {
            paramMap.putParam("msgIdNewMsgIds", sourceObj.getMsgIdNewMsgIds());
        }

        return paramMap;
    }

    /**
     * Applies each recognised key onto sourceObj and ignores the rest. A null value leaves the
     * field unchanged, so nothing can be cleared to null here. sourceObj must be non-null when the
     * map is non-empty, and a managed entity must be updated inside a Realm write transaction.
     */
    @Override
    public void updateEntity(MsgMain sourceObj, Map<String, Object> paramMap) {
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            switch (entry.getKey()) {
                case "msgType":
                    if (entry.getValue() != null) {
                        // Integer cast: a value boxed as any other type throws ClassCastException.
                        // The same holds for msgNum and msgSenderPType.
                        sourceObj.setMsgType((Integer) entry.getValue());
                    }
                    break;
                case "msgNum":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgNum((Integer) entry.getValue());
                    }
                    break;
                case "uid":
                    if (entry.getValue() != null) {
                        sourceObj.setUid((String) entry.getValue());
                    }
                    break;
                case "msgSender":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgSender((String) entry.getValue());
                    }
                    break;
                case "msgSenderNick":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgSenderNick((String) entry.getValue());
                    }
                    break;
                case "msgSenderPType":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgSenderPType((Integer) entry.getValue());
                    }
                    break;
                case "msgSenderPurl":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgSenderPurl((String) entry.getValue());
                    }
                    break;
                case "msgContent":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgContent((String) entry.getValue());
                    }
                    break;
                case "msgId":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgId((String) entry.getValue());
                    }
                    break;
                case "msgSendTime":
                    if (entry.getValue() != null) {
                        // This key needs a Long because MsgMain.msgSendTime is long; an Integer
                        // such as 1000 here throws ClassCastException rather than widening.
                        sourceObj.setMsgSendTime((Long) entry.getValue());
                    }
                    break;
                case "msgIdNewMsgIds":
                    if (entry.getValue() != null) {
                        sourceObj.setMsgIdNewMsgIds((String) entry.getValue());
                    }
                    break;
                default:
                    break;
            }
        }
    }
   
}
