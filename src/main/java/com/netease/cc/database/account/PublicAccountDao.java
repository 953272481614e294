/*
 * Repository for PublicAccount rows keyed on the String "id" column. Its
 * insertEntityWithAutoIncrementId always throws, so entities of this type must be stored some
 * other way. entity2ParamMap and updateEntity copy the five non-key columns to and from a map,
 * skipping null Strings and null values.
 */
package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;
import io.realm.Realm;

import java.util.Map;

public class PublicAccountDao extends RealmRepository<PublicAccount> {

    @Override
    public Class getRealmObjectClass() {
        return PublicAccount.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    /**
     * Throws without using realm or entity, so nothing is stored here. The primary key is a
     * String, which a numeric auto-increment cannot supply.
     */
    public long insertEntityWithAutoIncrementId(Realm realm, PublicAccount entity) throws Exception {
        // Every call raises a checked Exception whatever the arguments, null included, so callers
        // must handle it.
        throw new Exception("PublicAccount primary key is java.lang.String, gen auto increment id failed!");
    }

    @Override
    @Nullable
    public Map entity2ParamMap(PublicAccount strGroupMember) {
        if (strGroupMember == null) {
            return null;
        }
        // 5 is the count of non-key columns. accountId and accountType are always put, so the map
        // holds between 2 and 5 keys.
        DbParamMap dbParamMap = new DbParamMap(5);
        dbParamMap.putParam("accountId", strGroupMember.getAccountId());
        if (strGroupMember.getAccountName() != null) {
            dbParamMap.putParam("accountName", strGroupMember.getAccountName());
        }
        if (strGroupMember.getAccountIcon() != null) {
            dbParamMap.putParam("accountIcon", strGroupMember.getAccountIcon());
        }
        dbParamMap.putParam("accountType", strGroupMember.getAccountType());
        if (strGroupMember.getAccountSummary() != null) {
            dbParamMap.putParam("accountSummary", strGroupMember.getAccountSummary());
        }
        return dbParamMap;
    }

    @Override
    public void updateEntity(PublicAccount strGroupMember, Map<String, Object> dbParamMap) {
        // A null or empty map leaves the entity as it is, and unknown keys, "id" included, are
        // skipped. For a managed entity, the setters need an open write transaction.
        if (dbParamMap == null || dbParamMap.isEmpty()) return;
        for (Map.Entry<String, Object> parameterMap : dbParamMap.entrySet()) {
            switch (parameterMap.getKey()) {
                case "accountType":
                    if (parameterMap.getValue() != null) {
                        // accountType needs an Integer value, or the cast throws
                        // ClassCastException.
                        strGroupMember.setAccountType((int)parameterMap.getValue());
                    }
                    break;
                case "accountSummary":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setAccountSummary((String)parameterMap.getValue());
                    }
                    break;
                case "accountIcon":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setAccountIcon((String)parameterMap.getValue());
                    }
                    break;
                case "accountName":
                    if (parameterMap.getValue() != null) {
                        strGroupMember.setAccountName((String)parameterMap.getValue());
                    }
                    break;
                case "accountId":
                    if (parameterMap.getValue() != null) {
                        // accountId needs a Long value: an Integer such as 42 instead of 42L fails
                        // the cast with ClassCastException.
                        strGroupMember.setAccountId((long)parameterMap.getValue());
                    }
                    break;
            }
        }
    }
}
