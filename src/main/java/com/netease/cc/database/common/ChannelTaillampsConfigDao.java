/*
 * Connects ChannelTaillampsConfig to the generic RealmRepository base. It reports the model class
 * and the name of its primary-key field, and it refuses inserts that need a generated numeric id.
 * entity2ParamMap flattens an entity into a map of 9 to 23 entries: the nine int fields always,
 * and each String field only when set. updateEntity applies such a map back through the setters.
 * Because the id is neither written nor read, a map taken from one config can be applied to
 * another without changing the target's key.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

/**
 * Repository for ChannelTaillampsConfig rows. The keys written by entity2ParamMap are the names updateEntity
 * reads, so a map built by one can be applied by the other.
 */
public class ChannelTaillampsConfigDao extends RealmRepository<ChannelTaillampsConfig> {
    /**
     * Must name the same model as the type parameter, ChannelTaillampsConfig.
     */
    @Override
    public Class getRealmObjectClass() {
        return ChannelTaillampsConfig.class;
    }

    @Override
    public String getRealmObjectId() {
        // Matches the @PrimaryKey field name in ChannelTaillampsConfig, so renaming that field
        // means changing this string.
        return "id";
    }

    // String primary key: no auto-increment id, so this always throws
    public long insertEntityWithAutoIncrementId(Realm realm, ChannelTaillampsConfig entity) throws Exception {
        // Callers must handle the checked Exception. Rows of this type get their key from the
        // String id set at construction or by setId.
        throw new Exception("ChannelTaillampsConfig primary key is java.lang.String, gen auto increment id failed!");
    }

    /**
     * Returns null for a null entity. The id is never put into the map; int fields are always
     * put, String fields only when non-null.
     */
    @Nullable
    @Override
    public Map entity2ParamMap(ChannelTaillampsConfig o) {
        if (o == null) {
            return null;
        }
        // 23 is the number of fields other than id, which is the most keys this method can put.
        DbParamMap dbParamMap = new DbParamMap(23);
        // int fields are put even when 0, so applying the map always overwrites the target's int
        // values.
        dbParamMap.putParam("type", o.getType());
        dbParamMap.putParam("hasLevel", o.getHasLevel());
        // A null String is left out rather than put as null, so applying the map leaves the
        // target's iconUrl as it was. A null therefore can never clear a String field through this
        // round trip.
        if (o.getIconUrl() != null) {
            dbParamMap.putParam("iconUrl", o.getIconUrl());
        }
        if (o.getSvgaIconUrl() != null) {
            dbParamMap.putParam("svgaIconUrl", o.getSvgaIconUrl());
        }
        if (o.getMiconUrl() != null) {
            dbParamMap.putParam("miconUrl", o.getMiconUrl());
        }
        if (o.getSvgaMiconUrl() != null) {
            dbParamMap.putParam("svgaMiconUrl", o.getSvgaMiconUrl());
        }
        if (o.getPicUrl() != null) {
            dbParamMap.putParam("picUrl", o.getPicUrl());
        }
        if (o.getSvgaPicUrl() != null) {
            dbParamMap.putParam("svgaPicUrl", o.getSvgaPicUrl());
        }
        // Example: a source with priority 0 puts "priority" → 0, and updateEntity then resets a
        // target's priority 5 to 0.
        dbParamMap.putParam("priority", o.getPriority());
        if (o.getName() != null) {
            dbParamMap.putParam("name", o.getName());
        }
        if (o.getDetailColor() != null) {
            dbParamMap.putParam("detailColor", o.getDetailColor());
        }
        if (o.getDetailText() != null) {
            dbParamMap.putParam("detailText", o.getDetailText());
        }
        dbParamMap.putParam("deadTime", o.getDeadTime());
        if (o.getIconUrl48() != null) {
            dbParamMap.putParam("iconUrl48", o.getIconUrl48());
        }
        if (o.getIconUrl210() != null) {
            dbParamMap.putParam("iconUrl210", o.getIconUrl210());
        }
        if (o.getAchievementUrl() != null) {
            dbParamMap.putParam("achievementUrl", o.getAchievementUrl());
        }
        if (o.getSvgaAchievementUrl() != null) {
            dbParamMap.putParam("svgaAchievementUrl", o.getSvgaAchievementUrl());
        }
        if (o.getWebUrl() != null) {
            dbParamMap.putParam("webUrl", o.getWebUrl());
        }
        dbParamMap.putParam("isPermanent", o.getIsPermanent());
        dbParamMap.putParam("miconurlWidth", o.getMiconurlWidth());
        dbParamMap.putParam("miconurlHeight", o.getMiconurlHeight());
        dbParamMap.putParam("sMiconurlWidth", o.getSMiconurlWidth());
        dbParamMap.putParam("sMiconurlHeight", o.getSMiconurlHeight());
        // The map holds 9 int keys always plus up to 14 String keys, so an entity with every
        // String null yields a 9-entry map.
        return dbParamMap;
    }

