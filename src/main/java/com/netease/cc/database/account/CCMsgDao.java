/*
 * Realm repository for CCMsg rows, keyed by the String field named "id". entity2ParamMap turns a
 * message into a name-to-value map of its non-key fields, and updateEntity writes such a map back
 * into a message. Together they copy values from one object to another without touching the
 * primary key. Auto-increment inserts are refused because the key is a String.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

/**
 * Repository for CCMsg rows. The keys written by entity2ParamMap are the names updateEntity
 * reads, so a map built by one can be applied by the other.
 */
public class CCMsgDao extends RealmRepository<CCMsg> {
    /**
     * Tells the base repository which model class this repository queries.
     */
    @Override
    public Class getRealmObjectClass() {
        return CCMsg.class;
    }

    /**
     * Must equal the primary-key field name in CCMsg, or lookups by id reach the wrong field.
     */
    @Override
    public String getRealmObjectId() {
        return "id";
    }

    // String primary key: no auto-increment id, so this always throws
    public long insertEntityWithAutoIncrementId(Realm realm, CCMsg entity) throws Exception {
        // The id a CCMsg receives when it is built is the key to insert with instead.
        throw new Exception("CCMsg primary key is java.lang.String, gen auto increment id failed!");
    }

    /**
     * Returns null for a null entity. The id is never put into the map; int fields are always
     * put, String fields only when non-null.
     */
    @Nullable
    @Override
    public Map entity2ParamMap(CCMsg o) {
        if (o == null) {
            return null;
        }
        // 13 equals the number of non-id fields written below.
        DbParamMap dbParamMap = new DbParamMap(13);
        // Primitive fields go in unconditionally, so an unset msgId of 0 overwrites the target's
        // value on update. A null String field is skipped and the target keeps its value.
        dbParamMap.putParam("msgId", o.getMsgId());
        if (o.getMsgTitle() != null) {
            dbParamMap.putParam("msgTitle", o.getMsgTitle());
        }
        if (o.getMsgContent() != null) {
            dbParamMap.putParam("msgContent", o.getMsgContent());
        }
        if (o.getLink() != null) {
            dbParamMap.putParam("link", o.getLink());
        }
        if (o.getImgUrl() != null) {
            dbParamMap.putParam("imgUrl", o.getImgUrl());
        }
        dbParamMap.putParam("msgSendTime", o.getMsgSendTime());
        if (o.getTagColor() != null) {
            dbParamMap.putParam("tagColor", o.getTagColor());
        }
        if (o.getTagContent() != null) {
            dbParamMap.putParam("tagContent", o.getTagContent());
        }
        if (o.getTimeContent() != null) {
            dbParamMap.putParam("timeContent", o.getTimeContent());
        }
        if (o.getTitleContent() != null) {
            dbParamMap.putParam("titleContent", o.getTitleContent());
        }
        // Like msgId, this is always written, so an unset 0 is copied too.
        dbParamMap.putParam("bannerType", o.getBannerType());
        if (o.getTitleColor() != null) {
            dbParamMap.putParam("titleColor", o.getTitleColor());
        }
        if (o.getBanner710X400() != null) {
            dbParamMap.putParam("banner710X400", o.getBanner710X400());
        }
        return dbParamMap;
    }

    /**
     * A null or empty map leaves the entity unchanged. Unknown keys are skipped, and a null value
     * skips its field.
     */
    @Override
    public void updateEntity(CCMsg e, Map<String, Object> param) {
        if (param == null || param.isEmpty()) {
            return;
        }
        // Each key sets a different field, so the map's iteration order does not change the
        // result.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // A null value leaves the field as it is, so no field can be cleared to null through
            // this map.
            if (entry.getValue() == null) {
                continue;
            }
            // Keys match the names entity2ParamMap writes. "id" has no case, so the primary key is
            // never changed here.
            switch (entry.getKey()) {
                case "msgId":
                    // Casting an Object to int needs an Integer; a Long value here throws
                    // ClassCastException.
                    e.setMsgId((int) entry.getValue());
                    break;
                case "msgTitle":
                    e.setMsgTitle((String) entry.getValue());
                    break;
                case "msgContent":
                    e.setMsgContent((String) entry.getValue());
                    break;
                case "link":
                    e.setLink((String) entry.getValue());
                    break;
                case "imgUrl":
                    e.setImgUrl((String) entry.getValue());
                    break;
                case "msgSendTime":
                    // The value must be a Long; an Integer here throws ClassCastException when
                    // unboxed.
                    e.setMsgSendTime((long) entry.getValue());
                    break;
                case "tagColor":
                    e.setTagColor((String) entry.getValue());
                    break;
                case "tagContent":
                    e.setTagContent((String) entry.getValue());
                    break;
                case "timeContent":
                    e.setTimeContent((String) entry.getValue());
                    break;
                case "titleContent":
                    e.setTitleContent((String) entry.getValue());
                    break;
                case "bannerType":
                    e.setBannerType((int) entry.getValue());
                    break;
                case "titleColor":
                    e.setTitleColor((String) entry.getValue());
                    break;
                case "banner710X400":
                    e.setBanner710X400((String) entry.getValue());
                    break;
            }
        }
    }
}
