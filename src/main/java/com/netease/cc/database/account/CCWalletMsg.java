/*
 * Keeps one wallet order entry as a Realm model with a String id primary key and twelve data
 * fields. The constructor gives every new instance a random id, so it is keyed before anything
 * else is set. Each public getter and setter forwards to its realmGet$/realmSet$ counterpart, and
 * only those methods touch the private fields. A subclass that overrides them, such as a managed
 * proxy, therefore decides where values are read and written. CCWalletMsgDao turns these fields
 * into a key/value map and back, using the field names as keys.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.db.RealmUtils;

import app.realm2.BalanceRecordRow;

/**
 * One CC wallet message: an order with its status, fee, count and balance, and whether it has been read.
 */
@CcRealmObject
public class CCWalletMsg extends RealmObject implements ICCWalletMsg, BalanceRecordRow {

    /**
     * Primary key. It holds a random UUID from construction until setId replaces it, and
     * CCWalletMsgDao never puts it into or reads it from its param maps.
     */
    @PrimaryKey
    private String id;
    private String orderId;
    private int status;
    /**
     * Both time fields are Strings, so any sorting or comparison on them follows the text rather
     * than a parsed time.
     */
    private String updateTime;
    private int fee;
    private int orderType;
    private int count;
    private String source;
    private String createTime;
    private int balance;
    private int uid;
    /**
     * Read state is an int, not a boolean, and nothing in this class restricts it to particular
     * values.
     */
    private int hasRead;
    private String reason;

    public CCWalletMsg() {
        // a managed proxy gets its object context before the id is assigned
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The id is set through realmSet$id rather than the field, so an overriding subclass
        // receives it too.
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getId() {
        // Getters read via realmGet$, never the field directly, so with an overriding subclass the
        // value comes from that override.
        return realmGet$id();
    }

    public void setId(String id) {
        // Setters perform no checks: null Strings and any int value are stored exactly as passed.
        realmSet$id(id);
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    public void setOrderId(String orderId) {
        realmSet$orderId(orderId);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public String getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(String updateTime) {
        realmSet$updateTime(updateTime);
    }

    public int getFee() {
        return realmGet$fee();
    }

    public void setFee(int fee) {
        realmSet$fee(fee);
    }

    public int getOrderType() {
        return realmGet$orderType();
    }

    public void setOrderType(int orderType) {
        realmSet$orderType(orderType);
    }

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public int getBalance() {
        return realmGet$balance();
    }

    public void setBalance(int balance) {
        realmSet$balance(balance);
    }

    public int getUid() {
        return realmGet$uid();
    }

    public void setUid(int uid) {
        realmSet$uid(uid);
    }

    public int getHasRead() {
        return realmGet$hasRead();
    }

    public void setHasRead(int hasRead) {
        realmSet$hasRead(hasRead);
    }

    public String getReason() {
        return realmGet$reason();
    }

    public void setReason(String reason) {
        realmSet$reason(reason);
    }

    @Override
    public String realmGet$id() {
        // On a plain, unmanaged instance these accessor bodies are the storage itself, and the
        // values live in the private fields.
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$orderId() {
        return orderId;
    }

    @Override
    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public String realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$updateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int realmGet$fee() {
        return fee;
    }

    @Override
    public void realmSet$fee(int fee) {
        this.fee = fee;
    }

    @Override
    public int realmGet$orderType() {
        return orderType;
    }

    @Override
    public void realmSet$orderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int realmGet$balance() {
        return balance;
    }

    @Override
    public void realmSet$balance(int balance) {
        this.balance = balance;
    }

    @Override
    public int realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(int uid) {
        this.uid = uid;
    }

    @Override
    public int realmGet$hasRead() {
        return hasRead;
    }

    @Override
    public void realmSet$hasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    @Override
    public String realmGet$reason() {
        return reason;
    }

    @Override
    public void realmSet$reason(String reason) {
        // Adding a persisted field means a private field, both accessor pairs and a new key in
        // CCWalletMsgDao's entity2ParamMap and updateEntity; without that key the map round trip
        // drops the field.
        this.reason = reason;
    }
}
