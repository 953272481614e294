/*
 * Converts FriendList entities to and from string-keyed parameter maps for the RealmRepository
 * base, and refuses insertion with a generated numeric id. entity2ParamMap copies sixteen getters
 * into a DbParamMap, and updateEntity replays such a map onto an existing entity through the
 * matching setters. The key strings are the only contract between the two methods. Int fields
 * travel every time, while String fields travel only when set. Because updateEntity ignores null
 * values, passing an entity's own map back through it changes nothing, even for fields that were
 * null.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

public class FriendListDao extends RealmRepository<FriendList> {
    @Override
    public Class getRealmObjectClass() {
        return FriendList.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    // String primary key: no auto-increment id, so this always throws
    public long insertEntityWithAutoIncrementId(Realm realm, FriendList entity) throws Exception {
        // A checked Exception is thrown before any write, so the realm and entity are left as they
        // were.
        throw new Exception("FriendList primary key is java.lang.String, gen auto increment id failed!");
    }

    @Nullable
    @Override
    public Map entity2ParamMap(FriendList o) {
        // A null entity gives a null map, not an empty one.
        if (o == null) {
            return null;
        }

        // The argument 16 equals the count of possible keys: eight ints always written and eight
        // Strings written only when non-null.
        DbParamMap dbParamMap = new DbParamMap(16);
        // Ints are written even when zero, so replaying this map sets a 0 on the target entity
        // instead of leaving its value alone.
        dbParamMap.putParam("portraitType", o.getPortraitType());

        // With every String null, the map holds just the eight int keys.
        if (o.getPortraitUrl() != null) {
            dbParamMap.putParam("portraitUrl", o.getPortraitUrl());
        }

        if (o.getTime() != null) {
            dbParamMap.putParam("time", o.getTime());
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

        dbParamMap.putParam("onlineStateSetting", o.getOnlineStateSetting());

        dbParamMap.putParam("onlineState", o.getOnlineState());

        if (o.getNote() != null) {
            dbParamMap.putParam("note", o.getNote());
        }

        dbParamMap.putParam("chatSettingFlag", o.getChatSettingFlag());

        dbParamMap.putParam("joinState", o.getJoinState());

        dbParamMap.putParam("followFriend", o.getFollowFriend());

        dbParamMap.putParam("giftFriend", o.getGiftFriend());

        if (o.getSource() != null) {
            dbParamMap.putParam("source", o.getSource());
        }

        return dbParamMap;
    }

    @Override
    public void updateEntity(FriendList e, Map<String, Object> param) {
        // A null or empty map returns at once without reading the entity.
        if (param == null || param.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // Keys outside these sixteen cases, id among them, are ignored, so updateEntity never
            // changes the key field.
            switch (entry.getKey()) {
                case "portraitType": {
                    // A null value leaves the current field as it is; a field can't be cleared to
                    // null this way.
                    if (entry.getValue() != null) {
                        // The cast unboxes an Integer, so a Long, Short or String here throws
                        // ClassCastException partway through the loop, after earlier entries were
                        // already set.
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
                case "time": {
                    // time is held as a String on this entity, so the value must be a String; a
                    // number throws ClassCastException.
                    if (entry.getValue() != null) {
                        e.setTime((String)entry.getValue());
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
                case "onlineStateSetting": {
                    if (entry.getValue() != null) {
                        e.setOnlineStateSetting((int)entry.getValue());
                    }
                    break;
                }
                case "onlineState": {
                    if (entry.getValue() != null) {
                        e.setOnlineState((int)entry.getValue());
                    }
                    break;
                }
                case "note": {
                    if (entry.getValue() != null) {
                        e.setNote((String)entry.getValue());
                    }
                    break;
                }
                case "chatSettingFlag": {
                    if (entry.getValue() != null) {
                        e.setChatSettingFlag((int)entry.getValue());
                    }
                    break;
                }
                case "joinState": {
                    if (entry.getValue() != null) {
                        e.setJoinState((int)entry.getValue());
                    }
                    break;
                }
                case "followFriend": {
                    if (entry.getValue() != null) {
                        e.setFollowFriend((int)entry.getValue());
                    }
                    break;
                }
                case "giftFriend": {
                    if (entry.getValue() != null) {
                        e.setGiftFriend((int)entry.getValue());
                    }
                    break;
                }
                case "source": {
                    if (entry.getValue() != null) {
                        // source is the last key handled; any further key would need a case here
                        // and a matching put in entity2ParamMap.
                        e.setSource((String)entry.getValue());
                    }
                    break;
                }
            }
        }
    }

}
