/*
 * Converts AnchorSubscribeSetting to and from a name/value map for RealmRepository: two fields
 * keyed by their field names, with the id left out. updateEntity writes only the keys it
 * recognises.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;
import java.util.Set;

public class AnchorSubscribeSettingDao extends RealmRepository<AnchorSubscribeSetting> {
    @Override
    public String getRealmObjectId() {
        return "";
    }

    @Override
    public Class getRealmObjectClass() {
        return AnchorSubscribeSetting.class;
    }


    /**
     * Always throws, because the primary key is a UUID string and cannot be auto-incremented.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, AnchorSubscribeSetting entity) throws Exception {
        throw new Exception("AnchorSubscribeSetting primary key is java.lang.String, gen auto increment id failed!");
    }

    @Nullable
    @Override
    public Map entity2ParamMap(AnchorSubscribeSetting anchorSubscribeSetting) {
        if (anchorSubscribeSetting == null) return null;

        // Capacity 2 matches the two non-key fields.
        DbParamMap dbParamMap = new DbParamMap(2);

        // subscribeState is always written, as 0 when never set; anchorSubIds is written only when
        // non-null, so updating from this map never blanks it.
        dbParamMap.putParam("subscribeState", anchorSubscribeSetting.getSubscribeState());

        if (anchorSubscribeSetting.getAnchorSubIds() != null) {
            dbParamMap.putParam("anchorSubIds", anchorSubscribeSetting.getAnchorSubIds());
        }

        return dbParamMap;
    }

    @Override
    public void updateEntity(AnchorSubscribeSetting anchorSubscribeSetting, Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, Object>> entrySet = map.entrySet();

        // Unknown keys and null values are ignored. subscribeState must arrive as an Integer or
        // the cast throws ClassCastException, and a null key makes the switch throw
        // NullPointerException.
        for (Map.Entry entry : entrySet) {
            Object key = entry.getKey();
            switch ((String)key) {
                case "anchorSubIds":
                    if (entry.getValue() != null) {
                        anchorSubscribeSetting.setAnchorSubIds((String) entry.getValue());
                    }
                    break;
                case "subscribeState":
                    if (entry.getValue() != null) {
                        anchorSubscribeSetting.setSubscribeState((Integer) entry.getValue());
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
