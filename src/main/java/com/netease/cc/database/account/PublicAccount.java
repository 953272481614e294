/*
 * Holds one public-account record as a Realm object keyed by a random String id, with a separate
 * long accountId and name, icon, type and summary columns. As in the other entities here, the
 * getters and setters go through realmGet$/realmSet$, so they work on unmanaged instances and
 * managed proxies alike. PublicAccountDao copies the non-key columns to and from a parameter map.
 */
package com.netease.cc.database.account;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import app.realm2.AccountRealmProxy;
import io.realm.annotations.PrimaryKey;
import app.db.RealmUtils;

@CcRealmObject
public class PublicAccount extends RealmObject implements IPublicAccount, AccountRealmProxy {

    /**
     * 公众账号id
     */
    @PrimaryKey
    private String id;
    /**
     * accountId is an ordinary long column, not the key, so two rows may share it; only id is
     * unique.
     */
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
     * Each new instance gets its own String key from RealmUtils.randomUuid(), so a key is present from
     * construction onward.
     */
    public PublicAccount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(RealmUtils.randomUuid());
    }

    public String getAccountIcon() {
        return realmGet$accountIcon();
    }

    public void setAccountIcon(String accountIcon) {
        realmSet$accountIcon(accountIcon);
    }

    public long getAccountId() {
        return realmGet$accountId();
    }

    public void setAccountId(long accountId) {
        realmSet$accountId(accountId);
    }

    public String getAccountName() {
        return realmGet$accountName();
    }

    public void setAccountName(String accountName) {
        realmSet$accountName(accountName);
    }

    public int getAccountType() {
        return realmGet$accountType();
    }

    public void setAccountType(int accountType) {
        realmSet$accountType(accountType);
    }

    public String getAccountSummary() {
        return realmGet$accountSummary();
    }

    public void setAccountSummary(String accountSummary) {
        realmSet$accountSummary(accountSummary);
    }


    public String getId() {
        return realmGet$id();
    }

    /**
     * Replacing id is possible on an unmanaged instance before it is stored; once a row exists,
     * Realm refuses to change its primary key.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    // realmGet$/realmSet$ are the field accessors a managed proxy overrides to reach its row
    @Override
    public String realmGet$id() {
        // On an unmanaged instance these bodies just return and assign the fields; a managed proxy
        // overrides them to reach its row.
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public long realmGet$accountId() {
        return accountId;
    }

    @Override
    public void realmSet$accountId(long value) {
        this.accountId = value;
    }

    @Override
    public int realmGet$accountType() {
        return accountType;
    }

    @Override
    public void realmSet$accountType(int value) {
        this.accountType = value;
    }

    @Override
    public String realmGet$accountIcon() {
        return accountIcon;
    }

    @Override
    public void realmSet$accountIcon(String value) {
        this.accountIcon = value;
    }

    @Override
    public String realmGet$accountName() {
        return accountName;
    }

    @Override
    public void realmSet$accountName(String value) {
        this.accountName = value;
    }

    @Override
    public String realmGet$accountSummary() {
        return accountSummary;
    }

    @Override
    public void realmSet$accountSummary(String value) {
        this.accountSummary = value;
    }
}
