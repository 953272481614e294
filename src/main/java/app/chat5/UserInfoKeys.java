/*
 * Holds string key constants for user fields such as uid, nick and title.
 */
package app.chat5;

public class UserInfoKeys {
    public static final String uidKey = "uid";
    public static final String nickKey = "nick";
    public static final String defaultKey = "";
    public static final String titleKey = "title";
}
