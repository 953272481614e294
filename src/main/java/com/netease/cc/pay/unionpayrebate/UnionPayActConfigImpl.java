package com.netease.cc.pay.unionpayrebate;

import com.netease.cc.kv.KVBaseConfig;

/**
 * Whether the UnionPay activity tip on the pay tab has been shown, kept per device.
 */
class UnionPayActConfigImpl extends KVBaseConfig {

    public static final String ID = "com.netease.cc.UnionPayActConfig";

    private static final String KEY_IS_SHOWN_TAB_TIP = "is_shown_union_pay_activity_tab_tip";

    public static boolean getIsShownUnionPayActivityTabTip() {
        return KVBaseConfig.getBoolean(ID, KEY_IS_SHOWN_TAB_TIP, false);
    }

    public static void setIsShownUnionPayActivityTabTip(boolean shown) {
        KVBaseConfig.setBoolean(ID, KEY_IS_SHOWN_TAB_TIP, shown);
    }
}
