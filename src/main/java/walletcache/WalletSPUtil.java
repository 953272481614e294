package walletcache;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.kv.KVBaseConfig;

import app.ui.common.StringUtils;

/**
 * The current user's wallet info, stored per uid: token, bound phone, password state and whether
 * the wallet may be used. A wallet counts as bound once it has a token.
 */
public class WalletSPUtil extends KVBaseConfig {

    public static final String ID = "com.netease.cc.walletconfig";

    private static String key(String name) {
        return formatKey(name + "_%s", UserConfig.getUserUID());
    }

    public static String getToken() {
        return getString(ID, key("wallet_token"), "");
    }

    public static void setToken(String token) {
        setString(ID, key("wallet_token"), token);
    }

    public static String getPhone() {
        return getString(ID, key("wallet_phone"), "");
    }

    public static void setPhone(String phone) {
        setString(ID, key("wallet_phone"), phone);
    }

    public static boolean hasPassword() {
        return getBoolean(ID, key("wallet_has_password"), false);
    }

    public static void setHasPassword(boolean hasPassword) {
        setBoolean(ID, key("wallet_has_password"), hasPassword);
    }

    public static boolean isBound() {
        return StringUtils.isNotEmpty(getToken());
    }

    public static void setCanUse(boolean canUse) {
        setBoolean(ID, key("wallet_can_use"), canUse);
    }
}
