/*
 * Converts History objects to and from key-value maps for the RealmRepository base.
 * entity2ParamMap copies every field except id into a DbParamMap: the int, long and boolean fields
 * always, the String fields only when non-null. updateEntity applies such a map onto an existing
 * History key by key. Passing one method's output to the other copies each set field and leaves
 * the target's id alone.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

public class HistoryDao extends RealmRepository<History> {
    @Override
    public Class getRealmObjectClass() {
        return History.class;
    }

    @Override
    public String getRealmObjectId() {
        // Names History's @PrimaryKey String field, equal to IHistory.ID.
        return "id";
    }

    /**
     * Always throws: the key is a String filled in the History constructor, so there is no numeric
     * id to increment.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, History history) throws Exception {
        throw new Exception("History primary key is java.lang.String, gen auto increment id failed!");
    }

    @Override
    @Nullable()
    public Map entity2ParamMap(History history) {
        if (history == null) {
            return null;
        }
        // 14 is the number of keys this method can put, one for each History field except id.
        DbParamMap paramMap = new DbParamMap(14);
        // Primitives are put unconditionally, so a fresh History yields roomId 0, channelId 0,
        // anchorPType 0, anchorTimeLine 0 and isPanorama false, and applying the map writes those
        // values onto the target.
        paramMap.putParam("roomId", history.getRoomId());
        paramMap.putParam("channelId", history.getChannelId());
        // Null strings are skipped, so the map holds no null values and applying it cannot null
        // out a target's string.
        if (history.getVisitorUid() != null) {
            paramMap.putParam("visitorUid", history.getVisitorUid());
        }
        if (history.getRoomTitle() != null) {
            paramMap.putParam("roomTitle", history.getRoomTitle());
        }
        if (history.getChannelTitle() != null) {
            paramMap.putParam("channelTitle", history.getChannelTitle());
        }
        paramMap.putParam("anchorPType", history.getAnchorPType());
        if (history.getAnchorPUrl() != null) {
            paramMap.putParam("anchorPUrl", history.getAnchorPUrl());
        }
        paramMap.putParam("anchorTimeLine", history.getAnchorTimeLine());
        if (history.getLiveType() != null) {
            paramMap.putParam("liveType", history.getLiveType());
        }
        if (history.getAnchorUid() != null) {
            paramMap.putParam("anchorUid", history.getAnchorUid());
        }
        if (history.getAnchorCCId() != null) {
            paramMap.putParam("anchorCCId", history.getAnchorCCId());
        }
        if (history.getAnchorNickname() != null) {
            paramMap.putParam("anchorNickname", history.getAnchorNickname());
        }
        if (history.getAnchorSignature() != null) {
            paramMap.putParam("anchorSignature", history.getAnchorSignature());
        }
        paramMap.putParam("isPanorama", history.isPanorama());
        return paramMap;
    }

    @Override
    public void updateEntity(History history, Map<String, Object> params) {
        // A null or empty map returns before the entity is touched.
        if (params == null || params.isEmpty()) {
            return;
        }
        // Keys must match exactly. Unknown keys, including "id", fall through the switch. Example:
        // {roomId=5, foo=1, roomTitle=null} sets roomId to 5 and changes nothing else.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            switch (entry.getKey()) {
                case "roomId":
                    if (entry.getValue() != null) {
                        // Each value must be boxed as the type cast here: Integer for roomId,
                        // channelId and anchorPType, Long for anchorTimeLine, Boolean for
                        // isPanorama, String for the rest. A Long under roomId throws
                        // ClassCastException.
                        history.setRoomId((Integer) entry.getValue());
                    }
                    break;
                case "channelId":
                    if (entry.getValue() != null) {
                        history.setChannelId((Integer) entry.getValue());
                    }
                    break;
                case "visitorUid":
                    if (entry.getValue() != null) {
                        history.setVisitorUid((String) entry.getValue());
                    }
                    break;
                case "roomTitle":
                    if (entry.getValue() != null) {
                        history.setRoomTitle((String) entry.getValue());
                    }
                    break;
                case "channelTitle":
                    if (entry.getValue() != null) {
                        history.setChannelTitle((String) entry.getValue());
                    }
                    break;
                case "anchorPType":
                    if (entry.getValue() != null) {
                        history.setAnchorPType((Integer) entry.getValue());
                    }
                    break;
                case "anchorPUrl":
                    if (entry.getValue() != null) {
                        history.setAnchorPUrl((String) entry.getValue());
                    }
                    break;
                case "anchorTimeLine":
                    if (entry.getValue() != null) {
                        history.setAnchorTimeLine((Long) entry.getValue());
                    }
                    break;
                case "liveType":
                    if (entry.getValue() != null) {
                        history.setLiveType((String) entry.getValue());
                    }
                    break;
                case "anchorUid":
                    if (entry.getValue() != null) {
                        history.setAnchorUid((String) entry.getValue());
                    }
                    break;
                case "anchorCCId":
                    if (entry.getValue() != null) {
                        history.setAnchorCCId((String) entry.getValue());
                    }
                    break;
                case "anchorNickname":
                    if (entry.getValue() != null) {
                        history.setAnchorNickname((String) entry.getValue());
                    }
                    break;
                case "anchorSignature":
                    if (entry.getValue() != null) {
                        history.setAnchorSignature((String) entry.getValue());
                    }
                    break;
                case "isPanorama":
                    if (entry.getValue() != null) {
                        history.setPanorama((Boolean) entry.getValue());
                    }
                    break;
            }
        }
    }
}
