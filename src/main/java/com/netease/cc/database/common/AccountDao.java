/*
 * Repository hooks for Account, including key generation on insert.
 * insertEntityWithAutoIncrementId gives an entity without a positive id a key from generateId and
 * inserts it. On a key conflict it bumps the id by one and tries again, then returns the key
 * finally used. entity2ParamMap and updateEntity share eighteen field-name keys, so a map built
 * from one account copies every non-key field to another, the Strings only when non-null; id never
 * appears in the map.
 */
package com.netease.cc.database.common;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.Realm;

import app.database.schema.RealmRepository;

import java.util.Map;

public class AccountDao extends RealmRepository<Account> {

    @Override
    public Class getRealmObjectClass() {
        return Account.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    /**
     * Realm's insert must run inside a write transaction on localRealm. A null Realm or entity
     * returns 0 without inserting, so 0 signals that nothing was stored.
     */
    public long insertEntityWithAutoIncrementId(Realm localRealm, Account entity) throws Exception {
        if (localRealm == null || entity == null) {
            return 0;
        }
        long primaryKey = entity.getId();
        // The RealmPrimaryKeyConstraintException handler must come before the general Exception
        // one. Java rejects a subclass catch placed after its superclass, and only this order
        // retries conflicts instead of rethrowing them.
        try {
            // Only a non-positive id triggers generation; a positive id set by the caller is tried
            // as is. The id is written to the entity before the insert so the stored row carries
            // it.
            if (primaryKey <= 0) {
                primaryKey = generateId(localRealm);
                entity.setId(primaryKey);
            }
            localRealm.insert(entity);
        } catch (RealmPrimaryKeyConstraintException exception) {
            // Key already taken: retry with the next id
            entity.setId(primaryKey + 1);
            // The recursive call sees a positive id, so it skips generation and tries primaryKey +
            // 1 directly, and its return value replaces primaryKey. For example, if generateId
            // gives 10, 10 is taken and 11 is free, the entity is stored with 11 and 11 is
            // returned. Each further taken id adds one more nested call.
            primaryKey = insertEntityWithAutoIncrementId(localRealm, entity);
        } catch (Exception exception) {
            // Other exceptions are printed and rethrown to the caller.
            exception.printStackTrace();
            throw exception;
        }
        // On success this is the key the entity now holds, whether it was supplied, generated or
        // bumped after conflicts.
        return primaryKey;
    }

    @Override
    @Nullable
    public Map entity2ParamMap(Account entity) {
        if (entity == null) {
            return null;
        }
        // Capacity 18 equals the non-key field count. The int, long and boolean fields are always
        // put, and the String fields only when non-null. A new Account therefore maps to seven
        // entries: timestamp, pType, loginType, beautifulIdGrade, vipLevel and wealthLevel at 0,
        // and canLogin true.
        DbParamMap databaseDoMap = new DbParamMap(18);
        if (entity.getAccount() != null) {
            databaseDoMap.putParam("account", entity.getAccount());
        }
        if (entity.getNickname() != null) {
            databaseDoMap.putParam("nickname", entity.getNickname());
        }
        databaseDoMap.putParam("timestamp", entity.getTimestamp());
        if (entity.getUid() != null) {
            databaseDoMap.putParam("uid", entity.getUid());
        }
        if (entity.getCuteId() != null) {
            databaseDoMap.putParam("cuteId", entity.getCuteId());
        }
        if (entity.getMd5() != null) {
            databaseDoMap.putParam("md5", entity.getMd5());
        }
        databaseDoMap.putParam("pType", entity.getPType());
        if (entity.getPUrl() != null) {
            databaseDoMap.putParam("pUrl", entity.getPUrl());
        }
        databaseDoMap.putParam("canLogin", entity.isCanLogin());
        if (entity.getServerAccount() != null) {
            databaseDoMap.putParam("serverAccount", entity.getServerAccount());
        }
        databaseDoMap.putParam("loginType", entity.getLoginType());
        if (entity.getLoginPhoneNumber() != null) {
            databaseDoMap.putParam("loginPhoneNumber", entity.getLoginPhoneNumber());
        }
        databaseDoMap.putParam("beautifulIdGrade", entity.getBeautifulIdGrade());
        if (entity.getUrsToken() != null) {
            databaseDoMap.putParam("ursToken", entity.getUrsToken());
        }
        databaseDoMap.putParam("vipLevel", entity.getVipLevel());
        databaseDoMap.putParam("wealthLevel", entity.getWealthLevel());
        if (entity.getSourceProduct() != null) {
            databaseDoMap.putParam("sourceProduct", entity.getSourceProduct());
        }
        if (entity.getLoginPhoneNumMd5() != null) {
            databaseDoMap.putParam("loginPhoneNumMd5", entity.getLoginPhoneNumMd5());
        }
        return databaseDoMap;
    }

    @Override
    public void updateEntity(Account entity, Map<String, Object> paramMap) {
        // A null or empty map leaves entity unchanged, unrecognised keys are skipped, and a null
        // value never clears a field. Entity must be non-null once the map has entries.
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, Object> param : paramMap.entrySet()) {
                switch (param.getKey()) {
                    case "account":
                        if (param.getValue() != null) {
                            entity.setAccount((String) param.getValue());
                        }
                        break;
                    case "nickname":
                        if (param.getValue() != null) {
                            entity.setNickname((String) param.getValue());
                        }
                        break;
                    case "timestamp":
                        if (param.getValue() != null) {
                            // The cast unboxes, so timestamp must arrive as a Long: 5L works, but
                            // an Integer 5 throws ClassCastException. Likewise the int cases need
                            // an Integer and canLogin needs a Boolean.
                            entity.setTimestamp((long) param.getValue());
                        }
                        break;
                    case "uid":
                        if (param.getValue() != null) {
                            entity.setUid((String) param.getValue());
                        }
                        break;
                    case "cuteId":
                        if (param.getValue() != null) {
                            entity.setCuteId((String) param.getValue());
                        }
                        break;
                    case "md5":
                        if (param.getValue() != null) {
                            entity.setMd5((String) param.getValue());
                        }
                        break;
                    case "pType":
                        if (param.getValue() != null) {
                            entity.setPType((int) param.getValue());
                        }
                        break;
                    case "pUrl":
                        if (param.getValue() != null) {
                            entity.setPUrl((String) param.getValue());
                        }
                        break;
                    case "canLogin":
                        if (param.getValue() != null) {
                            entity.setCanLogin((boolean) param.getValue());
                        }
                        break;
                    case "serverAccount":
                        if (param.getValue() != null) {
                            entity.setServerAccount((String) param.getValue());
                        }
                        break;
                    case "loginType":
                        if (param.getValue() != null) {
                            entity.setLoginType((int) param.getValue());
                        }
                        break;
                    case "loginPhoneNumber":
                        if (param.getValue() != null) {
                            entity.setLoginPhoneNumber((String) param.getValue());
                        }
                        break;
                    case "beautifulIdGrade":
                        if (param.getValue() != null) {
                            entity.setBeautifulIdGrade((int) param.getValue());
                        }
                        break;
                    case "ursToken":
                        if (param.getValue() != null) {
                            entity.setUrsToken((String) param.getValue());
                        }
                        break;
                    case "vipLevel":
                        if (param.getValue() != null) {
                            entity.setVipLevel((int) param.getValue());
                        }
                        break;
                    case "wealthLevel":
                        if (param.getValue() != null) {
                            entity.setWealthLevel((int) param.getValue());
                        }
                        break;
                    case "sourceProduct":
                        if (param.getValue() != null) {
                            entity.setSourceProduct((String) param.getValue());
                        }
                        break;
                    case "loginPhoneNumMd5":
                        if (param.getValue() != null) {
                            entity.setLoginPhoneNumMd5((String) param.getValue());
                        }
                        break;
                }
            }
        }
    }
}
