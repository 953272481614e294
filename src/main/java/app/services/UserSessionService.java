/*
 * Declares queries for session expiry, enabled state, account ID, login type and token, plus a
 * call that clears the session.
 */
package app.services;

import app.build2.AccompanyBaseListener;

public interface UserSessionService extends AccompanyBaseListener {

    /**
     * 判断是否已过期。
     */
    boolean isExpired();

    /**
     * 获取账号 ID。
     */
    String getAccountId();

    /**
     * 清除会话。
     */
    void clearSession();

    /**
     * 获取登录类型。
     */
    String getLoginType();

    /**
     * 判断是否已启用。
     */
    boolean isEnabled();

    /**
     * 获取 token。
     */
    String getToken();

}
