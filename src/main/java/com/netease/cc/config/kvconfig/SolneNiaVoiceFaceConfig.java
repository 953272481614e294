package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "com.netease.cc.config.audiohallvoiceface" store: the last voice-face list the server sent, as JSON.
 */
public class SolneNiaVoiceFaceConfig extends KVBaseConfig {

    public static final String ID = "com.netease.cc.config.audiohallvoiceface";

    public static void setVoiceFaceDataStr(String data) {
        setString(ID, "voiceFaceDataStr", data);
    }
}
