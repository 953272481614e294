/*
 * Serializable holder for one account's login data: identifiers, nickname, login type, level
 * values, tokens, phone data and a can-login flag. Every field is public and also reachable
 * through a getter and setter pair that reads or writes it directly, with no checks.
 */
package com.netease.cc.common.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    public String md5;
    public String purl;
    public String account;    // 账号
    public String uid;
    public String nickname;   // 用户昵称
    public int logintype;     // 登录类型
    public int vipLevel;  
    public int beautifulIdGrade;
    /**
     * Boxed Integer unlike the other numeric fields, so it can be null. Unboxing the value from
     * getPType into an int then throws NullPointerException.
     */
    public Integer ptype;
    public String sourceProduct;
    /**
     * Starts at -1 rather than 0, so reading it before setId is called gives -1.
     */
    public long id = -1L;
    public long timestamp;
    public String ursToken;

    public String serverAccount;

    public String loginPhoneNumMd5;
    public String loginPhoneNumber;
    public String cute_id;

    public int wealthLevel;
    /**
     * Defaults to true, so an instance whose flag is never set reports that it can log in.
     */
    public boolean canlogin = true;

    public String getAccount() {
        return account;
    }

    public int getBeautifulIdGrade() {
        return beautifulIdGrade;
    }

    public String getCute_id() {
        return cute_id;
    }

    public long getId() {
        return id;
    }

    public String getLoginPhoneNumMd5() {
        return loginPhoneNumMd5;
    }

    public String getLoginPhoneNumber() {
        return loginPhoneNumber;
    }

    public int getLogintype() {
        return logintype;
    }

    public String getMd5() {
        return md5;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The getter and setter spell this as PType while the field is ptype. Code that matches on
     * accessor names sees a different name from the field.
     */
    public Integer getPType() {
        return ptype;
    }

    public String getPUrl() {
        return purl;
    }

    public String getServerAccount() {
        return serverAccount;
    }

    public String getSourceProduct() {
        return sourceProduct;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUrsToken() {
        return ursToken;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    /**
     * Boolean getter uses the is prefix, with the same lowercase spelling as the field.
     */
    public boolean isCanlogin() {
        return canlogin;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBeautifulIdGrade(int beautifulIdGrade) {
        this.beautifulIdGrade = beautifulIdGrade;
    }

    public void setCanlogin(boolean canlogin) {
        this.canlogin = canlogin;
    }

    public void setCute_id(String cute_id) {
        this.cute_id = cute_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoginPhoneNumMd5(String loginPhoneNumMd5) {
        this.loginPhoneNumMd5 = loginPhoneNumMd5;
    }

    public void setLoginPhoneNumber(String loginPhoneNumber) {
        this.loginPhoneNumber = loginPhoneNumber;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Accepts null and stores it as is.
     */
    public void setPType(Integer ptype) {
        this.ptype = ptype;
    }

    public void setPUrl(String purl) {
        this.purl = purl;
    }

    public void setServerAccount(String serverAccount) {
        this.serverAccount = serverAccount;
    }

    public void setSourceProduct(String sourceProduct) {
        this.sourceProduct = sourceProduct;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrsToken(String ursToken) {
        this.ursToken = ursToken;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }


}
