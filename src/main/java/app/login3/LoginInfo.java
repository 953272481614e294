/*
 * Keeps the values entered for the current login in one shared object that is created lazily.
 * saveLoginInfo records the login type, user name, password, third-party id and token together.
 * The nonce, session id and ticket are set one at a time through chained setters. Each getter
 * returns whatever was last stored, which is null or 0 before any write.
 */
package app.login3;

import app.log4.Logger2;

/**
 * @description: 存档本次登录输入值
 **/
public class LoginInfo {
    /**
     * Created on the first getInstance call. Being static, it is shared by every caller for as
     * long as the class stays loaded.
     */
    private static LoginInfo INSTANCE;
    private int loginType;
    private String userName;
    private String password;
    private String thirdPartyId;
    private String token;
    private String nonce;
    private String ticket;
    private String sessionId;
    /**
     * Changed only by incrementLoginAttempts and setLoginAttempts. saveLoginInfo does not reset
     * it.
     */
    private int loginAttempts = 0;


    /**
     * synchronized, so two threads calling at the same time cannot each create an instance. The
     * fields themselves are read and written without any locking.
     */
    public static synchronized LoginInfo getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginInfo();
        }
        return INSTANCE;
    }

    public void incrementLoginAttempts() {
        loginAttempts++;
    }

    public int getLoginAttempts() {
        return loginAttempts;
    }


    public String getNonce() {
        return nonce;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getToken() {
        return token;
    }

    public String getTicket() {
        return ticket;
    }


    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public LoginInfo setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public LoginInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Overwrites these five fields together but leaves the nonce, session id, ticket and attempt
     * count as they were. The log line includes only loginType and userName.
     */
    public LoginInfo saveLoginInfo(int loginType, String userName, String password, String thirdPartyId, String token) {
        this.loginType = loginType;
        this.userName = userName;
        this.password = password;
        this.thirdPartyId = thirdPartyId;
        this.token = token;
        Logger2.log("LoginInfo_SAVE", "saveLoginInfo loginType: " + loginType + " userName: " + userName, true);
        return this;
    }

    public LoginInfo setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public void setLoginAttempts(int loginAttempts) {
        this.loginAttempts = loginAttempts;
    }
}
