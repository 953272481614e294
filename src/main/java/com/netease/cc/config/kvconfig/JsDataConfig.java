package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "js_data" store: flags that web pages set through the JS bridge and native code reads.
 */
public class JsDataConfig extends KVBaseConfig {

    public static final String ID = "js_data";

    public static boolean getCbgShopPopwinSwitch() {
        return getBoolean(ID, "cbgShopPopwinSwitch", false);
    }

    public static void setCbgShopPopwinSwitch(boolean open) {
        setBoolean(ID, "cbgShopPopwinSwitch", open);
    }

    public static boolean getFirstEntryRoomAfterCreate() {
        return getBoolean(ID, "firstEntryRoomAfterCreate", false);
    }

    public static void setFirstEntryRoomAfterCreate(boolean first) {
        setBoolean(ID, "firstEntryRoomAfterCreate", first);
    }
}