    /**
     * A null or empty map leaves the entity unchanged. Unknown keys are skipped, and a null value
     * skips its field.
     */
    @Override
    public void updateEntity(ChannelTaillampsConfig e, Map<String, Object> param) {
        // e is only dereferenced once an entry with a known key and a non-null value is reached.
        if (param == null || param.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // Skipping null also keeps the (int) casts below from unboxing null, which would throw
            // NullPointerException.
            if (entry.getValue() == null) {
                continue;
            }
            // A key must match the field name letter for letter, so miconurlWidth is not
            // miconUrlWidth. Keys that match no case, including id, fall through and are ignored.
            switch (entry.getKey()) {
                case "type":
                    // (int) on an Object casts to Integer and unboxes, so an int key must hold an
                    // Integer; a Long or String value throws ClassCastException.
                    e.setType((int) entry.getValue());
                    break;
                case "hasLevel":
                    e.setHasLevel((int) entry.getValue());
                    break;
                case "iconUrl":
                    // String keys need a String value; any other type throws ClassCastException.
                    e.setIconUrl((String) entry.getValue());
                    break;
                case "svgaIconUrl":
                    e.setSvgaIconUrl((String) entry.getValue());
                    break;
                case "miconUrl":
                    e.setMiconUrl((String) entry.getValue());
                    break;
                case "svgaMiconUrl":
                    e.setSvgaMiconUrl((String) entry.getValue());
                    break;
                case "picUrl":
                    e.setPicUrl((String) entry.getValue());
                    break;
                case "svgaPicUrl":
                    e.setSvgaPicUrl((String) entry.getValue());
                    break;
                case "priority":
                    e.setPriority((int) entry.getValue());
                    break;
                case "name":
                    e.setName((String) entry.getValue());
                    break;
                case "detailColor":
                    e.setDetailColor((String) entry.getValue());
                    break;
                case "detailText":
                    e.setDetailText((String) entry.getValue());
                    break;
                case "deadTime":
                    e.setDeadTime((int) entry.getValue());
                    break;
                case "iconUrl48":
                    e.setIconUrl48((String) entry.getValue());
                    break;
                case "iconUrl210":
                    e.setIconUrl210((String) entry.getValue());
                    break;
                case "achievementUrl":
                    e.setAchievementUrl((String) entry.getValue());
                    break;
                case "svgaAchievementUrl":
                    e.setSvgaAchievementUrl((String) entry.getValue());
                    break;
                case "webUrl":
                    e.setWebUrl((String) entry.getValue());
                    break;
                case "isPermanent":
                    e.setIsPermanent((int) entry.getValue());
                    break;
                case "miconurlWidth":
                    e.setMiconurlWidth((int) entry.getValue());
                    break;
                case "miconurlHeight":
                    e.setMiconurlHeight((int) entry.getValue());
                    break;
                // The key uses the field spelling, sMiconurlWidth, while the setter it calls is
                // setSMiconurlWidth.
                case "sMiconurlWidth":
                    e.setSMiconurlWidth((int) entry.getValue());
                    break;
                case "sMiconurlHeight":
                    e.setSMiconurlHeight((int) entry.getValue());
                    // There is no default branch, so a misspelt key raises no error and changes
                    // nothing.
                    break;
            }
        }
    }
}
