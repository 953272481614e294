/*
 * Maps accounts and numeric login types to login-source details. getLoginTypeByAccount classifies
 * an account string by email suffix or by its characters, and the other lookups turn a type into a
 * display name, icon resource or source string, backed by static tables filled once when the class
 * loads. getClientSource separately reads a per-app client source from RedirectLoginConfig.
 */
package app.account;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.login.thirdpartylogin.model.RedirectLoginConfig;

import app.ui.common.StringUtils;

import cc.netease.com.login.LoginResources;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginHelper {
    public static final String TAG = "ThirdPartyLogin";

    private static HashMap<String, Integer> emailSuffixTypes = new HashMap<String, Integer>();
    private static SparseArray<String> typeToName = new SparseArray<>();
    private static SparseIntArray typeToIconId = new SparseIntArray();


    static {
        typeToName.put(1, "QQ");
        typeToName.put(4, "");
        typeToName.put(2, "");
        typeToName.put(5, "");
        emailSuffixTypes.put("", 4);
        emailSuffixTypes.put("", 2);
        emailSuffixTypes.put("@tencent.163.com", 1);
        typeToIconId.put(1, LoginResources.drawable.ic_login_qq);
        typeToIconId.put(2, LoginResources.drawable.ic_login_weibo);
        typeToIconId.put(4, LoginResources.drawable.ic_login_weixin);
        typeToIconId.put(5, LoginResources.drawable.ic_login_phone);
    }

    /**
     * 根据账号获取第三方登录类型
     */
    public static int getLoginTypeByAccount(String account) {
        // Checks suffixes in HashMap iteration order, which is unspecified, and returns the type
        // of the first one the account ends with. Failing that, a string that is neither an email
        // nor contains a letter gets type 5; a null or empty account, or anything else, gets 0.
        if (StringUtils.isNotEmpty(account)) {
            for (Map.Entry<String, Integer> entry : emailSuffixTypes.entrySet()) {
                if (account.endsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }

            if (!StringUtils.isEmail(account) && !StringUtils.containsLetter(account)) {
                return 5;
            }
        }
        return 0;
    }

    @Nullable
    public static String getClientSource(String key) {
        RedirectLoginConfig config = RedirectLoginConfig.get();
        if (config == null) {
            Logger.error(TAG, "RedirectLoginConfig is null");
            return null;
        }
        Map<String, RedirectLoginConfig.App> appMap = config.appInfo;
        if (appMap == null) {
            Logger.error(TAG, "RedirectLoginConfig.appInfo is null");
            return null;
        }
        RedirectLoginConfig.App app = appMap.get(key);
        if (app == null) {
            Logger.error(TAG, String.format("app %s config is null", key));
            return null;
        }
        return app.client_source;
    }

    public static int getIconId(int loginType) {
        // SparseIntArray.get yields 0 for a type with no icon.
        return typeToIconId.get(loginType);
    }

    public static String getTypeName(int loginType) {
        // Null for a type not in the table.
        return typeToName.get(loginType);
    }

    public static String extractValue(String text) {
        // Returns the trimmed text after the first '='; without one, indexOf gives -1 so the whole
        // string is trimmed. For example "a = b " gives "b". A null text throws.
        return text.substring(text.indexOf("=") + 1).trim();
    }

    public static boolean isUnknownAccount(String account) {
        return getLoginTypeByAccount(account) == 0;
    }

    /**
     * Only types 1, 4 and 2 have a source name; every other type maps to an empty string.
     */
    public static String getSourceName(int loginType) {
        if (loginType == 1) {
            return "qq";
        } else if (loginType == 4) {
            return "weixin";
        } else if (loginType == 2) {
            return "weibo";
        } else {
            return "";
        }
    }

}
