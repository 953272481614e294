/*
 * Maps ChannelGameGiftConfig rows to and from a parameter map for the RealmRepository base class.
 * getRealmObjectClass and getRealmObjectId return the model class and its primary-key field name.
 * entity2ParamMap copies an entity into a DbParamMap keyed by field name, and updateEntity writes
 * the matching entries of such a map back through the entity's setters. Both methods use the same
 * fourteen key strings, so a key added or renamed in one must change in the other.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

public class ChannelGameGiftConfigDao extends RealmRepository<ChannelGameGiftConfig> {

    @Override
    public Class getRealmObjectClass() {
        return ChannelGameGiftConfig.class;
    }

    @Override
    public String getRealmObjectId() {
        // This must equal the name of the @PrimaryKey field in ChannelGameGiftConfig.
        return "id";
    }

    /**
     * This throws for every input, because a String primary key cannot be auto-incremented; ids
     * come from the UUID that the model's constructor assigns.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, ChannelGameGiftConfig entity) throws Exception {
        throw new Exception("ChannelGameGiftConfig primary key is java.lang.String, gen auto increment id failed!");
    }

    @Nullable
    @Override
    public Map entity2ParamMap(ChannelGameGiftConfig entity) {
        // A null entity yields null rather than an empty map, which is why the method is
        // @Nullable.
        if (entity == null) {
            return null;
        }

        // The argument 14 equals the number of keys this method can put; the id is never among
        // them.
        DbParamMap map = new DbParamMap(14);

        // Int columns are always put, even when they are 0.
        map.putParam("giftId", entity.getGiftId());

        map.putParam("type", entity.getType());

        map.putParam("template", entity.getTemplate());

        map.putParam("mall", entity.getMall());

        map.putParam("mallGiftType", entity.getMallGiftType());

        // A String column is put only when it is non-null, so a null field is absent from the map.
        // For example, an entity with only configJson set yields 8 entries: the 7 ints plus
        // configJson.
        if (entity.getTopCidAllow() != null) {
            map.putParam("topCidAllow", entity.getTopCidAllow());
        }

        if (entity.getSubCidAllow() != null) {
            map.putParam("subCidAllow", entity.getSubCidAllow());
        }

        map.putParam("mWeight", entity.getMWeight());

        if (entity.getTopCidDisallow() != null) {
            map.putParam("topCidDisallow", entity.getTopCidDisallow());
        }

        if (entity.getSubCidDisallow() != null) {
            map.putParam("subCidDisallow", entity.getSubCidDisallow());
        }

        if (entity.getCoopGameId() != null) {
            map.putParam("coopGameId", entity.getCoopGameId());
        }

        if (entity.getGameTypeAllow() != null) {
            map.putParam("gameTypeAllow", entity.getGameTypeAllow());
        }

        map.putParam("playback", entity.getPlayback());

        if (entity.getConfigJson() != null) {
            map.putParam("configJson", entity.getConfigJson());
        }

        return map;
    }

    @Override
    public void updateEntity(ChannelGameGiftConfig entity, Map<String, Object> map) {
        // A null or empty map returns at once and leaves the entity untouched.
        if (map == null || map.isEmpty()) {
            return;
        }

        // Each key sets a different field, so the order of map iteration does not change the
        // result.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "giftId":
                    // A null value skips its key, so updateEntity cannot clear a field back to
                    // null; the entity keeps its old value.
                    if (entry.getValue() != null) {
                        // A value for an int key must be an Integer; a Long or another Number
                        // fails this cast with ClassCastException before unboxing.
                        entity.setGiftId((Integer) entry.getValue());
                    }
                    break;
                case "type":
                    if (entry.getValue() != null) {
                        entity.setType((Integer) entry.getValue());
                    }
                    break;
                case "template":
                    if (entry.getValue() != null) {
                        entity.setTemplate((Integer) entry.getValue());
                    }
                    break;
                case "mall":
                    if (entry.getValue() != null) {
                        entity.setMall((Integer) entry.getValue());
                    }
                    break;
                case "mallGiftType":
                    if (entry.getValue() != null) {
                        entity.setMallGiftType((Integer) entry.getValue());
                    }
                    break;
                case "topCidAllow":
                    if (entry.getValue() != null) {
                        // A value for a String key must be a String, or the cast throws in the
                        // same way.
                        entity.setTopCidAllow((String) entry.getValue());
                    }
                    break;
                case "subCidAllow":
                    if (entry.getValue() != null) {
                        entity.setSubCidAllow((String) entry.getValue());
                    }
                    break;
                case "mWeight":
                    if (entry.getValue() != null) {
                        entity.setMWeight((Integer) entry.getValue());
                    }
                    break;
                case "topCidDisallow":
                    if (entry.getValue() != null) {
                        entity.setTopCidDisallow((String) entry.getValue());
                    }
                    break;
                case "subCidDisallow":
                    if (entry.getValue() != null) {
                        entity.setSubCidDisallow((String) entry.getValue());
                    }
                    break;
                case "coopGameId":
                    if (entry.getValue() != null) {
                        entity.setCoopGameId((String) entry.getValue());
                    }
                    break;
                case "gameTypeAllow":
                    if (entry.getValue() != null) {
                        entity.setGameTypeAllow((String) entry.getValue());
                    }
                    break;
                case "playback":
                    if (entry.getValue() != null) {
                        entity.setPlayback((Integer) entry.getValue());
                    }
                    break;
                case "configJson":
                    if (entry.getValue() != null) {
                        entity.setConfigJson((String) entry.getValue());
                    }
                    break;
                // Unknown keys, "id" included, are ignored without error.
                default:
            }
        }
    }
}
