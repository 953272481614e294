/*
 * Realm model for a stored login account. It holds a numeric primary key plus the account name,
 * nickname, uid, cuteId, md5, pType and pUrl, login type and phone fields, ursToken, three level
 * fields, a source product and a timestamp. Unlike the String-keyed models, it sets no key in its
 * constructor; AccountDao assigns one on insert when id is 0 or negative. The constructor only
 * turns canLogin on. Public accessors delegate to realmGet$/realmSet$ methods, which read and
 * write the fields on a plain instance and which a Realm proxy subclass can override.
 */
package com.netease.cc.database.common;

import com.netease.cc.annotations.CcRealmObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.realm2.UserRealmProxy;

/**
 * Description: 账号信息表
 */
@CcRealmObject
public class Account extends RealmObject implements IAccount, UserRealmProxy {
    /**
     * This long key defaults to 0. AccountDao treats any value of 0 or below as unset and
     * generates one, so a caller-supplied positive id is kept unless it collides.
     */
    @PrimaryKey
    private long id;// 主键id
    private String account;
    private String nickname;// 用户昵称
    /**
     * A plain long with no unit enforced here. AccountDao always copies it into the param map,
     * even when it is 0.
     */
    private long timestamp;
    private String uid;
    private String cuteId;
    private String md5;
    private int pType;
    private String pUrl;
    /**
     * The Java default would be false, but the constructor sets it to true. A new Account
     * therefore keeps canLogin true until setCanLogin(false) is called.
     */
    private boolean canLogin;// 用户是否允许登陆
    private String serverAccount;
    private int loginType;
    private String loginPhoneNumber;
    private int beautifulIdGrade;
    private String ursToken;
    private int vipLevel;
    private int wealthLevel;
    private String sourceProduct;
    private String loginPhoneNumMd5;

    public Account() {
        // Managed proxies need their object context before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // canLogin is the only field given a non-default start value. id stays 0 here, and that is
        // the value AccountDao's insert replaces with a generated key.
        realmSet$canLogin(true);
    }

    /**
     * The getters and setters below all go through realmGet$/realmSet$ instead of the fields, so a
     * proxy override of those hooks sees every read and write. Code in this class that touched the
     * fields directly would skip that override.
     */
    public String getAccount() {
        return realmGet$account();
    }

    public int getBeautifulIdGrade() {
        return realmGet$beautifulIdGrade();
    }

    public String getCuteId() {
        return realmGet$cuteId();
    }

    public long getId() {
        return realmGet$id();
    }

    public String getLoginPhoneNumMd5() {
        return realmGet$loginPhoneNumMd5();
    }

    public String getLoginPhoneNumber() {
        return realmGet$loginPhoneNumber();
    }

    public int getLoginType() {
        return realmGet$loginType();
    }

