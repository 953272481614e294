/*
 * Collects the string keys for Intent extras, plus two integer mode values, shared by route
 * requests. Router uses KEY_ACCOMPANY_INFO directly and writes the uid, source and paramter keys
 * as matching literals.
 */
package login.tcp2;

public class RouterParamKeys {
    public static final String KEY_ACCOMPANY_INFO = "accompany_info";
    public static final String KEY_ANCHOR_LIAO_MSG = "anchor_liao_msg";
    public static final String KEY_ANCHOR_TYPE = "anchor_type";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_NICK = "nick";
    /**
     * Keeps the spelling paramter, which must match the literal in Router.openNtGm.
     */
    public static final String KEY_PARAMTER = "paramter";
    public static final String KEY_PARAM_GROUPID = "param_groupid";
    public static final String KEY_PURL = "purl";
    public static final String KEY_PURL_TYPE = "purl_type";
    public static final String KEY_SHOW_INDEX = "show_index";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_START_INDEX = "start_index";
    public static final String KEY_UID = "uid";
    public static final String KEY_USER_ID = "user_id";
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
}
