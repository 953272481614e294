/*
 * Static helpers on the key-value store named by ID: removing a key, and reading or writing a
 * ChatImgCacheInfo stored as a Parcelable.
 */
package com.netease.cc.message.chat.utils;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.services.global.chat.ChatImgCacheInfo;

public class IMConfig extends IMConfigImpl{
    public static void remove(String key) {
        KVBaseConfig.remove(ID, key);
    }

    /**
     * The stored Parcelable is cast back to ChatImgCacheInfo, so a key written with another type
     * fails on this cast.
     */
    public static ChatImgCacheInfo getImgInfo(String key) {
        return (ChatImgCacheInfo) KVBaseConfig.getParcelable(ID, key, ChatImgCacheInfo.class);
    }

    public static void setImgInfo(String key, ChatImgCacheInfo config) {
        KVBaseConfig.setParcelable(ID, key, config);
    }
}