    public String getMd5() {
        return realmGet$md5();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public int getPType() {
        return realmGet$pType();
    }

    public String getPUrl() {
        return realmGet$pUrl();
    }

    public String getServerAccount() {
        return realmGet$serverAccount();
    }

    public String getSourceProduct() {
        return realmGet$sourceProduct();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public String getUid() {
        return realmGet$uid();
    }

    public String getUrsToken() {
        return realmGet$ursToken();
    }

    public int getVipLevel() {
        return realmGet$vipLevel();
    }

    public int getWealthLevel() {
        return realmGet$wealthLevel();
    }

    /**
     * This boolean getter uses the "is" prefix, so the property appears as isCanLogin/setCanLogin,
     * while AccountDao's map key is "canLogin".
     */
    public boolean isCanLogin() {
        return realmGet$canLogin();
    }

    public void setAccount(String account) {
        realmSet$account(account);
    }

    public void setBeautifulIdGrade(int beautifulIdGrade) {
        realmSet$beautifulIdGrade(beautifulIdGrade);
    }

    public void setCanLogin(boolean canLogin) {
        realmSet$canLogin(canLogin);
    }

    public void setCuteId(String cuteId) {
        realmSet$cuteId(cuteId);
    }

    /**
     * Accepts any long, including 0 or negatives. AccountDao's insert replaces such values with a
     * generated key.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setLoginPhoneNumMd5(String loginPhoneNumMd5) {
        realmSet$loginPhoneNumMd5(loginPhoneNumMd5);
    }

    public void setLoginPhoneNumber(String loginPhoneNumber) {
        realmSet$loginPhoneNumber(loginPhoneNumber);
    }

    public void setLoginType(int loginType) {
        realmSet$loginType(loginType);
    }

    public void setMd5(String md5) {
        realmSet$md5(md5);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    /**
     * The accessors are named get/setPType and get/setPUrl with a capital P, while AccountDao's
     * map keys keep the lower-case field names "pType" and "pUrl".
     */
    public void setPType(int pType) {
        realmSet$pType(pType);
    }

    public void setPUrl(String pUrl) {
        realmSet$pUrl(pUrl);
    }

    public void setServerAccount(String serverAccount) {
        realmSet$serverAccount(serverAccount);
    }

    public void setSourceProduct(String sourceProduct) {
        realmSet$sourceProduct(sourceProduct);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public void setUrsToken(String ursToken) {
        realmSet$ursToken(ursToken);
    }

    public void setVipLevel(int vipLevel) {
        realmSet$vipLevel(vipLevel);
    }

    public void setWealthLevel(int wealthLevel) {
        realmSet$wealthLevel(wealthLevel);
    }

    /**
     * On a plain instance each realmGet$/realmSet$ is a bare field access with no checks. Strings
     * start null and numbers start at 0 until set, and canLogin starts true.
     */
    @Override
    public String realmGet$account() {
        return this.account;
    }

    @Override
    public int realmGet$beautifulIdGrade() {
        return this.beautifulIdGrade;
    }

    @Override
    public boolean realmGet$canLogin() {
        return this.canLogin;
    }

    @Override
    public String realmGet$cuteId() {
        return this.cuteId;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$loginPhoneNumMd5() {
        return this.loginPhoneNumMd5;
    }

    @Override
    public String realmGet$loginPhoneNumber() {
        return this.loginPhoneNumber;
    }

    @Override
    public int realmGet$loginType() {
        return this.loginType;
    }

    @Override
    public String realmGet$md5() {
        return this.md5;
    }

    @Override
    public String realmGet$nickname() {
        return this.nickname;
    }

    @Override
    public int realmGet$pType() {
        return this.pType;
    }

    @Override
    public String realmGet$pUrl() {
        return this.pUrl;
    }

    @Override
    public String realmGet$serverAccount() {
        return this.serverAccount;
    }

    @Override
    public String realmGet$sourceProduct() {
        return this.sourceProduct;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public String realmGet$uid() {
        return this.uid;
    }

    @Override
    public String realmGet$ursToken() {
        return this.ursToken;
    }

    @Override
    public int realmGet$vipLevel() {
        return this.vipLevel;
    }

    @Override
    public int realmGet$wealthLevel() {
        return this.wealthLevel;
    }

    @Override
    public void realmSet$account(String account) {
        this.account = account;
    }

    @Override
    public void realmSet$beautifulIdGrade(int beautifulIdGrade) {
        this.beautifulIdGrade = beautifulIdGrade;
    }

    @Override
    public void realmSet$canLogin(boolean canLogin) {
        this.canLogin = canLogin;
    }

    @Override
    public void realmSet$cuteId(String cuteId) {
        this.cuteId = cuteId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$loginPhoneNumMd5(String loginPhoneNumMd5) {
        this.loginPhoneNumMd5 = loginPhoneNumMd5;
    }

    @Override
    public void realmSet$loginPhoneNumber(String loginPhoneNumber) {
        this.loginPhoneNumber = loginPhoneNumber;
    }

    @Override
    public void realmSet$loginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void realmSet$md5(String md5) {
        this.md5 = md5;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$pType(int pType) {
        this.pType = pType;
    }

    @Override
    public void realmSet$pUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    @Override
    public void realmSet$serverAccount(String serverAccount) {
        this.serverAccount = serverAccount;
    }

    @Override
    public void realmSet$sourceProduct(String sourceProduct) {
        this.sourceProduct = sourceProduct;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$ursToken(String ursToken) {
        this.ursToken = ursToken;
    }

    @Override
    public void realmSet$vipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public void realmSet$wealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
