package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "config_hd_pic" store: the local file of each album picture whose HD version was downloaded, by URL.
 */
public class AlbumHdPicConfig extends KVBaseConfig {

    public static final String ID = "config_hd_pic";

    /**
     * An empty string when the picture was not downloaded.
     */
    public static String getHdPicPath(String url) {
        return getString(ID, formatKey("hdPicPath_%s", url), "");
    }

    public static void setHdPicPath(String url, String path) {
        setString(ID, formatKey("hdPicPath_%s", url), path);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }
}
