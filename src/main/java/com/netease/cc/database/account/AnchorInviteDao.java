/*
 * Converts AnchorInvite to and from a name/value map for RealmRepository. entity2ParamMap copies
 * the six non-key fields under their field names, leaving out the id and any null strings.
 * updateEntity applies such a map back onto an object key by key. Inserts with an auto-increment
 * id are refused because the key is a String.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;
import java.util.Set;

public class AnchorInviteDao extends RealmRepository<AnchorInvite> {
    @Override
    public String getRealmObjectId() {
        return "";
    }

    @Override
    public Class getRealmObjectClass() {
        return AnchorInvite.class;
    }

    /**
     * Always throws: an auto-increment id needs a numeric key, and this model's id is a UUID
     * string.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, AnchorInvite entity) throws Exception {
        throw new Exception("AnchorInvite primary key is java.lang.String, gen auto increment id failed!");
    }

    @Nullable
    @Override
    public Map entity2ParamMap(AnchorInvite anchorInvite) {
        if (anchorInvite == null) return null;
        // Capacity 6 matches the six non-key fields that can be written.
        DbParamMap dbParamMap = new DbParamMap(6);
        // Null strings are left out, so a map built here never clears a field when passed to
        // updateEntity; the three primitive fields are always present.
        if (anchorInvite.getContent() != null) dbParamMap.putParam("content", anchorInvite.getContent());

        if (anchorInvite.getSender() != null) dbParamMap.putParam("sender", anchorInvite.getSender());

        dbParamMap.putParam("isMobileLive", anchorInvite.isMobileLive());

        dbParamMap.putParam("senderCCId", anchorInvite.getSenderCCId());

        dbParamMap.putParam("sendTime", anchorInvite.getSendTime());

        if (anchorInvite.getMsgDetailJsonData() != null)
            dbParamMap.putParam("msgDetailJsonData", anchorInvite.getMsgDetailJsonData());

        return dbParamMap;
    }

    @Override
    public void updateEntity(AnchorInvite anchorInvite, Map<String, Object> map) {
        if (map == null || map.isEmpty()) return;
        Set<Map.Entry<String, Object>> entrySet;
        entrySet = map.entrySet();
        // Unknown keys and null values are skipped. Values are cast directly, so "senderCCId" must
        // be an Integer (a Long throws ClassCastException), and a null key makes the string switch
        // throw NullPointerException.
        for (Map.Entry entry : entrySet) {
            Object key = entry.getKey();
            switch ((String)key) {
                case "content":
                    if (entry.getValue() != null) anchorInvite.setContent((String) entry.getValue());
                    break;
                case "sender":
                    if (entry.getValue() != null) anchorInvite.setSender((String) entry.getValue());
                    break;
                case "isMobileLive":
                    if (entry.getValue() != null) anchorInvite.setMobileLive((Boolean) entry.getValue());
                    break;
                case "senderCCId":
                    if (entry.getValue() != null) anchorInvite.setSenderCCId((Integer) entry.getValue());
                    break;
                case "sendTime":
                    if (entry.getValue() != null) anchorInvite.setSendTime((Integer) entry.getValue());
                    break;
                case "msgDetailJsonData":
                    if (entry.getValue() != null) anchorInvite.setMsgDetailJsonData((String) entry.getValue());
                    break;
                default:
                    break;
            }
        }
    }



}
