/*
 * Repository glue for SearchChannelHistory: it names the model class and its "id" key field, maps
 * the entity's text into a one-entry map, and writes a map's "text" back. Auto-increment insertion
 * always throws because the key is a string.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;

public class SearchChannelHistoryDao extends RealmRepository<SearchChannelHistory> {


    @Override
    public Class getRealmObjectClass() {
        return SearchChannelHistory.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    public long insertEntityWithAutoIncrementId(Realm realm, SearchChannelHistory obj) throws Exception {
        throw new Exception("SearchChannelHistory primary key is java.lang.String, gen auto increment id failed!");
    }


    @Override
    @Nullable
    public Map entity2ParamMap(SearchChannelHistory entity) {
        // A null entity gives null, while a null text gives an empty map.
        if (entity == null) {
            return null;
        }
        DbParamMap dbParamMap = new DbParamMap(1);
        if (entity.getText() != null) {
            dbParamMap.putParam("text", entity.getText());
        }
        return dbParamMap;
    }


    /**
     * 更新业务数据实体
     *
     * @param entity    需要更新哪个实体对象
     * @param paramsMap 更新哪些数据的参数Map
     */
    @Override
    public void updateEntity(SearchChannelHistory entity, Map<String, Object> paramsMap) {
        if (paramsMap == null || paramsMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            // Only "text" is handled; other keys are ignored, and a null value never clears the
            // stored text.
            switch (key) {
                case "text":
                    if (entry.getValue() != null) {
                        entity.setText((String) entry.getValue());
                    }
                    break;
                default:
                    break;
            }

        }


    }

}
