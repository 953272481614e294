/*
 * Two integer state codes: 1 for active, 0 for idle.
 */
package app.userinfo;

public final class UserInfoConstants {
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 0;
}
