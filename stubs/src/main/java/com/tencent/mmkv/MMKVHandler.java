package com.tencent.mmkv;

/**
 * Stand-in for MMKV's callback interface (com.tencent:mmkv). The SharedPreferences-backed store
 * has no files of its own to damage, so only logging reaches it.
 */
public interface MMKVHandler {

    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);
}
