/*
 * Maps FriendBlack records between entity objects and string-keyed parameter maps for the
 * RealmRepository base. entity2ParamMap reads each getter into a DbParamMap: it always writes the
 * int fields and skips null references. updateEntity walks such a map back onto an entity through
 * its setters. The two methods are linked only by the key strings, so a key renamed in one must be
 * renamed in the other, and the id key appears in neither. Insertion with a generated numeric id
 * is refused outright.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

public class FriendBlackDao extends RealmRepository<FriendBlack> {
    @Override
    public Class getRealmObjectClass() {
        return FriendBlack.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    // String primary key: no auto-increment id, so this always throws
    public long insertEntityWithAutoIncrementId(Realm realm, FriendBlack entity) throws Exception {
        // The Exception is checked, so callers must catch or declare it, and nothing is inserted
        // before the throw.
        throw new Exception("FriendBlack primary key is java.lang.String, gen auto increment id failed!");
    }

    @Nullable
    @Override
    public Map entity2ParamMap(FriendBlack o) {
        // A null entity yields null rather than an empty map, as the Nullable annotation marks.
        if (o == null) {
            return null;
        }

        // The argument 11 equals the most keys this method can put: portraitType, state and
        // chatSettingFlag every time, plus up to eight non-null references.
        DbParamMap dbParamMap = new DbParamMap(11);
        dbParamMap.putParam("portraitType", o.getPortraitType());

        // Null references are left out rather than stored as null, so an entity with only nick set
        // gives four keys: portraitType, nick, state and chatSettingFlag.
        if (o.getPortraitUrl() != null) {
            dbParamMap.putParam("portraitUrl", o.getPortraitUrl());
        }

        if (o.getUid() != null) {
            dbParamMap.putParam("uid", o.getUid());
        }

        if (o.getCuteid() != null) {
            dbParamMap.putParam("cuteid", o.getCuteid());
        }

        if (o.getNick() != null) {
            dbParamMap.putParam("nick", o.getNick());
        }

        dbParamMap.putParam("state", o.getState());

        if (o.getSignature() != null) {
            dbParamMap.putParam("signature", o.getSignature());
        }

        if (o.getNote() != null) {
            dbParamMap.putParam("note", o.getNote());
        }

        if (o.getTime() != null) {
            dbParamMap.putParam("time", o.getTime());
        }

        if (o.getRealRelation() != null) {
            dbParamMap.putParam("realRelation", o.getRealRelation());
        }

        dbParamMap.putParam("chatSettingFlag", o.getChatSettingFlag());

        return dbParamMap;
    }

    @Override
    public void updateEntity(FriendBlack e, Map<String, Object> param) {
        // A null or empty map means no change, and the entity is never read.
        if (param == null || param.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // Cases match the strings written by entity2ParamMap; any other key, id included,
            // falls through the switch and is ignored.
            switch (entry.getKey()) {
                case "portraitType": {
                    // A null value skips the setter, so no field can be reset to null through this
                    // map.
                    if (entry.getValue() != null) {
                        // Casting an Object to int unboxes an Integer; a Long or String under this
                        // key throws ClassCastException, leaving entries visited earlier already
                        // applied.
                        e.setPortraitType((int)entry.getValue());
                    }
                    break;
                }
                case "portraitUrl": {
                    if (entry.getValue() != null) {
                        e.setPortraitUrl((String)entry.getValue());
                    }
                    break;
                }
                case "uid": {
                    if (entry.getValue() != null) {
                        e.setUid((String)entry.getValue());
                    }
                    break;
                }
                case "cuteid": {
                    if (entry.getValue() != null) {
                        e.setCuteid((String)entry.getValue());
                    }
                    break;
                }
                case "nick": {
                    if (entry.getValue() != null) {
                        e.setNick((String)entry.getValue());
                    }
                    break;
                }
                case "state": {
                    if (entry.getValue() != null) {
                        e.setState((int)entry.getValue());
                    }
                    break;
                }
                case "signature": {
                    if (entry.getValue() != null) {
                        e.setSignature((String)entry.getValue());
                    }
                    break;
                }
                case "note": {
                    if (entry.getValue() != null) {
                        e.setNote((String)entry.getValue());
                    }
                    break;
                }
                case "time": {
                    if (entry.getValue() != null) {
                        // On this entity time is a String, unlike the long time of FriendMsg.
                        e.setTime((String)entry.getValue());
                    }
                    break;
                }
                case "realRelation": {
                    if (entry.getValue() != null) {
                        e.setRealRelation((String)entry.getValue());
                    }
                    break;
                }
                case "chatSettingFlag": {
                    if (entry.getValue() != null) {
                        e.setChatSettingFlag((int)entry.getValue());
                    }
                    break;
                }
            }
        }
    }

}
