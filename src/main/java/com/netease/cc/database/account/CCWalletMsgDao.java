package com.netease.cc.database.account;

import androidx.annotation.Nullable;

import com.netease.cc.database.util.DbParamMap;

import app.database.schema.RealmRepository;

import io.realm.Realm;

import java.util.Map;

/**
 * Repository for CCWalletMsg rows. The keys written by entity2ParamMap are the names updateEntity
 * reads, so a map built by one can be applied by the other.
 */
public class CCWalletMsgDao extends RealmRepository<CCWalletMsg> {
    @Override
    public Class getRealmObjectClass() {
        return CCWalletMsg.class;
    }

    @Override
    public String getRealmObjectId() {
        return "id";
    }

    // String primary key: no auto-increment id, so this always throws
    public long insertEntityWithAutoIncrementId(Realm realm, CCWalletMsg entity) throws Exception {
        throw new Exception("CCWalletMsg primary key is java.lang.String, gen auto increment id failed!");
    }

    /**
     * Returns null for a null entity. The id is never put into the map; int fields are always
     * put, String fields only when non-null.
     */
    @Nullable
    @Override
    public Map entity2ParamMap(CCWalletMsg o) {
        if (o == null) {
            return null;
        }
        DbParamMap dbParamMap = new DbParamMap(12);
        if (o.getOrderId() != null) {
            dbParamMap.putParam("orderId", o.getOrderId());
        }
        dbParamMap.putParam("status", o.getStatus());
        if (o.getUpdateTime() != null) {
            dbParamMap.putParam("updateTime", o.getUpdateTime());
        }
        dbParamMap.putParam("fee", o.getFee());
        dbParamMap.putParam("orderType", o.getOrderType());
        dbParamMap.putParam("count", o.getCount());
        if (o.getSource() != null) {
            dbParamMap.putParam("source", o.getSource());
        }
        if (o.getCreateTime() != null) {
            dbParamMap.putParam("createTime", o.getCreateTime());
        }
        dbParamMap.putParam("balance", o.getBalance());
        dbParamMap.putParam("uid", o.getUid());
        dbParamMap.putParam("hasRead", o.getHasRead());
        if (o.getReason() != null) {
            dbParamMap.putParam("reason", o.getReason());
        }
        return dbParamMap;
    }

    /**
     * A null or empty map leaves the entity unchanged. Unknown keys are skipped, and a null value
     * skips its field.
     */
    @Override
    public void updateEntity(CCWalletMsg e, Map<String, Object> param) {
        if (param == null || param.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            switch (entry.getKey()) {
                case "orderId":
                    e.setOrderId((String) entry.getValue());
                    break;
                case "status":
                    e.setStatus((int) entry.getValue());
                    break;
                case "updateTime":
                    e.setUpdateTime((String) entry.getValue());
                    break;
                case "fee":
                    e.setFee((int) entry.getValue());
                    break;
                case "orderType":
                    e.setOrderType((int) entry.getValue());
                    break;
                case "count":
                    e.setCount((int) entry.getValue());
                    break;
                case "source":
                    e.setSource((String) entry.getValue());
                    break;
                case "createTime":
                    e.setCreateTime((String) entry.getValue());
                    break;
                case "balance":
                    e.setBalance((int) entry.getValue());
                    break;
                case "uid":
                    e.setUid((int) entry.getValue());
                    break;
                case "hasRead":
                    e.setHasRead((int) entry.getValue());
                    break;
                case "reason":
                    e.setReason((String) entry.getValue());
                    break;
            }
        }
    }
}
