/*
 * Repository adapter binding MsgList to RealmRepository. It reports the model class and its key
 * field, converts an entity to a parameter map, and applies such a map back onto an entity. Both
 * conversions use the same thirteen keys, and neither touches id, so round-tripping a map never
 * changes the primary key. String fields are skipped when null, while the six numeric fields are
 * always written.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import app.database.schema.RealmRepository;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import java.util.Map;

public class MsgListDao extends RealmRepository<MsgList> {

    @Override
    public Class getRealmObjectClass() {
        return MsgList.class;
    }

    @Override
    public String getRealmObjectId() {
        // Must match the @PrimaryKey field name in MsgList.
        return "id";
    }

    // The primary key is a String, so no auto-increment id is generated.
    public long insertEntityWithAutoIncrementId(Realm realm, MsgList entity) throws Exception {
        throw new Exception("MsgList primary key is java.lang.String, gen auto increment id failed!");
    }

    @Nullable
    @Override
    public Map entity2ParamMap(MsgList entity) {
        if (entity == null) {
            return null;
        }
        // Sized for the thirteen non-key fields. For example, an entity with only msgId set still
        // yields seven entries: msgId plus msgTime, msgUnreadCount, msgType, gameType, draft and
        // msgStatus.
        DbParamMap map = new DbParamMap(13);
        if (entity.getMsgId() != null) {
            map.putParam("msgId", entity.getMsgId());
        }
        if (entity.getMsgContent() != null) {
            map.putParam("msgContent", entity.getMsgContent());
        }
        if (entity.getMsgTalker() != null) {
            map.putParam("msgTalker", entity.getMsgTalker());
        }
        if (entity.getGroupID() != null) {
            map.putParam("groupID", entity.getGroupID());
        }
        // Primitives are written without a check, so a zero time or count is indistinguishable
        // here from a value that was never set.
        map.putParam("msgTime", entity.getMsgTime());
        map.putParam("msgUnreadCount", entity.getMsgUnreadCount());
        map.putParam("msgType", entity.getMsgType());
        if (entity.getMsgTitle() != null) {
            map.putParam("msgTitle", entity.getMsgTitle());
        }
        if (entity.getMsgTalkerUid() != null) {
            map.putParam("msgTalkerUid", entity.getMsgTalkerUid());
        }
        map.putParam("gameType", entity.getGameType());
        map.putParam("draft", entity.getDraft());
        if (entity.getMsgExtraInfo() != null) {
            map.putParam("msgExtraInfo", entity.getMsgExtraInfo());
        }
        map.putParam("msgStatus", entity.getMsgStatus());
        return map;
    }

    @Override
    public void updateEntity(MsgList entity, Map<String, Object> params) {
        // Null or empty params return at once and leave the entity unchanged.
        if (params == null || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // A null key would throw NullPointerException from this String switch.
            switch (key) {
                case "msgId":
                    // A null value is skipped, so this method can't clear a String field to null.
                    if (entry.getValue() != null) {
                        entity.setMsgId((String) (entry.getValue()));
                    }
                    break;
                case "msgContent":
                    if (entry.getValue() != null) {
                        entity.setMsgContent((String) (entry.getValue()));
                    }
                    break;
                case "msgTalker":
                    if (entry.getValue() != null) {
                        entity.setMsgTalker((String) (entry.getValue()));
                    }
                    break;
                case "groupID":
                    if (entry.getValue() != null) {
                        entity.setGroupID((String) (entry.getValue()));
                    }
                    break;
                case "msgTime":
                    if (entry.getValue() != null) {
                        // The cast needs an exact Long: an Integer value such as 5 throws
                        // ClassCastException instead of widening, and the Integer casts below
                        // likewise reject a Long.
                        entity.setMsgTime((Long) (entry.getValue()));
                    }
                    break;
                case "msgUnreadCount":
                    if (entry.getValue() != null) {
                        entity.setMsgUnreadCount((Integer) (entry.getValue()));
                    }
                    break;
                case "msgType":
                    if (entry.getValue() != null) {
                        entity.setMsgType((Integer) (entry.getValue()));
                    }
                    break;
                case "msgTitle":
                    if (entry.getValue() != null) {
                        entity.setMsgTitle((String) (entry.getValue()));
                    }
                    break;
                case "msgTalkerUid":
                    if (entry.getValue() != null) {
                        entity.setMsgTalkerUid((String) (entry.getValue()));
                    }
                    break;
                case "gameType":
                    if (entry.getValue() != null) {
                        entity.setGameType((Integer) (entry.getValue()));
                    }
                    break;
                case "draft":
                    if (entry.getValue() != null) {
                        entity.setDraft((Integer) (entry.getValue()));
                    }
                    break;
                case "msgExtraInfo":
                    if (entry.getValue() != null) {
                        entity.setMsgExtraInfo((String) (entry.getValue()));
                    }
                    break;
                case "msgStatus":
                    if (entry.getValue() != null) {
                        entity.setMsgStatus((Integer) (entry.getValue()));
                    }
                    break;
                // Unknown keys, id included, are ignored, so an update never alters the primary
                // key.
                default:
                    break;
            }
        }
    }
}
