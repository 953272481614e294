package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import util.IdUtils;

/**
 * Realm model for a public account. The primary key is the String id, not accountId, so two rows
 * can carry the same accountId.
 */
@CcRealmObject
public class PublicAccount extends RealmObject implements IPublicAccount{

    /**
     * 公众账号id
     */
    @PrimaryKey
    private String id;
    private long accountId;
    /**
     * 公众账号名称
     */
    private String accountName;
    /**
     * 公众账号图标
     */
    private String accountIcon;
    /**
     * 公众账号类型
     */
    private int accountType;

    /**
     * 公众账号简介
     */
    private String accountSummary;

    /**
     * Each new instance gets its own String key from IdUtils.newId(), so a key is present from
     * construction onward.
     */
    public PublicAccount() {
        this.id = IdUtils.newId();
    }

    public String getAccountIcon() {
        return accountIcon;
    }

    @Override
    public void setAccountIcon(String accountIcon) {
        this.accountIcon = accountIcon;
    }

    public long getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    @Override
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    @Override
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountSummary() {
        return accountSummary;
    }

    public void setAccountSummary(String accountSummary) {
        this.accountSummary = accountSummary;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
