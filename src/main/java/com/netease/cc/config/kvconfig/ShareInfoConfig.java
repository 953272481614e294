package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "share_info" store: the anchor uid that share requests are made for.
 */
public class ShareInfoConfig extends KVBaseConfig {

    public static final String ID = "share_info";

    /**
     * An empty string when no anchor is stored.
     */
    public static String getShareAnchorId() {
        return getString(ID, "shareAnchorId", "");
    }
}
